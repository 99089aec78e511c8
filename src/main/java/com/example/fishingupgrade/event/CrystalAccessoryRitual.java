/*
 * Turns a group of dropped crystal items into a crystal accessory. Item entities holding a ritual
 * crystal are recorded by UUID per level when they join a level. Every server END tick, serverTick
 * resolves those UUIDs, drops stale ones, and looks for a COMMON crystal with one crystal of every
 * other rarity except EGGGGG within RADIUS. A matching anchor counts a timer up in its own
 * persistent data while particles and sounds play. At RITUAL_TICKS, one item is taken from each
 * stack in the set and the accessory entity is spawned at the set's center. TRACKED is static and
 * is pruned only in serverTick.
 */
package com.example.fishingupgrade.event;

import com.example.fishingupgrade.registry.ModItems;
import com.example.fishingupgrade.registry.ModItems.RodRarity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "fishingupgrade")
public final class CrystalAccessoryRitual {
    private static final int RITUAL_TICKS = 100; // five seconds
    private static final double RADIUS = 2.75D;
    /**
     * Distances are compared as squares against RADIUS_SQ (2.75 * 2.75 = 7.5625), so findSet and
     * isCanonicalAnchor need no square roots.
     */
    private static final double RADIUS_SQ = RADIUS * RADIUS;
    private static final String TIMER = "FishingUpgradeCrystalRitualTicks";
    /**
     * Maps a level key to the UUIDs of its tracked crystal items. A UUID stays until serverTick
     * finds it no longer resolves to a live ritual crystal. A level stays until its set empties or
     * the server no longer returns that level.
     */
    private static final Map<ResourceKey<Level>, Set<UUID>> TRACKED = new HashMap<>();

