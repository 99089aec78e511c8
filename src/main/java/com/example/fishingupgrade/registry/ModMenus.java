/*
 * Registers two menu types, cooler and crystal accessory, each built from its menu class's
 * constructor.
 */
package com.example.fishingupgrade.registry;

import com.example.fishingupgrade.menu.CoolerMenu;
import com.example.fishingupgrade.menu.CrystalAccessoryMenu;

import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "fishingupgrade");
    /**
     * The MenuType is created inside the supplier, so it exists only once the deferred register
     * runs. The constructor reference becomes the factory that builds each menu.
     */
    public static final RegistryObject<MenuType<CoolerMenu>> COOLER_MENU = MENUS.register("cooler", () -> new MenuType<>(CoolerMenu::new, FeatureFlags.f_244332_));
    public static final RegistryObject<MenuType<CrystalAccessoryMenu>> CRYSTAL_ACCESSORY_MENU = MENUS.register("crystal_accessory", () -> new MenuType<>(CrystalAccessoryMenu::new, FeatureFlags.f_244332_));
}
