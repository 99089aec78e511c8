/*
 * Sends fishing catches into the player's cooler instead of the world. For a ServerPlayer with a
 * rod found by FishingUtil, it builds a drop list from the event's drops plus crystals and scales
 * it by the rod's effect values. It stores what fits in the cooler, reports the stored stacks
 * through ModNetwork, then cancels the event and grants experience directly. Effect values read by
 * key through FishingUtil.effect drive catch recording, stack scaling, a random extra item and
 * experience.
 */
package com.example.fishingupgrade.event;

import com.example.fishingupgrade.item.RarityFishingRodItem;
import com.example.fishingupgrade.network.ModNetwork;
import com.example.fishingupgrade.util.FishingUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fishingupgrade")
public final class FishingEvents {
    @SubscribeEvent
    public static void onItemFished(ItemFishedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ItemStack rod = FishingUtil.findFishingRod(player);
        if (rod.m_41619_()) return;

        RarityFishingRodItem rarityRod = rod.m_41720_() instanceof RarityFishingRodItem r ? r : null;
        // Effects are ensured before any are read, so a rarity rod has its values in place for
        // this catch.
        if (rarityRod != null) FishingUtil.ensureEffects(rod, rarityRod.rarity, player.m_217043_());

        // Without an equipped cooler the catch is cancelled and nothing is dropped.
        if (!FishingUtil.hasEquippedCooler(player)) {
            event.setCanceled(true);
            return;
        }
        // Catches are recorded only after the no-cooler cancel, so a catch without a cooler never
        // counts.
        if (FishingUtil.effect(rod, "fishpower") > 0) RarityFishingRodItem.recordSuccessfulCatch(rod);

        ItemStack cooler = FishingUtil.findCooler(player);
        List<ItemStack> drops = new ArrayList<>();
        // Rolled drops first, then a Common crystal.
        for (ItemStack stack : event.getDrops()) if (!stack.m_41619_()) drops.add(stack.m_41777_());
        drops.add(FishingUtil.commonCrystal());
        if (rarityRod != null) {
            ItemStack bonus = FishingUtil.rollBonusCrystal(player.m_217043_(), rarityRod.rarity);
            if (!bonus.m_41619_()) drops.add(bonus);
        }

        int catchEffect = FishingUtil.effect(rod, "catch");
        // The multiplier covers the crystals too, but not the random item added after it. Example:
        // catch 1 turns a stack of 3 into round(6.0), and a result is never below 1.
        if (catchEffect > 0) for (int i = 0; i < drops.size(); i++) {
            ItemStack s = drops.get(i);
            s.m_41764_(Math.max(1, FishingUtil.round(s.m_41613_() * (1.0D + catchEffect))));
        }
        if (FishingUtil.effect(rod, "random") > 0) {
            ItemStack random = FishingUtil.randomRegistryItem(player.m_217043_());
            if (!random.m_41619_()) drops.add(random);
        }

        List<ItemStack> storedDrops = new ArrayList<>();
        for (ItemStack stack : drops) {
            // Only the amount addToCoolerSafely reports as stored is copied into the list sent to
            // the client.
            int stored = FishingUtil.addToCoolerSafely(cooler, stack);
            if (stored > 0) { ItemStack shown = stack.m_41777_(); shown.m_41764_(stored); storedDrops.add(shown); }
        }
        // The full-cooler message appears only when no drop stored anything at all.
        if (storedDrops.isEmpty()) {
            player.m_5661_(Component.m_237113_("クーラーボックスが満杯です！")
                    .m_130940_(ChatFormatting.RED), true);
        } else {
            ModNetwork.sendCaught(player, storedDrops);
        }

        // Cancel so that no physical drop enters the inventory or world.
        event.getDrops().clear();
        event.setCanceled(true);
        // The random base from m_188503_(6) plus 1 is scaled by 1 + 3 per xp level. Example: a
        // base of 4 with xp 1 gives round(16.0), and the result is never below 1.
        int xp = player.m_217043_().m_188503_(6) + 1;
        int xpEffect = FishingUtil.effect(rod, "xp");
        xp = Math.max(1, FishingUtil.round(xp * (1.0D + xpEffect * 3.0D)));
        player.m_6756_(xp);
    }
}
