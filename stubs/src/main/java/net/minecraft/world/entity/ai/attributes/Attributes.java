// Stand-in for Minecraft's Attributes: the attributes the mod changes.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22276_ = new Attribute("generic.max_health", 20), f_22279_ = new Attribute("generic.movement_speed", 0.1), f_22281_ = new Attribute("generic.attack_damage", 1), f_22284_ = new Attribute("generic.armor", 0);
}
