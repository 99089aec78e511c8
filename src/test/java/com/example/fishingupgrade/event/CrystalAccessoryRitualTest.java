/*
 * Checks the ritual that turns thrown crystals lying close together into a crystal accessory.
 * After 100 ticks of particles one accessory appears and one crystal of each required rarity is
 * used. The ritual repeats while crystals remain, a missing rarity stops it, and a stack whose
 * last crystal is used disappears.
 */
package com.example.fishingupgrade.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.fishingupgrade.HostTestBase;
import com.example.fishingupgrade.registry.ModItems;
import com.example.fishingupgrade.registry.ModItems.RodRarity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.item.ItemEntity;

import org.junit.jupiter.api.Test;

class CrystalAccessoryRitualTest extends HostTestBase {
    /** Throws one stack of each rarity but EGGGGG, bar the one left out, in a row 0.2 blocks apart from x. */
    private static List<ItemEntity> throwCrystals(double x, int count, RodRarity left) {
        List<ItemEntity> thrown = new ArrayList<>();
        for (RodRarity rarity : RodRarity.values()) if (rarity != left) {
            // Stacks lie 0.2 blocks apart along x at z 1000. Each test starts at its own x, far
            // from the others, so the groups do not mix.
            thrown.add(drop(x + 0.2 * thrown.size(), 1000, crystal(rarity, count)));
        }
        return thrown;
    }
    private static List<ItemEntity> accessoriesNear(double x) {
        List<ItemEntity> found = new ArrayList<>();
        // Only accessories within 5 blocks on x are counted, which keeps each test's results
        // apart.
        for (var e : overworld().entities) if (e instanceof ItemEntity item && item.m_32055_().m_150930_(ModItems.CRYSTAL_ACCESSORY.get()) && Math.abs(item.m_20185_() - x) < 5) found.add(item);
        return found;
    }

    @Test void nineCrystalsMakeAnAccessoryAfterFiveSeconds() {
        List<ItemEntity> crystals = throwCrystals(10_000, 2, null);
        int particles = overworld().particles;
        ticks(99);
        assertTrue(accessoriesNear(10_000).isEmpty());
        assertTrue(overworld().particles > particles);
        ticks(1);
        assertEquals(1, accessoriesNear(10_000).size());
        // Every stack loses one crystal except the EGGGGG stack, which keeps both, so EGGGGG is
        // not part of the recipe.
        for (ItemEntity crystal : crystals) assertEquals(crystal.m_32055_().m_150930_(ModItems.CRYSTALS.get(RodRarity.EGGGGG).get()) ? 2 : 1, crystal.m_32055_().m_41613_());
        ticks(99);
        assertEquals(1, accessoriesNear(10_000).size());
        ticks(1);
        // The remaining crystals run a second ritual 100 ticks later.
        assertEquals(2, accessoriesNear(10_000).size());
    }

    @Test void aMissingRarityNeverCompletes() {
        throwCrystals(11_000, 1, RodRarity.KAMI_EGUI);
        ticks(200);
        assertTrue(accessoriesNear(11_000).isEmpty());
    }

    @Test void twoCommonCrystalsRunOneRitualAndSingleStacksVanish() {
        List<ItemEntity> crystals = throwCrystals(12_000, 1, RodRarity.EGGGGG);
        ItemEntity second = drop(12_000.1, 1000, crystal(RodRarity.COMMON, 1));
        ticks(100);
        assertEquals(1, accessoriesNear(12_000).size());
        List<ItemEntity> left = new ArrayList<>(crystals);
        left.add(second);
        left.removeIf(item -> !item.m_6084_());
        // Of the single-crystal stacks, only one common stack is left; all the others, and one of
        // the two commons, were used up and removed.
        assertEquals(1, left.size());
        assertTrue(left.get(0).m_32055_().m_150930_(ModItems.CRYSTALS.get(RodRarity.COMMON).get()));
    }
}
