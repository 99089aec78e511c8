/*
 * This fuses two rods when tryFuse is called on a rod item entity on the server that has an
 * f_19797_ of at least 20 and passes the m_20096_ check. Every matching rod near it is collected,
 * and fusion goes ahead only when exactly two are found. The one with the lower entity id then
 * does the merge, so the pair fuses once. Effects are filled in before merging, and the output
 * takes the rarity with the higher ordinal. The first entity's stack is replaced and the second
 * entity is removed.
 */
package com.example.fishingupgrade.event;

import com.example.fishingupgrade.item.RarityFishingRodItem;
import com.example.fishingupgrade.registry.ModItems;
import com.example.fishingupgrade.util.FishingUtil;

import java.util.Comparator;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Replaces exactly two grounded, touching fishing rods with one rod of the higher rarity,
 * merging their effects and carrying over fusion count and earned fishing power.
 */
public final class RodFusion {
    /**
     * This is the distance passed to m_82400_ on the current entity's bounding box to form the
     * search area.
     */
    private static final double FUSION_RADIUS = 0.85D;
    private static final int MIN_GROUND_TICKS = 20;

    private RodFusion() {
    }

    public static boolean tryFuse(ItemEntity current) {
        if (!(current.m_9236_() instanceof ServerLevel level)) {
            return false;
        }
        if (current.m_213877_() || current.f_19797_ < MIN_GROUND_TICKS || !current.m_20096_()) {
            return false;
        }
        if (!(current.m_32055_().m_41720_() instanceof RarityFishingRodItem)) {
            return false;
        }

        // The current entity passes the same filter, so a list of two means the current rod plus
        // exactly one other.
        List<ItemEntity> rods = level.m_6443_(
                ItemEntity.class,
                current.m_20191_().m_82400_(FUSION_RADIUS),
                entity -> !entity.m_213877_()
                        && entity.f_19797_ >= MIN_GROUND_TICKS
                        && entity.m_20096_()
                        && entity.m_32055_().m_41720_() instanceof RarityFishingRodItem
        );

        // Three or more qualifying rods nearby block fusion altogether.
        if (rods.size() != 2) {
            return false;
        }

        // Only the entity with the lowest id performs the fusion, so it happens once.
        rods.sort(Comparator.comparingInt(Entity::m_19879_));
        ItemEntity first = rods.get(0);
        ItemEntity second = rods.get(1);

        if (current.m_19879_() != first.m_19879_()) {
            return false;
        }

        ItemStack firstStack = first.m_32055_();
        ItemStack secondStack = second.m_32055_();

        if (!(firstStack.m_41720_() instanceof RarityFishingRodItem rodA)
                || !(secondStack.m_41720_() instanceof RarityFishingRodItem rodB)) {
            return false;
        }

        // Effects are generated for rods that lack them, so both stacks have something to merge.
        FishingUtil.ensureEffects(firstStack, rodA.rarity, level.f_46441_);
        FishingUtil.ensureEffects(secondStack, rodB.rarity, level.f_46441_);

        // Ties keep rodA's rarity, which is the same rarity anyway.
        ModItems.RodRarity outputRarity = rodA.rarity.ordinal() >= rodB.rarity.ordinal()
                ? rodA.rarity
                : rodB.rarity;

        ItemStack merged = new ItemStack(ModItems.RODS.get(outputRarity).get());
        CompoundTag mergedEffects = FishingUtil.mergeRodEffects(firstStack, secondStack);
        merged.m_41784_().m_128365_(RarityFishingRodItem.EFFECTS, mergedEffects);
        // Example: rods with fusion counts 1 and 0 produce a count of 2.
        int fusionCount = RarityFishingRodItem.fusionCount(firstStack)
                + RarityFishingRodItem.fusionCount(secondStack) + 1;
        merged.m_41784_().m_128405_(RarityFishingRodItem.FUSION_COUNT, fusionCount);
        int mergedFishPower = Math.max(0, mergedEffects.m_128451_("fishpower"));
        if (mergedFishPower > 0) {
            double earnedAttack = RarityFishingRodItem.fishingPowerAttackBonus(firstStack)
                    + RarityFishingRodItem.fishingPowerAttackBonus(secondStack);
            // Example: an earned attack of 7.5 with merged fishpower 2 gives ceil(3.75) = 4
            // catches stored. Catches are only written when fishpower is positive and the result
            // is above 0.
            int catches = (int) Math.ceil(earnedAttack / mergedFishPower);
            if (catches > 0) merged.m_41784_().m_128405_(RarityFishingRodItem.SUCCESSFUL_CATCHES, catches);
        }

        // The first entity keeps its position and gets the new stack; the second entity is
        // removed.
        first.m_32045_(merged);
        second.m_146870_();
        return true;
    }
}
