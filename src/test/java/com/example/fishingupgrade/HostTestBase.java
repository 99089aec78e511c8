package com.example.fishingupgrade;

import com.example.fishingupgrade.item.RarityFishingRodItem;
import com.example.fishingupgrade.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.junit.jupiter.api.BeforeAll;

import standin.Host;

/** Starts the host once; a test holds no FishingHook field, since Mixin must be ready before that class loads. */
public abstract class HostTestBase {
    @BeforeAll static void startHost() { Host.start(); }

    /** A player that joins with these stacks in its first slots (slot 0 is the main hand). */
    public static ServerPlayer join(String name, ItemStack... slots) {
        ServerPlayer player = Host.join(name);
        // Given stacks replace slots 0 onward, and an empty stack keeps slot 0 free. Later slots
        // stay empty.
        for (int i = 0; i < slots.length; i++) player.m_150109_().f_35974_.set(i, slots[i]);
        return player;
    }
    /** A rod of that rarity whose effects are these ids, one level each time an id is named. */
    public static ItemStack rod(ModItems.RodRarity rarity, String... effects) {
        ItemStack rod = new ItemStack(ModItems.RODS.get(rarity).get());
        CompoundTag tag = rod.m_41698_(RarityFishingRodItem.EFFECTS);
        // Naming an id twice gives level 2. Because the tag already exists, ensureEffects will not
        // roll anything more.
        for (String id : effects) tag.m_128405_(id, tag.m_128451_(id) + 1);
        return rod;
    }
    public static ItemStack crystal(ModItems.RodRarity rarity, int count) { return new ItemStack(ModItems.CRYSTALS.get(rarity).get(), count); }
    public static ItemStack cooler() { return new ItemStack(ModItems.COOLER_BOX.get()); }
    public static ServerLevel overworld() { return ServerLifecycleHooks.getCurrentServer().m_129880_(Level.OVERWORLD); }
    /** An item thrown into the overworld at x, z. */
    public static ItemEntity drop(double x, double z, ItemStack stack) { ItemEntity item = new ItemEntity(overworld(), x, 0, z, stack); overworld().m_7967_(item); return item; }
    /**
     * This always uses the main hand's item, so a rod placed only in the off hand is never used
     * here.
     */
    public static void use(ServerPlayer player) { player.m_21205_().m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND); }
    /**
     * One Host tick per count.
     */
    public static void ticks(int n) { for (int i = 0; i < n; i++) Host.tick(); }
}
