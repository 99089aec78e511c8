/*
 * Checks, once the host has started, what loading the mod leaves registered: 22 items in its
 * namespace including some named ids, its two menu types, a creative tab listing 22 items under
 * its title, two key mappings, and screens for both menus.
 */
package com.example.fishingupgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.fishingupgrade.registry.ModCreativeTabs;
import com.example.fishingupgrade.registry.ModMenus;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class FishingUpgradeModTest extends HostTestBase {
    @Test void startRegistersItemsMenusTabKeysAndScreens() {
        List<String> ids = new ArrayList<>();
        for (Item item : ForgeRegistries.ITEMS.getValues()) if (ForgeRegistries.ITEMS.getKey(item).namespace().equals("fishingupgrade")) ids.add(ForgeRegistries.ITEMS.getKey(item).path());
        assertEquals(22, ids.size());
        assertTrue(ids.containsAll(List.of("cooler_box", "crystal_accessory", "common_rod", "eggggg_rod", "common_crystal", "kami_egui_crystal")));
        // The whole menu registry is compared, so it must hold exactly these two types, in this
        // order.
        assertEquals(List.of(ModMenus.COOLER_MENU.get(), ModMenus.CRYSTAL_ACCESSORY_MENU.get()), List.copyOf(ForgeRegistries.MENU_TYPES.getValues()));
        assertEquals(22, ModCreativeTabs.MAIN.get().displayItems().size());
        assertEquals("釣り強化", ModCreativeTabs.MAIN.get().title.getString());
        List<String> keys = new ArrayList<>();
        for (KeyMapping key : Minecraft.m_91087_().keyMappings) keys.add(key.name + "=" + key.key);
        // Each entry is the key name, then '=', then its key code; only these two mappings may
        // exist, in this order.
        assertEquals(List.of("key.fishingupgrade.open_cooler=86", "key.fishingupgrade.open_crystal_accessory=66"), keys);
        assertTrue(MenuScreens.SCREENS.keySet().containsAll(List.of(ModMenus.COOLER_MENU.get(), ModMenus.CRYSTAL_ACCESSORY_MENU.get())));
    }
}
