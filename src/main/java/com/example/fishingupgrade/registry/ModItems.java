/*
 * Holds the item deferred register and the mod's items: a cooler box, a crystal accessory, and one
 * rod plus one crystal for every rod rarity. The static block fills the two maps, and callers look
 * up rods and crystals by rarity through them.
 */
package com.example.fishingupgrade.registry;

import com.example.fishingupgrade.item.CoolerBoxItem;
import com.example.fishingupgrade.item.CrystalAccessoryItem;
import com.example.fishingupgrade.item.RarityFishingRodItem;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "fishingupgrade");

    /**
     * id forms the registry names; for example, GREAT gives great_rod and great_crystal. effects
     * rises by tier from 1 to 50. Declaration order also sets each crystal's value in
     * CrystalAccessoryData.crystalValue.
     */
    public enum RodRarity { COMMON("common", "ふつう", 1), GREAT("great", "すごい", 3), YABAI("yabai", "やばい", 5), SUPER_YABAI("super_yabai", "超やばい", 7), EGUI("egui", "えぐい", 9), BARI_EGUI("bari_egui", "ばりえぐい", 11), FUTSUU_NI_KAMI("futsuu_ni_kami", "ふつうに神", 20), KAMI_YABAI("kami_yabai", "神やばい", 25), KAMI_EGUI("kami_egui", "神えぐい", 30), EGGGGG("eggggg", "eggggg", 50);
        public final String id; public final String name; public final int effects;
        RodRarity(String id, String name, int effects) { this.id = id; this.name = name; this.effects = effects; }
    }

    public static final Map<RodRarity, RegistryObject<Item>> RODS = new EnumMap<>(RodRarity.class);
    public static final Map<RodRarity, RegistryObject<Item>> CRYSTALS = new EnumMap<>(RodRarity.class);

    public static final RegistryObject<Item> COOLER_BOX = ITEMS.register("cooler_box", CoolerBoxItem::new);
    public static final RegistryObject<Item> CRYSTAL_ACCESSORY = ITEMS.register("crystal_accessory", CrystalAccessoryItem::new);

    static {
        // Static initialisers run in source order, so ITEMS and both maps already exist here. Each
        // lambda captures its own r, which gives each rod its own rarity.
        for (RodRarity r : RodRarity.values()) {
            RODS.put(r, ITEMS.register(r.id + "_rod", () -> new RarityFishingRodItem(r)));
            CRYSTALS.put(r, ITEMS.register(r.id + "_crystal", () -> new Item(new Item.Properties().m_41487_(64))));
        }
    }
}
