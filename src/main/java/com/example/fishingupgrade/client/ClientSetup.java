/*
 * Sets up the client-only parts on the mod event bus. It registers two key mappings, kept as
 * public static fields so that ClientEvents can poll them. It also binds the screen factories that
 * build CoolerScreen and CrystalAccessoryScreen for the two menu types in ModMenus. The screen
 * bindings are deferred through enqueueWork, while the key mappings are registered in their own
 * event.
 */
package com.example.fishingupgrade.client;

import com.example.fishingupgrade.registry.ModMenus;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "fishingupgrade", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    /**
     * 86 and 66 are only the default key codes, and players can rebind them. Both mappings share
     * one translation category.
     */
    public static final KeyMapping OPEN_COOLER = new KeyMapping("key.fishingupgrade.open_cooler", InputConstants.Type.KEYSYM, 86, "key.categories.fishingupgrade");
    public static final KeyMapping OPEN_CRYSTAL_ACCESSORY = new KeyMapping("key.fishingupgrade.open_crystal_accessory", InputConstants.Type.KEYSYM, 66, "key.categories.fishingupgrade");

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // enqueueWork runs the lambda later on the main thread instead of during the parallel
        // setup stage.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ModMenus.COOLER_MENU.get(), (menu, inventory, title) -> new CoolerScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenus.CRYSTAL_ACCESSORY_MENU.get(), (menu, inventory, title) -> new CrystalAccessoryScreen(menu, inventory, title));
        });
    }

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        // These two mappings must be registered here before OPEN_COOLER and OPEN_CRYSTAL_ACCESSORY
        // can report presses to ClientEvents.
        event.register(OPEN_COOLER);
        event.register(OPEN_CRYSTAL_ACCESSORY);
    }
}
