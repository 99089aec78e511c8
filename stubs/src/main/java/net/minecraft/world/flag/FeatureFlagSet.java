// Stand-in for Minecraft's FeatureFlagSet: the features a menu type needs.
package net.minecraft.world.flag;

public class FeatureFlagSet {}
