/*
 * Applies a found crystal accessory's skill levels to a player through Forge event handlers. Each
 * END tick re-syncs five attribute modifiers keyed by fixed UUIDs and refunds part of each drop in
 * the tracked food value. The jump, break-speed and harvest-check handlers read further skill
 * levels from the same stack returned by FishingUtil.findCrystalAccessory. The tick handler keeps
 * per-player state in persistent data under LAST_FOOD and FOOD_CARRY, so the previous value and
 * the fractional remainder carry from one tick to the next.
 */
package com.example.fishingupgrade.event;

import com.example.fishingupgrade.util.CrystalAccessoryData;
import com.example.fishingupgrade.util.FishingUtil;

import java.util.UUID;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fishingupgrade")
public final class CrystalAccessoryEffects {
    /**
     * Fixed UUIDs let every tick find and replace its own modifier instead of stacking a new one.
     * They must stay distinct and unchanged, or modifiers already on a player would no longer be
     * found by apply or remove.
     */
    private static final UUID HEALTH = UUID.fromString("24b91214-6f10-4a15-bf67-5072efcb5d01");
    private static final UUID ATTACK = UUID.fromString("24b91214-6f10-4a15-bf67-5072efcb5d02");
    private static final UUID MOVE = UUID.fromString("24b91214-6f10-4a15-bf67-5072efcb5d03");
    private static final UUID ARMOR = UUID.fromString("24b91214-6f10-4a15-bf67-5072efcb5d04");
    private static final UUID STEP = UUID.fromString("24b91214-6f10-4a15-bf67-5072efcb5d05");

    /**
     * LAST_FOOD holds the value seen at the end of the previous tick; FOOD_CARRY holds the
     * fractional part of prevented loss not yet paid back.
     */
    private static final String LAST_FOOD = "FishingUpgradeCrystalLastFood";
    private static final String FOOD_CARRY = "FishingUpgradeCrystalFoodCarry";

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, in the END phase, and returns when the level's f_46443_ flag is set,
        // so modifier and food changes happen only where that flag is clear.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        Player player = event.player;
        ItemStack accessory = FishingUtil.findCrystalAccessory(player);

        // When the accessory stack fails this check, all five modifiers are removed and LAST_FOOD
        // is moved to the current value, so equipping later starts from a fresh baseline instead
        // of refunding loss that happened while unequipped.
        if (accessory.m_41619_()) {
            remove(player, Attributes.f_22276_, HEALTH);
            remove(player, Attributes.f_22281_, ATTACK);
            remove(player, Attributes.f_22279_, MOVE);
            remove(player, Attributes.f_22284_, ARMOR);
            remove(player, ForgeMod.STEP_HEIGHT_ADDITION.get(), STEP);
            player.getPersistentData().m_128405_(LAST_FOOD, player.m_36324_().m_38702_());
            // Removing the HEALTH modifier can leave m_21223_ above m_21233_, so it is clamped
            // down to that maximum.
            if (player.m_21223_() > player.m_21233_()) player.m_21153_(player.m_21233_());
            return;
        }

        // apply runs every tick with the current levels, so a changed skill level takes effect on
        // the next tick, and a level of zero just removes the modifier.
        apply(player, Attributes.f_22276_, HEALTH, "Crystal accessory health",
                CrystalAccessoryData.level(accessory, CrystalAccessoryData.Skill.HEALTH),
                AttributeModifier.Operation.ADDITION);
        apply(player, Attributes.f_22281_, ATTACK, "Crystal accessory attack",
                CrystalAccessoryData.level(accessory, CrystalAccessoryData.Skill.ATTACK),
                AttributeModifier.Operation.ADDITION);
        // MOVE uses MULTIPLY_BASE, so its amount is a fraction of the base value: level 5 gives 5
        // * 0.02 = 0.10, a 10% increase, while the other four modifiers add their level directly.
        apply(player, Attributes.f_22279_, MOVE, "Crystal accessory movement",
                CrystalAccessoryData.level(accessory, CrystalAccessoryData.Skill.MOVE) * 0.02D,
                AttributeModifier.Operation.MULTIPLY_BASE);
        apply(player, Attributes.f_22284_, ARMOR, "Crystal accessory armor",
                CrystalAccessoryData.level(accessory, CrystalAccessoryData.Skill.DEFENSE),
                AttributeModifier.Operation.ADDITION);
        apply(player, ForgeMod.STEP_HEIGHT_ADDITION.get(), STEP, "Crystal accessory step",
                CrystalAccessoryData.level(accessory, CrystalAccessoryData.Skill.STEP),
                AttributeModifier.Operation.ADDITION);

