/*
 * Checks effects that apply while a rod is held. Invuln shields the player only while its hook is
 * out, and flight grants flying and takes it back. Killpower compounds attack per kill and resets
 * without the rod. Fall and deathproof cancel falls and kill-type damage, while ordinary damage
 * still lands.
 */
package com.example.fishingupgrade.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.fishingupgrade.HostTestBase;
import com.example.fishingupgrade.registry.ModItems.RodRarity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

import org.junit.jupiter.api.Test;

class PlayerEffectsTest extends HostTestBase {
    /**
     * Puts the rod in the first off-hand slot and leaves the main hand empty.
     */
    private static ServerPlayer offHand(String name, ItemStack rod) { ServerPlayer player = join(name); player.m_150109_().f_35976_.set(0, rod); return player; }
    /**
     * Spawns a mob and deals it 100 damage from an attack by the player, so the player is the one
     * who kills it.
     */
    private static void kill(ServerPlayer player) { LivingEntity mob = new LivingEntity(player.m_9236_()); player.m_9236_().m_7967_(mob); mob.m_6469_(player.m_269291_().m_269075_(player), 100); }

    @Test void anInvulnRodShieldsThePlayerOnlyWhileItsHookIsOut() {
        ServerPlayer player = join("Guarded", rod(RodRarity.COMMON, "invuln"), cooler());
        use(player);
        assertFalse(player.m_6469_(player.m_269291_().generic(), 5));
        // Posting returns true when a handler cancels the event.
        assertTrue(MinecraftForge.EVENT_BUS.post(new LivingKnockBackEvent(player, 1)));
        MobEffectEvent.Applicable effect = new MobEffectEvent.Applicable(player);
        MinecraftForge.EVENT_BUS.post(effect);
        assertEquals(Event.Result.DENY, effect.getResult());
        player.m_21153_(0);
        // Health is set to 0 first, so the cancelled death must leave the player at 1.
        assertTrue(MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player, player.m_269291_().generic())));
        assertEquals(1, player.m_21223_());
        use(player);
        // Reeling in ends the shield, so 0.5 damage now lands.
        assertTrue(player.m_6469_(player.m_269291_().generic(), 0.5F));
        assertEquals(0.5, player.m_21223_());
    }

    @Test void aFlightRodLetsThePlayerFlyAndTakesItBack() {
        ServerPlayer player = offHand("Flyer", rod(RodRarity.COMMON, "flight"));
        ticks(1);
        assertTrue(player.m_150110_().f_35936_);
        player.m_150110_().f_35935_ = true;
        // The set call returns the stack it replaces, which is kept here to put the flight rod
        // back later.
        ItemStack rod = player.m_150109_().f_35976_.set(0, rod(RodRarity.COMMON));
        ticks(1);
        // Swapping in a plain rod clears both flags, even with f_35935_ set by hand.
        assertFalse(player.m_150110_().f_35936_ || player.m_150110_().f_35935_);
        player.m_150109_().f_35976_.set(0, rod);
        ticks(1);
        player.m_150110_().f_35935_ = true;
        player.m_150109_().f_35976_.set(0, ItemStack.f_41583_);
        ticks(1);
        // An empty off hand clears them in the same way.
        assertFalse(player.m_150110_().f_35936_ || player.m_150110_().f_35935_);
        player.m_150109_().f_35976_.set(0, rod);
        ticks(1);
        player.m_143403_(GameType.CREATIVE);
        ticks(1);
        // After the switch to creative, f_35936_ is still set.
        assertTrue(player.m_150110_().f_35936_);
    }

    @Test void killPowerCompoundsPerKillAndResetsWithoutTheRod() {
        ServerPlayer player = offHand("Slayer", rod(RodRarity.COMMON, "killpower"));
        kill(player);
        kill(player);
        ticks(1);
        // Two kills compound: 1.0 × 1.1 × 1.1 = 1.21.
        assertEquals(1.21, player.m_21133_(Attributes.f_22281_), 1e-9);
        ItemStack rod = player.m_150109_().f_35976_.set(0, ItemStack.f_41583_);
        ticks(1);
        assertEquals(1.0, player.m_21133_(Attributes.f_22281_));
        player.m_150109_().f_35976_.set(0, rod);
        kill(player);
        ticks(1);
        // Taking the rod away reset the kill count, so one new kill gives 1.1, not 1.331.
        assertEquals(1.1, player.m_21133_(Attributes.f_22281_), 1e-9);
    }

    @Test void fallsAndKillDamageAreCancelled() {
        ServerPlayer player = offHand("Stuntman", rod(RodRarity.COMMON, "fall", "deathproof"));
        assertTrue(MinecraftForge.EVENT_BUS.post(new LivingFallEvent(player, 30)));
        assertFalse(player.m_6469_(player.m_269291_().genericKill(), 100));
        assertFalse(player.m_6469_(player.m_269291_().fellOutOfWorld(), 100));
        // Only kill-type damage is refused; ordinary damage still lands.
        assertTrue(player.m_6469_(player.m_269291_().generic(), 1));
    }
}
