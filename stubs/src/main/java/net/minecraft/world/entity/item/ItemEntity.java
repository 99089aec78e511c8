// Stand-in for Minecraft's ItemEntity: an item lying in the world; Forge's onEntityItemUpdate runs first, and lava or fire burns it unless it is invulnerable.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item;
    public int pickupDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) { super(level); setPos(x, y, z); this.item = item; width = height = 0.25F; }
    public ItemStack m_32055_() { return item; }
    public void m_32045_(ItemStack item) { this.item = item; }
    public void m_32060_() { pickupDelay = 10; }
    /**
     * Never despawns with age here, unlike Minecraft.
     */
    @Override public void tick() {
        if (item.m_41720_().onEntityItemUpdate(item, this)) return;
        super.tick();
        if ((m_20077_() || m_6060_()) && !isInvulnerable()) remove(RemovalReason.KILLED);
        else if (item.m_41619_()) m_146870_();
    }
}
