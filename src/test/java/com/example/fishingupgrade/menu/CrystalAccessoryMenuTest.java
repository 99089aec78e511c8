/*
 * Drives the crystal accessory menu: key 66 opens it through the client stub, crystals placed in
 * menu slot 0 turn into points by an absorb button, and plus buttons spend points on skill levels.
 * The tests cover absorbing two rarities, what slot 0 accepts, when a purchase is refused, repeat
 * buying while a button is held, and where crystals go on close.
 */
package com.example.fishingupgrade.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.fishingupgrade.HostTestBase;
import com.example.fishingupgrade.client.CrystalAccessoryScreen;
import com.example.fishingupgrade.registry.ModItems;
import com.example.fishingupgrade.registry.ModItems.RodRarity;
import com.example.fishingupgrade.util.CrystalAccessoryData;
import com.example.fishingupgrade.util.CrystalAccessoryData.Skill;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class CrystalAccessoryMenuTest extends HostTestBase {
    private static final Minecraft MC = Minecraft.m_91087_();
    /**
     * Centres the 176×198 panel in the 427×240 window: LEFT 125, TOP 21.
     */
    private static final int LEFT = (427 - 176) / 2, TOP = (240 - 198) / 2;
    private static ItemStack accessory(int points) { ItemStack s = new ItemStack(ModItems.CRYSTAL_ACCESSORY.get()); CrystalAccessoryData.setPoints(s, points); return s; }
    private static CrystalAccessoryMenu open(ServerPlayer player) { MC.press(66); return (CrystalAccessoryMenu) player.containerMenu; }

    @Test void openWithBAbsorbTwoTiersAndBuyASkill() {
        ItemStack accessory = accessory(0);
        ServerPlayer player = join("Absorber", accessory, crystal(RodRarity.COMMON, 5), crystal(RodRarity.GREAT, 2));
        CrystalAccessoryMenu menu = open(player);
        assertTrue(MC.f_91080_ instanceof CrystalAccessoryScreen);
        // Menu slot 29 holds the 5 common crystals and 30 the 2 great ones; the first reaches slot
        // 0 by two pickups, the second by a quick move, each followed by the absorb button.
        MC.f_91072_.clickSlot(menu.f_38840_, 29, 0, ClickType.PICKUP);
        MC.f_91072_.clickSlot(menu.f_38840_, 0, 0, ClickType.PICKUP);
        MC.f_91080_.m_6375_(LEFT + 44, TOP + 21, 0);
        MC.f_91072_.clickSlot(menu.f_38840_, 30, 0, ClickType.QUICK_MOVE);
        MC.f_91080_.m_6375_(LEFT + 44, TOP + 21, 0);
        // Both absorbs together give 11 points and leave slot 0 empty.
        assertEquals(11, CrystalAccessoryData.points(accessory));
        assertTrue(menu.f_38839_.get(0).m_7993_().m_41619_());
        MC.f_91080_.m_6375_(LEFT + 47, TOP + 49, 0);
        MC.f_91080_.m_6348_(LEFT + 47, TOP + 49, 0);
        // A press and release on the health plus button buys one level at its listed cost of 5: 11
        // − 5 = 6.
        assertEquals(6, CrystalAccessoryData.points(accessory));
        assertEquals(1, CrystalAccessoryData.level(accessory, Skill.HEALTH));
        // Each skill label shows its cost in brackets, such as 体力(5) and 採掘Lv(100).
        assertTrue(MC.frame().texts.containsAll(List.of("クリスタルアクセサリー", "ポイント: 6", "体力(5)", "Lv.1", "採掘Lv(100)")));
        List<Component> tooltip = new ArrayList<>();
        accessory.m_41720_().m_7373_(accessory, null, tooltip, null);
        assertEquals("[クリスタルポイント: 6, 右クリックで強化GUIを開く]", tooltip.toString());
        CrystalAccessoryData.setPoints(accessory, 40_000);
        ticks(1);
        // Points set directly show on screen after a single tick.
        assertTrue(MC.frame().texts.contains("ポイント: 40000"));
        MC.setScreen(null);
    }

    @Test void theSlotTakesOnlyCrystalsAndASkillNeedsPointsAndRoom() {
        open(join("NoAccessory"));
        assertNull(MC.f_91080_);
        ItemStack accessory = accessory(4);
        ServerPlayer player = join("Picky", accessory, new ItemStack(Items.COD));
        accessory.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        CrystalAccessoryMenu menu = (CrystalAccessoryMenu) player.containerMenu;
        menu.m_150399_(29, 0, ClickType.PICKUP, player);
        menu.m_150399_(0, 0, ClickType.PICKUP, player);
        // Cod clicked onto slot 0 is refused, so the slot stays empty.
        assertTrue(menu.f_38839_.get(0).m_7993_().m_41619_());
        // m_6366_ with a skill ordinal is the buy request: 4 points fall short of the cost 5, and
        // mining level at 4 is refused even with 1000 points, which stay untouched.
        assertFalse(menu.m_6366_(player, Skill.HEALTH.ordinal()));
        CrystalAccessoryData.setPoints(accessory, 1000);
        CrystalAccessoryData.setLevel(accessory, Skill.MINING_LEVEL, 4);
        assertFalse(menu.m_6366_(player, Skill.MINING_LEVEL.ordinal()));
        assertEquals(1000, CrystalAccessoryData.points(accessory));
        MC.setScreen(null);
    }

    @Test void holdingAPlusButtonBuysAgainFasterUntilReleased() {
        ItemStack accessory = accessory(1000);
        open(join("Holder", accessory));
        MC.f_91080_.m_6375_(LEFT + 47, TOP + 49, 0);
        // Level 1 is bought within the first 7 ticks, level 2 on the 8th, then levels 3 to 6 over
        // the next 20 ticks; after the release 20 more ticks add none.
        ticks(7);
        assertEquals(1, CrystalAccessoryData.level(accessory, Skill.HEALTH));
        ticks(1);
        assertEquals(2, CrystalAccessoryData.level(accessory, Skill.HEALTH));
        ticks(20);
        assertEquals(6, CrystalAccessoryData.level(accessory, Skill.HEALTH));
        MC.f_91080_.m_6348_(LEFT + 47, TOP + 49, 0);
        ticks(20);
        assertEquals(6, CrystalAccessoryData.level(accessory, Skill.HEALTH));
        MC.setScreen(null);
    }

    @Test void closingGivesTheCrystalsBackOrDropsThem() {
        ServerPlayer player = join("Closer", accessory(0), crystal(RodRarity.COMMON, 3));
        CrystalAccessoryMenu menu = open(player);
        // Crystals quick-moved into slot 0 return to inventory slot 1 on close; with slots 1 to 35
        // then full of cod, the second close drops them as an item entity.
        menu.m_150399_(29, 0, ClickType.QUICK_MOVE, player);
        MC.setScreen(null);
        assertEquals("3 fishingupgrade:common_crystal", player.m_150109_().f_35974_.get(1).toString());
        menu = open(player);
        menu.m_150399_(29, 0, ClickType.QUICK_MOVE, player);
        for (int i = 1; i < 36; i++) player.m_150109_().f_35974_.set(i, new ItemStack(Items.COD));
        MC.setScreen(null);
        assertTrue(player.m_9236_().entities.stream().anyMatch(e -> e instanceof ItemEntity item && item.m_32055_().toString().equals("3 fishingupgrade:common_crystal")));
    }
}
