// Stand-in for Forge's IForgeRegistry: entries by id, in the order registered.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    Collection<V> getValues();
    ResourceLocation getKey(V value);
    V getValue(ResourceLocation key);
    void register(ResourceLocation key, V value);

    static <V> IForgeRegistry<V> create() {
        Map<ResourceLocation, V> entries = new LinkedHashMap<>();
        return new IForgeRegistry<>() {
            @Override public Collection<V> getValues() { return entries.values(); }
            @Override public ResourceLocation getKey(V value) { for (Map.Entry<ResourceLocation, V> e : entries.entrySet()) if (e.getValue() == value) return e.getKey(); return null; }
            @Override public V getValue(ResourceLocation key) { return entries.get(key); }
            // A repeated key silently replaces the entry, where Forge refuses a name registered
            // twice.
            @Override public void register(ResourceLocation key, V value) { entries.put(key, value); }
        };
    }
}
