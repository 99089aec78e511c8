// Stand-in for Minecraft's Projectile: an entity with an owner, who counts while still in the world.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Projectile extends Entity {
    private Entity owner;
    public Projectile(Level level) { super(level); }
    public void m_5602_(Entity owner) { this.owner = owner; }
    /**
     * Unlike Minecraft, an owner that is lost is never found again by its UUID.
     */
    public Entity getOwner() { return owner != null && !owner.m_213877_() ? owner : null; }
}