    private CrystalAccessoryRitual() {}

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ItemEntity item)) return;
        if (ritualRarity(item.m_32055_()) == null) return;
        // Only entities whose stack maps to a ritual rarity are tracked; a repeat join of the same
        // UUID adds nothing to the set.
        TRACKED.computeIfAbsent(event.getLevel().m_46472_(), k -> new HashSet<>()).add(item.m_20148_());
    }

    @SubscribeEvent
    public static void serverTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        var levelIt = TRACKED.entrySet().iterator();
        while (levelIt.hasNext()) {
            var entry = levelIt.next();
            ServerLevel level = server.m_129880_(entry.getKey());
            // A level key the server no longer resolves is dropped together with all its UUIDs.
            if (level == null) { levelIt.remove(); continue; }

            List<ItemEntity> crystals = new ArrayList<>();
            var uuidIt = entry.getValue().iterator();
            while (uuidIt.hasNext()) {
                Entity entity = level.m_8791_(uuidIt.next());
                // An entry is dropped when its UUID finds no ItemEntity, the item fails the
                // m_6084_ or m_41619_ checks, or its stack no longer maps to a ritual rarity. This
                // means crystals holds only current ritual items.
                if (!(entity instanceof ItemEntity item) || !item.m_6084_() || item.m_32055_().m_41619_()
                        || ritualRarity(item.m_32055_()) == null) {
                    uuidIt.remove();
                    continue;
                }
                crystals.add(item);
            }
            // Removing an empty level keeps TRACKED from growing. The crystals list already built
            // is still processed below.
            if (entry.getValue().isEmpty()) levelIt.remove();

            for (ItemEntity anchor : crystals) {
                // Every COMMON crystal is tried as an anchor, and its set must take one other
                // crystal of each remaining rarity.
                if (ritualRarity(anchor.m_32055_()) != RodRarity.COMMON) continue;
                EnumMap<RodRarity, ItemEntity> set = findSet(anchor, crystals);
                // The timer resets whenever the set breaks or a COMMON crystal with a lower UUID
                // is in range. A ritual therefore needs RITUAL_TICKS unbroken ticks on one anchor.
                if (set == null || !isCanonicalAnchor(anchor, crystals)) {
                    anchor.getPersistentData().m_128473_(TIMER);
                    continue;
                }

                // A missing TIMER reads as 0, so the first matching tick gives 1.
                int ticks = anchor.getPersistentData().m_128451_(TIMER) + 1;
                anchor.getPersistentData().m_128405_(TIMER, ticks);
                double[] center = center(set);
                spawnRitualParticles(level, center[0], center[1], center[2], ticks);
                // A start sound plays on tick 1 and two more at ticks 40 and 70. Their pitch is
                // 1.2 + ticks / 200, giving 1.4 and 1.55.
                if (ticks == 1) {
                    level.m_6263_(null, center[0], center[1], center[2],
                            SoundEvents.f_144243_, SoundSource.BLOCKS, 1.3F, 0.75F);
                } else if (ticks == 40 || ticks == 70) {
                    level.m_6263_(null, center[0], center[1], center[2],
                            SoundEvents.f_11739_, SoundSource.BLOCKS,
                            0.9F, 1.2F + ticks / 200.0F);
                }
                if (ticks >= RITUAL_TICKS) {
                    // complete shrinks stacks held by entities that are also in crystals; the next
                    // tick resolves them again from TRACKED.
                    complete(level, set, center[0], center[1], center[2]);
                    anchor.getPersistentData().m_128473_(TIMER);
                    // Only one ritual per level can complete in a tick.
                    break;
                }
            }
        }
    }

    /**
     * Returns the first rarity, in enum order, whose CRYSTALS item the stack matches, skipping
     * EGGGGG; null means the stack is not a ritual crystal.
     */
    private static RodRarity ritualRarity(ItemStack stack) {
        for (RodRarity rarity : RodRarity.values()) {
            if (rarity != RodRarity.EGGGGG && stack.m_150930_(ModItems.CRYSTALS.get(rarity).get())) return rarity;
        }
        return null;
    }

    /**
     * For each rarity other than COMMON and EGGGGG, picks the nearest matching crystal within
     * RADIUS of the anchor. It returns null as soon as one rarity has none. Because ritualRarity
     * gives each stack a single rarity, the entries are distinct entities.
     */
    private static EnumMap<RodRarity, ItemEntity> findSet(ItemEntity anchor, List<ItemEntity> all) {
        EnumMap<RodRarity, ItemEntity> found = new EnumMap<>(RodRarity.class);
        found.put(RodRarity.COMMON, anchor);
        for (RodRarity rarity : RodRarity.values()) {
            if (rarity == RodRarity.COMMON || rarity == RodRarity.EGGGGG) continue;
            ItemEntity best = null;
            double bestDist = Double.MAX_VALUE;
            for (ItemEntity item : all) {
                if (ritualRarity(item.m_32055_()) != rarity) continue;
                double d = item.m_20280_(anchor);
                if (d <= RADIUS_SQ && d < bestDist) { best = item; bestDist = d; }
            }
            if (best == null) return null;
            found.put(rarity, best);
        }
        // Each non-skipped rarity is either filled or the method has already returned. So the
        // nine-entry check passes only when RodRarity has exactly eight rarities besides COMMON
        // and EGGGGG.
        return found.size() == 9 ? found : null;
    }

    private static boolean isCanonicalAnchor(ItemEntity anchor, List<ItemEntity> all) {
        for (ItemEntity other : all) {
            if (other == anchor || ritualRarity(other.m_32055_()) != RodRarity.COMMON) continue;
            // Ties are broken by UUID.compareTo, so in a group of COMMON crystals that are all
            // within range of each other, only the lowest UUID keeps its timer.
            if (other.m_20280_(anchor) <= RADIUS_SQ && other.m_20148_().compareTo(anchor.m_20148_()) < 0) {
                return false;
            }
        }
        return true;
    }

    private static double[] center(EnumMap<RodRarity, ItemEntity> set) {
        double x = 0.0D, y = 0.0D, z = 0.0D;
        for (ItemEntity item : set.values()) {
            // Each entity's y is raised by 0.2 before averaging over the set's entries.
            x += item.m_20185_(); y += item.m_20186_() + 0.2D; z += item.m_20189_();
        }
        int n = set.size();
        return new double[]{x / n, y / n, z / n};
    }

    private static void spawnRitualParticles(ServerLevel level, double x, double y, double z, int ticks) {
        // progress runs from 0 to 1 over RITUAL_TICKS. At tick 50 it is 0.5, giving a ring radius
        // of 0.75 + 0.5 * 1.15 = 1.325.
        float progress = Math.min(1.0F, ticks / (float) RITUAL_TICKS);
        double radius = 0.75D + progress * 1.15D;
        float[][] colors = {
                {1.0F, 0.18F, 0.25F}, {1.0F, 0.55F, 0.10F}, {1.0F, 0.95F, 0.20F}, {0.25F, 1.0F, 0.35F},
                {0.15F, 0.85F, 1.0F}, {0.35F, 0.35F, 1.0F}, {0.80F, 0.25F, 1.0F}, {1.0F, 0.25F, 0.75F}
        };
        for (int i = 0; i < colors.length; i++) {
            // The eight colored points sit 2π/8 apart, and the ring turns 0.2 radians per tick.
            // Each point bobs up to 0.35 and the ring rises by up to 0.7 as progress grows.
            double angle = ticks * 0.20D + i * (Math.PI * 2.0D / colors.length);
            double px = x + Math.cos(angle) * radius;
            double pz = z + Math.sin(angle) * radius;
            double py = y + 0.15D + Math.sin(ticks * 0.10D + i) * 0.35D + progress * 0.7D;
            float[] c = colors[i];
            level.m_8767_(new DustParticleOptions(new Vector3f(c[0], c[1], c[2]), 1.05F + progress * 0.65F),
                    px, py, pz, 2, 0.08D, 0.08D, 0.08D, 0.0D);
        }
        // The sparkle count grows from 5 to 20 with progress; at tick 50 it is 5 + (int) 7.5 = 12.
        int sparkleCount = 5 + (int) (progress * 15.0F);
        level.m_8767_(ParticleTypes.f_123810_, x, y + 0.45D, z, sparkleCount,
                0.65D + progress * 0.55D, 0.45D + progress * 0.4D, 0.65D + progress * 0.55D, 0.035D);
        level.m_8767_(ParticleTypes.f_123815_, x, y + 0.6D, z, 3 + (int) (progress * 8.0F),
                0.45D, 0.35D, 0.45D, 0.025D);
        // Extra bursts appear only in the last quarter (ticks above 75) and on every third tick,
        // so the first is at tick 78.
        if (ticks > RITUAL_TICKS * 0.75F && ticks % 3 == 0) {
            level.m_8767_(ParticleTypes.f_123767_, x, y + 0.5D, z, 10,
                    0.55D, 0.55D, 0.55D, 0.09D);
        }
    }

    private static void complete(ServerLevel level, EnumMap<RodRarity, ItemEntity> set,
                                 double x, double y, double z) {
        // Takes one item from each stack in the set. An emptied stack gets m_146870_ called on its
        // entity; otherwise the shrunk stack is passed to m_32045_.
        for (ItemEntity item : set.values()) {
            ItemStack stack = item.m_32055_();
            stack.m_41774_(1);
            if (stack.m_41619_()) item.m_146870_(); else item.m_32045_(stack);
        }
        level.m_8767_(ParticleTypes.f_123767_, x, y + 0.7D, z, 80, 1.0D, 0.9D, 1.0D, 0.18D);
        level.m_8767_(ParticleTypes.f_123810_, x, y + 0.7D, z, 65, 1.25D, 1.0D, 1.25D, 0.12D);
        level.m_8767_(ParticleTypes.f_123815_, x, y + 0.8D, z, 50, 1.15D, 0.9D, 1.15D, 0.13D);
        level.m_6263_(null, x, y, z, SoundEvents.f_12513_, SoundSource.PLAYERS, 1.7F, 1.05F);
        level.m_6263_(null, x, y, z, SoundEvents.f_144050_, SoundSource.BLOCKS, 1.3F, 1.4F);
        // The accessory appears 0.75 above the center with an upward motion of 0.2 set by
        // m_20334_, after m_32060_ is called on it.
        ItemEntity result = new ItemEntity(level, x, y + 0.75D, z,
                new ItemStack(ModItems.CRYSTAL_ACCESSORY.get()));
        result.m_32060_();
        result.m_20334_(0.0D, 0.2D, 0.0D);
        level.m_7967_(result);
    }
}
