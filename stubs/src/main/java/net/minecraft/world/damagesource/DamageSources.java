// Stand-in for Minecraft's DamageSources: the damage sources the runs use.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269075_(Player player) { return new DamageSource(new DamageType("player", Set.of()), player); }
    /**
     * Each call builds a new source, so identity comparisons fail, unlike Minecraft's cached
     * sources.
     */
    public DamageSource generic() { return new DamageSource(new DamageType("generic", Set.of()), null); }
    public DamageSource genericKill() { return new DamageSource(new DamageType("genericKill", Set.of(DamageTypeTags.f_268738_)), null); }
    public DamageSource fellOutOfWorld() { return new DamageSource(new DamageType("outOfWorld", Set.of(DamageTypeTags.f_268738_)), null); }
}
