/*
 * Calls FishingUtil directly on item stacks, with no menu: rolling and merging rod effects, adding
 * to a cooler up to its entry and size limits, sorting by id and removing from entries.
 */
package com.example.fishingupgrade.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.fishingupgrade.HostTestBase;
import com.example.fishingupgrade.item.RarityFishingRodItem;
import com.example.fishingupgrade.registry.ModItems;
import com.example.fishingupgrade.registry.ModItems.RodRarity;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class FishingUtilTest extends HostTestBase {
    private static int levels(CompoundTag effects) { int sum = 0; for (String id : effects.m_128431_()) sum += effects.m_128451_(id); return sum; }
    private static String entries(ItemStack cooler) { return FishingUtil.readCooler(cooler).toString(); }

    @Test void effectsAreRolledOnceByRarityAndMergedBySum() {
        ItemStack rod = new ItemStack(ModItems.RODS.get(RodRarity.YABAI).get());
        FishingUtil.ensureEffects(rod, RodRarity.YABAI, new RandomSource());
        CompoundTag rolled = rod.m_41737_(RarityFishingRodItem.EFFECTS).m_6426_();
        assertEquals(5, levels(rolled));
        // A second ensureEffects call keeps the first roll, compared through the m_6426_ copy.
        FishingUtil.ensureEffects(rod, RodRarity.YABAI, new RandomSource());
        assertEquals(rolled, rod.m_41737_(RarityFishingRodItem.EFFECTS));
        // Merging sums levels per effect: 5 + 2 = 7 in all, speed rising by exactly 2.
        CompoundTag merged = FishingUtil.mergeRodEffects(rod, rod(RodRarity.COMMON, "speed", "speed"));
        assertEquals(rolled.m_128451_("speed") + 2, merged.m_128451_("speed"));
        assertEquals(7, levels(merged));
    }

    @Test void coolerEntriesMergeUpTo1000AndNewOnesOpen() {
        ItemStack cooler = cooler(), fish = new ItemStack(Items.COD, 600), tagged = new ItemStack(Items.COD, 3);
        tagged.m_41784_().m_128405_("Size", 2);
        // The return value is how many were stored: the first 600 open an entry, the second fills
        // it to 1000 and puts 200 in a new one, and the tagged cod gets its own entry; the
        // argument keeps its count of 600.
        assertEquals(600, FishingUtil.addToCoolerSafely(cooler, fish));
        assertEquals(600, FishingUtil.addToCoolerSafely(cooler, fish));
        assertEquals(3, FishingUtil.addToCoolerSafely(cooler, tagged));
        assertEquals(600, fish.m_41613_());
        assertEquals("[1000 minecraft:cod, 200 minecraft:cod, 3 minecraft:cod]", entries(cooler));
        assertEquals(0, FishingUtil.addToCoolerSafely(cooler, ItemStack.f_41583_));
    }

    @Test void aFullCoolerStoresNothing() {
        ItemStack cooler = cooler();
        // 539 000 cod fill 539 entries of 1000; only 1000 of the 1500 crystals fit, in the 540th
        // and last entry, so one more cod is refused with 0.
        assertEquals(539_000, FishingUtil.addToCoolerSafely(cooler, new ItemStack(Items.COD, 539_000)));
        assertEquals(1000, FishingUtil.addToCoolerSafely(cooler, crystal(RodRarity.COMMON, 1500)));
        assertEquals(540, FishingUtil.readCooler(cooler).size());
        assertEquals(0, FishingUtil.addToCoolerSafely(cooler, new ItemStack(Items.COD)));
    }

    @Test void sortingOrdersByIdAndRemovingDropsEmptyEntries() {
        ItemStack cooler = cooler();
        for (ItemStack stack : List.of(new ItemStack(Items.COD, 5), crystal(RodRarity.GREAT, 1), crystal(RodRarity.COMMON, 2))) FishingUtil.addToCoolerSafely(cooler, stack);
        // Ids compare as strings, so fishingupgrade:common_crystal, fishingupgrade:great_crystal,
        // then minecraft:cod.
        FishingUtil.sortCooler(cooler);
        assertEquals("[2 fishingupgrade:common_crystal, 1 fishingupgrade:great_crystal, 5 minecraft:cod]", entries(cooler));
        // Arguments are index then amount: cod 5 − 3 = 2, the great crystal reaches 0 and its
        // entry is dropped, and index 7, past the end, changes nothing.
        FishingUtil.removeFromCooler(cooler, 2, 3);
        FishingUtil.removeFromCooler(cooler, 1, 1);
        FishingUtil.removeFromCooler(cooler, 7, 1);
        assertEquals("[2 fishingupgrade:common_crystal, 2 minecraft:cod]", entries(cooler));
    }
}
