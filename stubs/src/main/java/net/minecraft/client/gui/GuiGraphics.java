// Stand-in for Minecraft's GuiGraphics: nothing is drawn; the texts it is asked to draw are recorded, with their colours as the font draws them (an alpha below 4 is drawn opaque).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> texts = new ArrayList<>();
    public final List<Integer> colors = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {}
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return m_280056_(font, text.getString(), x, y, color, shadow); }
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { texts.add(text); colors.add((color & 0xFC000000) == 0 ? color | 0xFF000000 : color); return x + font.m_92895_(text); }
    public void m_280480_(ItemStack stack, int x, int y) {}
}
