// Stand-in for Minecraft's AttributeInstance: an entity's attribute, its base and modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final double base;

    public AttributeInstance(Attribute attribute) { base = attribute.defaultValue(); }
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
    /**
     * A duplicate id replaces the old modifier; Minecraft throws instead.
     */
    public void m_22118_(AttributeModifier modifier) { modifiers.put(modifier.id(), modifier); }
    public void m_22120_(UUID id) { modifiers.remove(id); }
    public void m_22130_(AttributeModifier modifier) { modifiers.remove(modifier.id()); }
    public double getValue() {
        double added = base, multiplied;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADDITION) added += m.amount();
        multiplied = added;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.MULTIPLY_BASE) multiplied += added * m.amount();
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.MULTIPLY_TOTAL) multiplied *= 1 + m.amount();
        // No clamp to the attribute's range, unlike Minecraft's ranged attributes.
        return multiplied;
    }
}
