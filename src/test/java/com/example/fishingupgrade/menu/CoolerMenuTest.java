/*
 * Drives the cooler menu both through the client stub, where key 86 opens it and clicks land at
 * screen coordinates, and directly on the server menu with m_150399_. It covers paging, the sort
 * button, taking by left and right click, double-click gathering and closing when the cooler
 * leaves the inventory. Tests that leave a screen open end with MC.setScreen(null), which closes
 * the server container.
 */
package com.example.fishingupgrade.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.fishingupgrade.HostTestBase;
import com.example.fishingupgrade.client.CoolerScreen;
import com.example.fishingupgrade.registry.ModItems.RodRarity;
import com.example.fishingupgrade.util.FishingUtil;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class CoolerMenuTest extends HostTestBase {
    private static final Minecraft MC = Minecraft.m_91087_();
    /**
     * Centres the 176×222 panel in the 427×240 window: LEFT = 251 / 2 = 125 and TOP = 18 / 2 = 9,
     * so clicks are given from the panel's corner.
     */
    private static final int LEFT = (427 - 176) / 2, TOP = (240 - 222) / 2;

    @Test void openWithVPageSortAndTakeAStack() {
        ItemStack cooler = cooler();
        // A distinct Size tag on each fish keeps the 60 stacks as 60 entries; with the crystal
        // that makes 61 entries on two pages.
        for (int i = 0; i < 60; i++) { ItemStack fish = new ItemStack(Items.COD, 2); fish.m_41784_().m_128405_("Size", i); FishingUtil.addToCoolerSafely(cooler, fish); }
        FishingUtil.addToCoolerSafely(cooler, crystal(RodRarity.COMMON, 100));
        ServerPlayer player = join("CoolerUser", ItemStack.f_41583_, cooler);
        MC.press(86);
        CoolerMenu menu = (CoolerMenu) player.containerMenu;
        assertTrue(MC.f_91080_ instanceof CoolerScreen);
        assertTrue(MC.frame().texts.containsAll(List.of("クーラーボックス", "P.1/2", "Inventory", "ID順")));
        MC.f_91080_.m_6050_(0, 0, -1);
        // The second scroll leaves the page at index 1, the last of two, and the menu's remote
        // copy follows.
        MC.f_91080_.m_6050_(0, 0, -1);
        assertEquals(1, menu.getPage());
        assertEquals(1, ((CoolerMenu) menu.remote).getPage());
        assertTrue(MC.frame().texts.contains("P.2/2"));
        // The button by the ID順 label sorts and returns to page 0; the crystal, added last,
        // becomes entry 0 because fishingupgrade ids sort before minecraft ones.
        MC.f_91080_.m_6375_(LEFT + 135, TOP + 5, 0);
        assertEquals(0, menu.getPage());
        MC.f_91080_.m_6375_(LEFT + 9, TOP + 19, 0);
        // One click takes 64 of the 100 crystals, leaving 36 in the entry and all 61 entries in
        // place.
        assertEquals("64 fishingupgrade:common_crystal", menu.m_142621_().toString());
        assertEquals("36 fishingupgrade:common_crystal", FishingUtil.readCooler(cooler).get(0).toString());
        assertEquals(61, FishingUtil.readCooler(cooler).size());
        MC.setScreen(null);
    }

    @Test void rightClickTakesOneAClickAddsToTheCursorAndNothingGoesIn() {
        ItemStack cooler = cooler();
        FishingUtil.addToCoolerSafely(cooler, new ItemStack(Items.COD, 5));
        ServerPlayer player = join("CoolerClicker", cooler);
        cooler.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        CoolerMenu menu = (CoolerMenu) player.containerMenu;
        // A right click takes one cod; the next left click adds the remaining 4 to the cursor,
        // making 5 and emptying the entry, and a third click with 5 held puts nothing back.
        menu.m_150399_(0, 1, ClickType.PICKUP, player);
        assertEquals("4 minecraft:cod", FishingUtil.readCooler(cooler).get(0).toString());
        menu.m_150399_(0, 0, ClickType.PICKUP, player);
        assertEquals("5 minecraft:cod", menu.m_142621_().toString());
        assertTrue(FishingUtil.readCooler(cooler).isEmpty());
        menu.m_150399_(0, 0, ClickType.PICKUP, player);
        assertTrue(FishingUtil.readCooler(cooler).isEmpty());
        assertTrue(menu.m_7648_(player, 60).m_41619_());
        MC.setScreen(null);
        // Closing puts the cursor's 5 cod into inventory slot 1.
        assertEquals("5 minecraft:cod", player.m_150109_().f_35974_.get(1).toString());
    }

    @Test void aDoubleClickGathersFromTheInventoryButNotFromTheCooler() {
        ItemStack cooler = cooler();
        FishingUtil.addToCoolerSafely(cooler, new ItemStack(Items.COD, 5));
        ServerPlayer player = join("CoolerGatherer", cooler, new ItemStack(Items.COD, 10), new ItemStack(Items.COD, 3));
        MC.press(86);
        MC.f_91080_.m_6375_(LEFT + 27, TOP + 199, 0);
        // Two clicks within 250 ms reach the server as PICKUP then PICKUP_ALL; 10 + 3 = 13 cod
        // from the inventory gather on the cursor while the cooler's 5 stay in slot 0.
        MC.f_91080_.m_6375_(LEFT + 27, TOP + 199, 0);
        assertEquals("13 minecraft:cod", player.containerMenu.m_142621_().toString());
        assertEquals("5 minecraft:cod", player.containerMenu.f_38839_.get(0).m_7993_().toString());
        MC.setScreen(null);
    }

    @Test void noCoolerNoMenuAndDroppingItClosesIt() {
        ServerPlayer player = join("CoolerLess");
        MC.press(86);
        assertNull(MC.f_91080_);
        assertEquals("クーラーボックスを装備してね！", player.messages.get(0).getString());
        // A cooler in slot 20 still opens the menu, and taking it away closes both menu and screen
        // on the next tick.
        player.m_150109_().f_35974_.set(20, cooler());
        MC.press(86);
        assertTrue(MC.f_91080_ instanceof CoolerScreen);
        player.m_150109_().f_35974_.set(20, ItemStack.f_41583_);
        ticks(1);
        assertNull(player.containerMenu);
        assertNull(MC.f_91080_);
    }
}
