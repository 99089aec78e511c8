// Stand-in for Minecraft's Abilities: whether the player is flying and whether it may fly.
package net.minecraft.world.entity.player;

public class Abilities { public boolean f_35935_, f_35936_; }
