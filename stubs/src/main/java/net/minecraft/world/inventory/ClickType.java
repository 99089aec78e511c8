// Stand-in for Minecraft's ClickType: a plain click, a shift-click, or a double click that gathers like items onto the cursor.
package net.minecraft.world.inventory;

public enum ClickType { PICKUP, QUICK_MOVE, PICKUP_ALL }
