// Stand-in for Minecraft's Enchantment: only named by the enchanting table check.
package net.minecraft.world.item.enchantment;

public class Enchantment {}
