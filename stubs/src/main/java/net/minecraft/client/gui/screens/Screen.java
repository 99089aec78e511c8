// Stand-in for Minecraft's Screen: a titled screen with buttons, fed the client's mouse and ticks.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int width, height;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) { f_96539_ = title; }
    public void init(Minecraft minecraft, int width, int height) { f_96541_ = minecraft; f_96547_ = minecraft.f_91062_; this.width = width; this.height = height; widgets.clear(); m_7856_(); }
    protected void m_7856_() {}
    protected <T extends Button> T m_142416_(T widget) { widgets.add(widget); return widget; }
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) { for (Button b : widgets) b.render(g, f_96547_); }
    public void m_280273_(GuiGraphics g) {}
    public boolean m_6375_(double mouseX, double mouseY, int button) { for (Button b : widgets) if (button == 0 && b.m_5953_(mouseX, mouseY)) { b.onPress(); return true; } return false; }
    public boolean m_6348_(double mouseX, double mouseY, int button) { return false; }
    /**
     * Always false, without asking any widget; Minecraft's Screen offers the scroll to the child
     * under the mouse first.
     */
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }
    public void tick() {}
}
