/*
 * Checks fishing with the mod's rods. A cast makes a persistent hook, and the catch goes into a
 * carried cooler along with a crystal, gives experience and is shown on screen. A rarity rod will
 * not cast without a cooler, and a full cooler stores nothing. Rod effects scale the catch,
 * shorten the wait for a bite and let the hook hurt what it hooks.
 */
package com.example.fishingupgrade.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.fishingupgrade.HostTestBase;
import com.example.fishingupgrade.item.RarityFishingRodItem;
import com.example.fishingupgrade.registry.ModItems.RodRarity;
import com.example.fishingupgrade.util.FishingUtil;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class FishingEventsTest extends HostTestBase {
    private static void reelInAtBite(ServerPlayer player) { while (!player.f_36083_.biting()) ticks(1); use(player); }
    /**
     * Reads the hook's private f_37090_ counter by reflection; it is the wait that the speed test
     * tracks.
     */
    private static int timeUntilLured(ServerPlayer player) throws Exception { Field f = player.f_36083_.getClass().getDeclaredField("f_37090_"); f.setAccessible(true); return f.getInt(player.f_36083_); }

    @Test void aCatchGoesIntoTheCoolerAndIsShown() {
        ServerPlayer player = join("Fisher", rod(RodRarity.COMMON), cooler());
        use(player);
        assertTrue(FishingUtil.isPersistentHook(player.f_36083_));
        reelInAtBite(player);
        assertNull(player.f_36083_);
        assertEquals("[1 minecraft:cod, 1 fishingupgrade:common_crystal]", FishingUtil.readCooler(player.m_150109_().f_35974_.get(1)).toString());
        // Slot 2 staying empty shows the catch went into the cooler, not the inventory.
        assertTrue(player.m_150109_().f_35974_.get(2).m_41619_());
        assertTrue(player.experience > 0);
        assertTrue(Minecraft.m_91087_().frame().texts.contains("Raw Cod ×1"));
        Minecraft.m_91087_().f_91066_.f_92062_ = true;
        // With f_92062_ set, the next frame draws no text at all.
        assertTrue(Minecraft.m_91087_().frame().texts.isEmpty());
        Minecraft.m_91087_().f_91066_.f_92062_ = false;
        use(player);
        reelInAtBite(player);
        // The first drawn colour's top byte, its alpha, is below 0xFF, so the display is partly
        // faded.
        assertTrue(Minecraft.m_91087_().frame().colors.get(0) >>> 24 < 0xFF);
    }

    @Test void withoutACoolerNothingIsCaught() {
        ServerPlayer player = join("NoCooler", rod(RodRarity.GREAT));
        use(player);
        // A GREAT rod without a cooler leaves no hook and sends a message instead.
        assertNull(player.f_36083_);
        assertEquals("クーラーボックスを装備してね！", player.messages.get(0).getString());
        player.m_150109_().f_35974_.set(0, new ItemStack(Items.FISHING_ROD));
        use(player);
        reelInAtBite(player);
        // A plain rod still fishes, but nothing lands in slot 1.
        assertTrue(player.m_150109_().f_35974_.get(1).m_41619_());
    }

    @Test void aFullCoolerStoresNothingAndSaysSo() {
        ServerPlayer player = join("FullCooler", rod(RodRarity.COMMON), cooler());
        // 540,000 cod fill all 540 entries at 1000 each.
        FishingUtil.addToCoolerSafely(player.m_150109_().f_35974_.get(1), new ItemStack(Items.COD, 540_000));
        use(player);
        reelInAtBite(player);
        assertEquals("クーラーボックスが満杯です！", player.messages.get(0).getString());
        assertEquals(540, FishingUtil.readCooler(player.m_150109_().f_35974_.get(1)).size());
    }

    @Test void catchAndRandomEffectsScaleTheCatch() {
        ServerPlayer player = join("Lucky", rod(RodRarity.COMMON, "catch", "random", "fishpower"), cooler());
        use(player);
        reelInAtBite(player);
        var stored = FishingUtil.readCooler(player.m_150109_().f_35974_.get(1));
        assertTrue(stored.get(0).m_150930_(Items.COD) && stored.get(0).m_41613_() >= 2);
        // A catch can be spread over several entries, so the total is summed.
        assertEquals(5, stored.stream().mapToInt(ItemStack::m_41613_).sum());
        assertEquals(1, RarityFishingRodItem.successfulCatches(player.m_21205_()));
    }

    @Test void speedShortensTheWaitAndEggggRodsBiteAtOnce() throws Exception {
        ServerPlayer player = join("Speedy", rod(RodRarity.COMMON, "speed", "speed"), cooler());
        use(player);
        int before = timeUntilLured(player);
        ticks(1);
        // Two speed levels take 6 off the wait in a single tick.
        assertEquals(before - 6, timeUntilLured(player));
        player.m_150109_().f_35974_.set(0, rod(RodRarity.EGGGGG, "speed"));
        ticks(1);
        // Swapping in an EGGGGG rod puts the wait at 1 after one tick.
        assertEquals(1, timeUntilLured(player));
    }

    @Test void aDamageHookHurtsWhatItHooked() {
        ServerPlayer player = join("Hunter", rod(RodRarity.COMMON, "damage"), cooler());
        use(player);
        LivingEntity mob = new LivingEntity(player.m_9236_());
        // The mob is placed at the hook's position so the hook reaches it on the next tick.
        mob.setPos(player.f_36083_.m_20185_(), player.f_36083_.m_20186_(), player.f_36083_.m_20189_());
        player.m_9236_().m_7967_(mob);
        ticks(1);
        assertFalse(mob.m_6084_());
    }
}
