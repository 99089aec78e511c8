// Stand-in for Minecraft's Blocks: the default states of a block of each pickaxe tier.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public final class Blocks {
    public static final BlockState STONE = new BlockState(Set.of(BlockTags.f_144282_)), IRON_ORE = new BlockState(Set.of(BlockTags.f_144282_, BlockTags.f_144286_)), DIAMOND_ORE = new BlockState(Set.of(BlockTags.f_144282_, BlockTags.f_144285_)), OBSIDIAN = new BlockState(Set.of(BlockTags.f_144282_, BlockTags.f_144284_));
}
