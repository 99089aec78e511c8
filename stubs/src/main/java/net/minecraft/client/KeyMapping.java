// Stand-in for Minecraft's KeyMapping: a named key that counts its presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    public final String name, category;
    public final int key;
    int clicks;

    /**
     * Registers the mapping nowhere, unlike Minecraft's constructor.
     */
    public KeyMapping(String name, InputConstants.Type type, int key, String category) { this.name = name; this.key = key; this.category = category; }
    public boolean m_90859_() { if (clicks == 0) return false; clicks--; return true; }
}
