// Stand-in for Forge's ItemFishedEvent: a hook reeled in a catch; cancelling keeps it from the player.
package net.minecraftforge.event.entity.player;

import java.util.List;

import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;

public class ItemFishedEvent extends PlayerEvent {
    private final List<ItemStack> drops; private final int rodDamage; private final FishingHook hook;
    public ItemFishedEvent(List<ItemStack> drops, int rodDamage, FishingHook hook) { super(hook.m_37168_()); this.drops = drops; this.rodDamage = rodDamage; this.hook = hook; }
    public List<ItemStack> getDrops() { return drops; }
    public int getRodDamage() { return rodDamage; }
    public FishingHook getHookEntity() { return hook; }
}
