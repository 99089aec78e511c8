// Stand-in for Forge's ToolActions: digging with a pickaxe.
package net.minecraftforge.common;

public final class ToolActions { public static final ToolAction PICKAXE_DIG = new ToolAction("pickaxe_dig"); }
