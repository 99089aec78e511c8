/*
 * Mod entry point, run when the loader builds the mod: it passes the mod event bus to the item,
 * menu and creative-tab registers so their entries get registered, then calls ModNetwork.init to
 * set up networking.
 */
package com.example.fishingupgrade;

import com.example.fishingupgrade.network.ModNetwork;
import com.example.fishingupgrade.registry.ModCreativeTabs;
import com.example.fishingupgrade.registry.ModItems;
import com.example.fishingupgrade.registry.ModMenus;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("fishingupgrade")
public final class FishingUpgradeMod {
    public FishingUpgradeMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(bus);
        ModMenus.MENUS.register(bus);
        ModCreativeTabs.TABS.register(bus);
        ModNetwork.init();
    }
}
