// Stand-in for Minecraft's BlockTags: the pickaxe and tool-tier tags.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_144282_ = TagKey.of("mineable/pickaxe");
    public static final TagKey<Block> f_144284_ = TagKey.of("needs_diamond_tool");
    public static final TagKey<Block> f_144285_ = TagKey.of("needs_iron_tool");
    public static final TagKey<Block> f_144286_ = TagKey.of("needs_stone_tool");
}
