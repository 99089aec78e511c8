/*
 * Checks persistent hooks. A hook stays out while its owner switches slots and walks off, it
 * refuses discard and removal until AllowRemoval is set, and it does not hook dropped items.
 * Respawn and login hand the hook to the new player object, a dimension change detaches it until
 * the 20-tick check reattaches it, and using the rod while detached reels it in from afar.
 */
package com.example.fishingupgrade.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.fishingupgrade.HostTestBase;
import com.example.fishingupgrade.registry.ModItems.RodRarity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

import standin.Host;

/** The hooks are held in local variables only: FishingHook must load after Host.start() has readied Mixin. */
class PersistentFishingHookEventsTest extends HostTestBase {
    /**
     * Reads the owner flag; a missing key reads as false.
     */
    private static boolean flagged(ServerPlayer player) { return player.getPersistentData().m_128471_("FishingUpgradeHasPersistentHook"); }

    @Test void theHookStaysWhileTheOwnerPutsTheRodAwayAndWalksOffUntilReeledIn() {
        ServerPlayer player = join("Walker", rod(RodRarity.COMMON), cooler());
        use(player);
        var hook = player.f_36083_;
        // Selecting slot 5 leaves the main hand without the rod.
        player.m_150109_().selected = 5;
        player.setPos(player.m_20185_() + 100, 0, 0);
        ticks(3);
        assertFalse(hook.m_213877_());
        assertSame(hook, player.f_36083_);
        player.m_150109_().selected = 0;
        use(player);
        assertTrue(hook.m_213877_());
        assertNull(player.f_36083_);
        assertFalse(flagged(player));
    }

    @Test void discardIsRefusedUntilAllowedAndDroppedItemsAreNotHooked() {
        ServerPlayer player = join("Keeper", rod(RodRarity.COMMON), cooler());
        use(player);
        var hook = player.f_36083_;
        hook.m_146870_();
        // Both the discard and a KILLED removal are expected to be refused.
        hook.remove(Entity.RemovalReason.KILLED);
        assertFalse(hook.m_213877_());
        player.m_9236_().m_7967_(new ItemEntity(player.m_9236_(), hook.m_20185_(), hook.m_20186_(), hook.m_20189_(), new ItemStack(Items.COD)));
        ticks(1);
        // A cod dropped on the hook is not taken as its hooked entity.
        assertNull(hook.m_37170_());
        hook.getPersistentData().m_128379_("FishingUpgradeAllowRemoval", true);
        hook.m_146870_();
        assertTrue(hook.m_213877_());
    }

    @Test void respawnLoginAndTheTwentyTickCheckTakeTheHookBack() {
        ServerPlayer player = join("Phoenix", rod(RodRarity.COMMON), cooler());
        use(player);
        var hook = player.f_36083_;
        ServerPlayer respawned = Host.respawn(player);
        assertSame(hook, respawned.f_36083_);
        assertSame(respawned, hook.m_37168_());
        Host.leave(respawned);
        ticks(1);
        // Logging out leaves the hook in the world.
        assertFalse(hook.m_213877_());
        ServerPlayer back = Host.join("Phoenix");
        assertSame(hook, back.f_36083_);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(back));
        // A dimension change detaches the hook from the player.
        assertNull(back.f_36083_);
        ticks(20);
        // Within 20 ticks the periodic check attaches the same hook again.
        assertSame(hook, back.f_36083_);
    }

    @Test void usingTheRodWithoutItsHookReelsItInFromAfar() {
        ServerPlayer player = join("Remote", rod(RodRarity.COMMON), cooler());
        use(player);
        var hook = player.f_36083_;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
        // The sound counter is read after the detach, so only the reel-in sound is counted.
        int sounds = player.m_9236_().sounds;
        use(player);
        assertTrue(hook.m_213877_());
        assertNull(player.f_36083_);
        assertFalse(flagged(player));
        assertEquals(sounds + 1, player.m_9236_().sounds);
    }
}
