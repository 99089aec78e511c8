// Stand-in for Minecraft's Button: a labelled box that runs its action when clicked.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    public interface OnPress { void onPress(Button button); }
    private final Component message;
    private final OnPress onPress;
    private final int x, y, width, height;

    private Button(Builder b) { message = b.message; onPress = b.onPress; x = b.x; y = b.y; width = b.width; height = b.height; }
    public static Builder m_253074_(Component message, OnPress onPress) { Builder b = new Builder(); b.message = message; b.onPress = onPress; return b; }
    /**
     * Ignores whether the button is active or visible, which Minecraft's hit test also requires.
     */
    public boolean m_5953_(double mouseX, double mouseY) { return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }
    public void onPress() { onPress.onPress(this); }
    public void render(GuiGraphics g, Font font) { g.m_280614_(font, message, x, y, 0xFFFFFF, true); }

    public static class Builder {
        private Component message; private OnPress onPress; private int x, y, width, height;
        public Builder m_252987_(int x, int y, int width, int height) { this.x = x; this.y = y; this.width = width; this.height = height; return this; }
        public Button m_253136_() { return new Button(this); }
    }
}
