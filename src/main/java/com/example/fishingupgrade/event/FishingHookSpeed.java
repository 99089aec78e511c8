/*
 * On the server, at the end of each player tick, this hurts whatever entity the player's hook has
 * caught and then speeds up the hook's lure countdown for rarity rods that have a "speed" effect.
 * The hook's persistent data is shared with other code: it supplies the damage level and the rod
 * attack bonus, and it stores the speed accumulator between ticks. The lure countdown is a private
 * field, so it is read and written through reflection.
 */
package com.example.fishingupgrade.event;

import com.example.fishingupgrade.item.RarityFishingRodItem;
import com.example.fishingupgrade.registry.ModItems;
import com.example.fishingupgrade.util.FishingUtil;

import java.lang.reflect.Field;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * Each player tick, damages the entity caught on a damage-enabled hook and shortens
 * the hook's private lure wait for rods with the speed effect.
 * EGGGGG rods lure almost at once; other rods carry fractional progress forward between ticks.
 */
@Mod.EventBusSubscriber(modid = "fishingupgrade")
public final class FishingHookSpeed {
    /**
     * This is resolved once, when the class loads. If neither name can be found it stays null, and
     * only the lure-shortening half of tick is then skipped.
     */
    private static final Field TIME_UNTIL_LURED = findField("f_37090_", "timeUntilLured");

    private static Field findField(String srgName, String devName) {
        try { return ObfuscationReflectionHelper.findField(FishingHook.class, srgName); }
        catch (RuntimeException ignored) {
            try { Field field = FishingHook.class.getDeclaredField(devName); field.setAccessible(true); return field; }
            catch (ReflectiveOperationException ignoredToo) { return null; }
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // The END-phase and server-side check makes this run once per tick, on the server only.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        FishingHook hook = event.player.f_36083_; if (hook == null) return;
        int hookDamageLevel = hook.getPersistentData().m_128451_("FishingUpgradeHookDamageLevel");
        if (hookDamageLevel > 0) {
            Entity hooked = hook.m_37170_();
            if (hooked != null && hooked.m_6084_() && hooked != event.player) {
                double rodAttack = Math.max(0.0D, hook.getPersistentData().m_128459_("FishingUpgradeHookRodAttackBonus"));
                double playerAttack = Math.max(0.0D, event.player.m_21133_(Attributes.f_22281_));
                ItemStack mainHand = event.player.m_21205_();
                if (mainHand.m_41720_() instanceof RarityFishingRodItem) {
                    // Before summing, the held rod's fishing-power attack bonus is taken out of
                    // the player's attack, with the result floored at zero.
                    playerAttack = Math.max(0.0D, playerAttack - RarityFishingRodItem.fishingPowerAttackBonus(mainHand));
                }
                // Example: damage level 2, a stored rod bonus of 3 and player attack 5 give 50*2 +
                // 3 + 5 = 108 damage.
                double totalDamage = 50.0D * hookDamageLevel + rodAttack + playerAttack;
                hooked.f_19802_ = 0;
                hooked.m_6469_(event.player.m_269291_().m_269075_(event.player), (float) totalDamage);
                hooked.f_19802_ = 0;
            }
        }
        // Hook damage has already been applied above this point, so a failed field lookup disables
        // only the lure speed-up.
        if (TIME_UNTIL_LURED == null) return;
        ItemStack rod = FishingUtil.findFishingRod(event.player);
        if (!(rod.m_41720_() instanceof RarityFishingRodItem rarityRod)) return;
        int effect = FishingUtil.effect(rod, "speed"); if (effect <= 0) return;
        try {
            int lured = TIME_UNTIL_LURED.getInt(hook);
            if (rarityRod.rarity == ModItems.RodRarity.EGGGGG) {
                // This lowers the countdown to 1 and never raises it. Values of 1 or less are left
                // as they are.
                if (lured > 1) TIME_UNTIL_LURED.setInt(hook, 1);
                return;
            }
            CompoundTag data = hook.getPersistentData();
            // Example: with effect 1, each tick adds 2.5. Starting from 0 the sum is 2.5, extra is
            // 2 and 0.5 is stored; the next tick gives 3.0, extra 3 and 0 stored. That averages
            // 2.5 ticks removed per tick.
            double acc = data.m_128459_("FishingUpgradeSpeedAccumulator") + 2.5D * effect;
            int extra = (int) Math.floor(acc);
            data.m_128347_("FishingUpgradeSpeedAccumulator", acc - extra);
            if (extra <= 0) return;
            // The result is clamped at 1, so this code never ends the countdown by itself. The
            // accumulator has already been consumed even when lured is 1 or less.
            if (lured > 1) TIME_UNTIL_LURED.setInt(hook, Math.max(1, lured - extra));
        } catch (IllegalAccessException ignored) {}
    }
}