        // Reduce only actual food consumption; the fractional remainder carries over per player.
        int current = player.m_36324_().m_38702_();
        // With no stored LAST_FOOD, previous equals current, so the first tick never counts a
        // loss.
        int previous = player.getPersistentData().m_128441_(LAST_FOOD)
                ? player.getPersistentData().m_128451_(LAST_FOOD) : current;
        // Only decreases are refunded; any rise just moves the baseline when LAST_FOOD is stored
        // at the end.
        if (current < previous) {
            int lost = previous - current;
            int level = CrystalAccessoryData.level(accessory, CrystalAccessoryData.Skill.HUNGER);
            double carry = player.getPersistentData().m_128459_(FOOD_CARRY);
            // The HUNGER level acts as a percentage capped at 100, and carry adds the leftover
            // fraction. Example: lost 1, level 30, carry 0.8 gives prevented 1.1, heal 1 and carry
            // 0.1 stored; with carry 0.0 it gives heal 0 and carry 0.3 for the next loss.
            double prevented = lost * (Math.min(100, level) / 100.0D) + carry;
            int heal = (int) Math.floor(prevented);
            player.getPersistentData().m_128347_(FOOD_CARRY, prevented - heal);
            if (heal > 0) {
                // The refund is capped at 20. Any part of heal above the cap is lost, because the
                // carry already had heal subtracted.
                current = Math.min(20, current + heal);
                player.m_36324_().m_38705_(current);
            }
        }
        // Stored after any refund, so the refunded points are not seen as a change on the next
        // tick.
        player.getPersistentData().m_128405_(LAST_FOOD, current);

        // Clamped again each tick so a lowered HEALTH level does not leave m_21223_ above
        // m_21233_.
        if (player.m_21223_() > player.m_21233_()) player.m_21153_(player.m_21233_());
    }

    /**
     * Removes any modifier already under id, then adds a new one only for a nonzero amount, so
     * repeated calls never stack. An attribute with no instance on the player is skipped.
     */
    private static void apply(Player p, Attribute attribute, UUID id, String name, double amount,
                              AttributeModifier.Operation op) {
        AttributeInstance inst = p.m_21051_(attribute);
        if (inst == null) return;
        AttributeModifier old = inst.m_22111_(id);
        if (old != null) inst.m_22130_(old);
        if (amount != 0.0D) inst.m_22118_(new AttributeModifier(id, name, amount, op));
    }

    /**
     * Removes by id only when a modifier with that id is present.
     */
    private static void remove(Player p, Attribute attribute, UUID id) {
        AttributeInstance inst = p.m_21051_(attribute);
        if (inst != null && inst.m_22111_(id) != null) inst.m_22120_(id);
    }

    @SubscribeEvent
    public static void jump(LivingEvent.LivingJumpEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        ItemStack accessory = FishingUtil.findCrystalAccessory(player);
        if (accessory.m_41619_()) return;
        int level = CrystalAccessoryData.level(accessory, CrystalAccessoryData.Skill.JUMP);
        if (level <= 0) return;
        // Each level adds 2% of the base jump velocity (about 0.42).
        double extra = 0.42D * 0.02D * level;
        // Adds to the vertical motion the jump already set; for example, level 10 adds 0.42 * 0.02
        // * 10 = 0.084 to the y component.
        player.m_20256_(player.m_20184_().m_82520_(0.0D, extra, 0.0D));
    }

    @SubscribeEvent
    public static void breakSpeed(PlayerEvent.BreakSpeed event) {
        ItemStack accessory = FishingUtil.findCrystalAccessory(event.getEntity());
        if (accessory.m_41619_()) return;
        int level = CrystalAccessoryData.level(accessory, CrystalAccessoryData.Skill.MINING_SPEED);
        // Multiplies whatever speed the event already carries, at 5% per level: level 4 gives a
        // factor of 1.2.
        if (level > 0) event.setNewSpeed(event.getNewSpeed() * (1.0F + level * 0.05F));
    }

    @SubscribeEvent
    public static void harvest(PlayerEvent.HarvestCheck event) {
        // Only upgrades a failed check; it never turns an allowed harvest into a denied one.
        if (event.canHarvest()) return;
        Player player = event.getEntity();
        ItemStack accessory = FishingUtil.findCrystalAccessory(player);
        if (accessory.m_41619_()) return;
        int tier = CrystalAccessoryData.level(accessory, CrystalAccessoryData.Skill.MINING_LEVEL);
        // Needs a MINING_LEVEL of at least 1 and a held stack from m_21205_ that can perform
        // PICKAXE_DIG.
        if (tier <= 0 || !player.m_21205_().canPerformAction(ToolActions.PICKAXE_DIG)) return;
        BlockState state = event.getTargetBlock();
        // Blocks outside the f_144282_ tag are left unchanged.
        if (!state.m_204336_(BlockTags.f_144282_)) return;

        // Tags are checked in order and the first match decides the tier needed: f_144284_ needs
        // 3, f_144285_ needs 2, f_144286_ needs 1, and anything else in f_144282_ needs 4.
        // Example: tier 2 against a block in both f_144284_ and f_144285_ stays denied.
        if (state.m_204336_(BlockTags.f_144284_)) {
            if (tier >= 3) event.setCanHarvest(true);
        } else if (state.m_204336_(BlockTags.f_144285_)) {
            if (tier >= 2) event.setCanHarvest(true);
        } else if (state.m_204336_(BlockTags.f_144286_)) {
            if (tier >= 1) event.setCanHarvest(true);
        } else if (tier >= 4) {
            event.setCanHarvest(true);
        }
    }
}
