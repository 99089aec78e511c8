// Stand-in for Minecraft's CompoundTag: a map from keys to numbers, strings, UUIDs and tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private double number(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0; }
    public int m_128451_(String key) { return (int) number(key); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public double m_128459_(String key) { return number(key); }
    public void m_128347_(String key, double value) { values.put(key, value); }
    public boolean m_128471_(String key) { return number(key) != 0; }
    public void m_128379_(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public byte getByte(String key) { return (byte) number(key); }
    public void putByte(String key, byte value) { values.put(key, value); }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public void putString(String key, String value) { values.put(key, value); }
    /**
     * A missing key gives null here, whereas Minecraft's getUUID throws on a missing key.
     */
    public UUID m_128342_(String key) { return (UUID) values.get(key); }
    public void m_128362_(String key, UUID value) { values.put(key, value); }
    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }
    public void m_128365_(String key, Tag value) { values.put(key, value); }
    public boolean m_128441_(String key) { return values.containsKey(key); }
    /**
     * Any type number other than 9, 10 and 99 only checks that the key is present; Minecraft also
     * compares the stored tag's type.
     */
    public boolean m_128425_(String key, int type) { Object v = values.get(key); return type == 10 ? v instanceof CompoundTag : type == 9 ? v instanceof ListTag : type == 99 ? v instanceof Number : v != null; }
    public void m_128473_(String key) { values.remove(key); }
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    /**
     * The element type is ignored; Minecraft gives an empty list when a non-empty list holds
     * another element type.
     */
    public ListTag m_128437_(String key, int type) { return values.get(key) instanceof ListTag l ? l : new ListTag(); }
    public Set<String> m_128431_() { return values.keySet(); }
    @Override public CompoundTag m_6426_() { CompoundTag copy = new CompoundTag(); values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.m_6426_() : v)); return copy; }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && values.equals(c.values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
