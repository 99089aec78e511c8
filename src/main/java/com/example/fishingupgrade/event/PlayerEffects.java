/*
 * On the server, this applies the effects of a RarityFishingRodItem that the player carries:
 * flight, an attack multiplier that grows with kills, no fall damage, and protection from
 * kill-type damage. While a hook is out, the "invuln" effect also cancels attacks, hurt, damage,
 * knockback, new mob effects and death. The persistent-data flag FishingUpgradeGrantedFly records
 * that flight was granted here, so revocation only touches flight this code gave. The kill count
 * also lives in persistent data: it rises on qualifying kills and resets to zero when the rod is
 * absent or the player is cloned.
 */
package com.example.fishingupgrade.event;

import com.example.fishingupgrade.item.RarityFishingRodItem;
import com.example.fishingupgrade.util.FishingUtil;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fishingupgrade")
public final class PlayerEffects {
    /**
     * The fixed UUID lets the kill-power modifier be looked up, replaced or removed each tick
     * rather than added again.
     */
    private static final UUID KILL_POWER_UUID = UUID.fromString("7fef3f5c-0a83-4d2e-9d9f-5e0b5e8c7f21");
    private static final String KILLS = "FishingUpgradeKillCount";

    /**
     * A hook must exist, and the rod comes from FishingUtil.findFishingRod, not from m_21206_ as
     * in the other handlers. Both conditions must hold for invulnerability.
     */
    private static boolean hasFishingInvulnerability(Player p) {
        if (p.f_36083_ == null) {
            return false;
        }

        ItemStack rod = FishingUtil.findFishingRod(p);

        return rod.m_41720_() instanceof RarityFishingRodItem
                && FishingUtil.effect(rod, "invuln") > 0;
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player p = event.player;
        if (p.m_9236_().f_46443_) return;
        ItemStack rod = p.m_21206_();
        boolean hasRod = rod.m_41720_() instanceof RarityFishingRodItem;
        // With no rarity rod in that slot, every tick zeroes the kill count, removes the modifier
        // and revokes any flight granted here.
        if (!hasRod) { clearKillModifier(p); return; }
        boolean flight = FishingUtil.effect(rod, "flight") > 0 && !p.m_7500_() && !p.m_5833_();
        boolean granted = p.getPersistentData().m_128471_("FishingUpgradeGrantedFly");
        // The flag is set whenever flight is granted, so the else branch can later revoke only the
        // flight this code gave.
        if (flight) { p.m_150110_().f_35936_ = true; p.getPersistentData().m_128379_("FishingUpgradeGrantedFly", true); p.m_6885_(); }
        else if (granted && !p.m_7500_() && !p.m_5833_()) { p.m_150110_().f_35936_ = false; p.m_150110_().f_35935_ = false; p.getPersistentData().m_128379_("FishingUpgradeGrantedFly", false); p.m_6885_(); }
        updateKillModifier(p, FishingUtil.effect(rod, "killpower") > 0);
    }

    private static void updateKillModifier(Player p, boolean active) {
        AttributeInstance attr = p.m_21051_(Attributes.f_22281_);
        if (attr == null) return;
        AttributeModifier existing = attr.m_22111_(KILL_POWER_UUID);
        if (!active) { if (existing != null) attr.m_22120_(KILL_POWER_UUID); return; }
        CompoundTag data = p.getPersistentData(); int kills = Math.max(0, data.m_128451_(KILLS));
        // Example: 3 kills give 1.1^3 = 1.331, so the amount is 0.331. Under MULTIPLY_TOTAL that
        // scales attack by 1.331; with 0 kills the amount is 0 and attack is unchanged.
        double multiplier = Math.pow(1.10D, kills); double amount = Math.max(0.0D, multiplier - 1.0D);
        // The old modifier is removed first so the new amount replaces it rather than existing
        // beside it.
        if (existing != null) attr.m_22130_(existing);
        attr.m_22118_(new AttributeModifier(KILL_POWER_UUID, "Fishing Upgrade kill power", amount, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    private static void clearKillModifier(Player p) {
        p.getPersistentData().m_128405_(KILLS, 0);
        AttributeInstance attr = p.m_21051_(Attributes.f_22281_);
        if (attr != null && attr.m_22111_(KILL_POWER_UUID) != null) attr.m_22120_(KILL_POWER_UUID);
        if (!p.m_7500_() && !p.m_5833_() && p.getPersistentData().m_128471_("FishingUpgradeGrantedFly")) { p.m_150110_().f_35936_ = false; p.m_150110_().f_35935_ = false; p.getPersistentData().m_128379_("FishingUpgradeGrantedFly", false); p.m_6885_(); }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        // Only a kill whose source entity is a Player counts, and then only if that player's rod
        // has killpower greater than 0.
        if (!(event.getSource().m_7639_() instanceof Player p)) return;
        ItemStack rod = p.m_21206_();
        if (!(rod.m_41720_() instanceof RarityFishingRodItem) || FishingUtil.effect(rod, "killpower") <= 0) return;
        int k = p.getPersistentData().m_128451_(KILLS);
        p.getPersistentData().m_128405_(KILLS, k + 1);
    }

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof Player p)) return;
        ItemStack rod = p.m_21206_();
        if (rod.m_41720_() instanceof RarityFishingRodItem && FishingUtil.effect(rod, "fall") > 0) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof Player p)) return;

        if (hasFishingInvulnerability(p)) {
            event.setCanceled(true);
            return;
        }

        ItemStack rod = p.m_21206_();

        if (!(rod.m_41720_() instanceof RarityFishingRodItem)) {
            return;
        }

        int death = FishingUtil.effect(rod, "deathproof");

        // Deathproof cancels any source whose m_19385_ text contains "kill" in any letter case,
        // and any source carrying the DamageTypeTags tag f_268738_.
        if (death > 0
                && (event.getSource().m_19385_().toLowerCase().contains("kill")
                || event.getSource().m_269533_(DamageTypeTags.f_268738_))) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player p)) {
            return;
        }

        if (hasFishingInvulnerability(p)) {
            event.setCanceled(true);
            // As well as cancelling, the amount is set to 0, so the hurt value is zero even if the
            // event goes on.
            event.setAmount(0.0F);
        }
    }

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof Player p)) {
            return;
        }

        if (hasFishingInvulnerability(p)) {
            event.setCanceled(true);
            event.setAmount(0.0F);
        }
    }

    @SubscribeEvent
    public static void onKnockback(LivingKnockBackEvent event) {
        if (event.getEntity() instanceof Player p
                && hasFishingInvulnerability(p)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        if (event.getEntity() instanceof Player p
                && hasFishingInvulnerability(p)) {
            // DENY stops the mob effect from being applied while invulnerable.
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void preventFishingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player p)) {
            return;
        }

        if (hasFishingInvulnerability(p)) {
            event.setCanceled(true);

            // With death cancelled, health at or below 0 is raised to 1, or to max health if that
            // is lower.
            if (p.m_21223_() <= 0.0F) {
                p.m_21153_(Math.min(1.0F, p.m_21233_()));
            }
        }
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) { event.getEntity().getPersistentData().m_128405_(KILLS, 0); }
}
