// Stand-in for Forge's ItemFishedEvent: a hook reeled in a catch; cancelling keeps it from the player.
package net.minecraftforge.event.entity.player;

import java.util.List;

import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;

public class ItemFishedEvent extends PlayerEvent {
    private final List<ItemStack> drops; private final int rodDamage;
    public ItemFishedEvent(List<ItemStack> drops, int rodDamage, FishingHook hook) { super(hook.m_37168_()); this.drops = drops; this.rodDamage = rodDamage; }
    public List<ItemStack> getDrops() { return drops; }
    /**
     * The rod damage is fixed here; Forge's damageRodBy can change it.
     */
    public int getRodDamage() { return rodDamage; }
}
