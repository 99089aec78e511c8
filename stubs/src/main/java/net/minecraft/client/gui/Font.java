// Stand-in for Minecraft's Font: every character is 6 pixels wide.
package net.minecraft.client.gui;

public class Font { public int m_92895_(String text) { return 6 * text.length(); } }
