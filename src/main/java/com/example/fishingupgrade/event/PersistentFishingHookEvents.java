/*
 * This keeps a player linked to their persistent fishing hook through cloning, login and dimension
 * changes. A flag in the player's persistent data marks that such a hook exists, and the hook's
 * own persistent data stores its owner's UUID. Reattachment scans every server level for a
 * persistent hook whose stored owner matches the player. It is tried at login, and every 20 ticks
 * while the flag is set and the player has no live hook.
 */
package com.example.fishingupgrade.event;

import com.example.fishingupgrade.util.FishingUtil;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fishingupgrade")
public final class PersistentFishingHookEvents {
    private PersistentFishingHookEvents() {}

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        Player oldPlayer = event.getOriginal();
        Player newPlayer = event.getEntity();
        // The flag is copied onto the new player whether or not the hook can be moved, so the
        // periodic retry can still find the hook later.
        boolean active = oldPlayer.getPersistentData().m_128471_("FishingUpgradeHasPersistentHook");
        newPlayer.getPersistentData().m_128379_("FishingUpgradeHasPersistentHook", active);
        FishingHook hook = oldPlayer.f_36083_;
        if (active && hook != null && FishingUtil.isPersistentHook(hook) && !hook.m_213877_()) {
            hook.m_5602_(newPlayer);
            // The stored owner is rewritten to the new player's UUID; tryReattach matches on this
            // value.
            hook.getPersistentData().m_128362_("FishingUpgradeHookOwner", newPlayer.m_20148_());
            newPlayer.f_36083_ = hook;
        }
    }

    @SubscribeEvent public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) { tryReattach(event.getEntity()); }
    /**
     * A dimension change only drops the reference. The 20-tick retry in onPlayerTick then finds
     * the hook again by its owner UUID.
     */
    @SubscribeEvent public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) { if (event.getEntity().getPersistentData().m_128471_("FishingUpgradeHasPersistentHook")) event.getEntity().f_36083_ = null; }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        // The rest of the method runs only when f_19797_ is a multiple of 20, which limits how
        // often the costly scan in tryReattach happens.
        if (event.player.f_19797_ % 20 != 0) return;
        if (!event.player.getPersistentData().m_128471_("FishingUpgradeHasPersistentHook")) return;
        // Nothing is done while the current hook reference points to an entity that has not been
        // removed.
        if (event.player.f_36083_ != null && !event.player.f_36083_.m_213877_()) return;
        tryReattach(event.player);
    }

    private static void tryReattach(Player player) {
        if (player.m_9236_().f_46443_ || !player.getPersistentData().m_128471_("FishingUpgradeHasPersistentHook")) return;
        UUID id = player.m_20148_();
        if (player.m_20194_() == null) return;
        // Every entity in every server level is checked. The first match is attached and the
        // search ends, so at most one hook is linked.
        for (ServerLevel level : player.m_20194_().m_129785_()) {
            for (Entity entity : level.m_8583_()) {
                if (entity instanceof FishingHook hook && FishingUtil.isPersistentHook(hook) && hook.getPersistentData().m_128403_("FishingUpgradeHookOwner") && id.equals(hook.getPersistentData().m_128342_("FishingUpgradeHookOwner"))) {
                    hook.m_5602_(player); player.f_36083_ = hook; return;
                }
            }
        }
    }
}
