// Stand-in for Minecraft's ChatFormatting: the text colours the mod names.
package net.minecraft;

public enum ChatFormatting { WHITE, GRAY, DARK_GRAY, GREEN, AQUA, BLUE, LIGHT_PURPLE, DARK_PURPLE, GOLD, YELLOW, RED, DARK_RED }
