// Stand-in for Mojang's InputConstants: the kind of a key binding.
package com.mojang.blaze3d.platform;

/**
 * Only KEYSYM exists here; Minecraft's enum also has SCANCODE and MOUSE.
 */
public final class InputConstants { public enum Type { KEYSYM } }
