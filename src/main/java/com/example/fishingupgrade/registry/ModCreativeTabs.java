/*
 * Registers one creative tab under the id main, with a common-rod icon and contents listing the
 * cooler box, the crystal accessory, then every crystal and every rod.
 */
package com.example.fishingupgrade.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    private ModCreativeTabs() {}

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "fishingupgrade");

    /**
     * The icon and contents lambdas call get() on registry objects only when invoked, so they must
     * not run before the items are registered.
     */
    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.fishingupgrade"))
            .m_257737_(() -> new ItemStack(ModItems.RODS.get(ModItems.RodRarity.COMMON).get()))
            .m_257501_((parameters, output) -> {
                output.m_246326_(ModItems.COOLER_BOX.get());
                output.m_246326_(ModItems.CRYSTAL_ACCESSORY.get());
                // Crystals come first, then rods, each in RodRarity declaration order, so
                // reordering the enum reorders the tab.
                for (ModItems.RodRarity rarity : ModItems.RodRarity.values()) output.m_246326_(ModItems.CRYSTALS.get(rarity).get());
                for (ModItems.RodRarity rarity : ModItems.RodRarity.values()) output.m_246326_(ModItems.RODS.get(rarity).get());
            })
            .m_257652_());
}
