// Stand-in for Minecraft's DamageTypeTags: the tag of damage that bypasses invulnerability.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> f_268738_ = TagKey.of("bypasses_invulnerability");
}
