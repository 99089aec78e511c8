/*
 * Reads and writes a crystal accessory's spendable points and per-skill levels, all kept under a
 * CrystalAccessory tag on the stack, and values crystal items by rarity. buy ties these together:
 * it spends a skill's cost from the points to raise that skill by one level, within the skill's
 * cap.
 */
package com.example.fishingupgrade.util;

import com.example.fishingupgrade.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class CrystalAccessoryData {
    private CrystalAccessoryData() {}
    /**
     * cost is the points per level. max caps the level, and Integer.MAX_VALUE leaves it uncapped
     * in practice.
     */
    public enum Skill {
        HEALTH("health", "体力", 5, Integer.MAX_VALUE),
        ATTACK("attack", "攻撃力", 5, Integer.MAX_VALUE),
        MOVE("move", "移動速度", 5, Integer.MAX_VALUE),
        JUMP("jump", "跳躍力", 5, Integer.MAX_VALUE),
        DEFENSE("defense", "防御力", 5, Integer.MAX_VALUE),
        MINING_SPEED("mining_speed", "採掘の速さ", 20, Integer.MAX_VALUE),
        MINING_LEVEL("mining_level", "採掘レベル", 100, 4),
        HUNGER("hunger", "満腹度の減らなさ", 50, 100),
        STEP("step", "段差無視", 100, 512);
        public final String id; public final String label; public final int cost; public final int max;
        Skill(String id, String label, int cost, int max) { this.id = id; this.label = label; this.cost = cost; this.max = max; }
    }
    private static CompoundTag root(ItemStack stack) { return stack.m_41698_("CrystalAccessory"); }
    public static int points(ItemStack stack) { return root(stack).m_128451_("Points"); }
    /**
     * Stored values are clamped: points never go below zero, and levels stay within 0..skill.max.
     */
    public static void setPoints(ItemStack stack, int value) { root(stack).m_128405_("Points", Math.max(0, value)); }
    public static int level(ItemStack stack, Skill skill) { return root(stack).m_128451_("Skill_" + skill.id); }
    public static void setLevel(ItemStack stack, Skill skill, int value) { root(stack).m_128405_("Skill_" + skill.id, Math.max(0, Math.min(skill.max, value))); }
    /**
     * Example: MINING_LEVEL at level 3 with 250 points passes both checks and ends at level 4 with
     * 150 points; a second call returns false because level 4 reaches max. Since level is below
     * max beforehand, level + 1 cannot overflow even when max is Integer.MAX_VALUE.
     */
    public static boolean buy(ItemStack stack, Skill skill) {
        int level = level(stack, skill); if (level >= skill.max) return false;
        int points = points(stack); if (points < skill.cost) return false;
        setPoints(stack, points - skill.cost); setLevel(stack, skill, level + 1); return true;
    }
    // Each rarity tier's crystal is worth three times the previous one.
    public static int crystalValue(ItemStack stack) { if (stack.m_41619_()) return 0; for (ModItems.RodRarity rarity : ModItems.RodRarity.values()) if (stack.m_150930_(ModItems.CRYSTALS.get(rarity).get())) { int value = 1; for (int i = 0; i < rarity.ordinal(); i++) value *= 3; return value; } return 0; }
}
