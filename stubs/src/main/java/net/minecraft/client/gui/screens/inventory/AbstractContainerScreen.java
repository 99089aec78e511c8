// Stand-in for Minecraft's AbstractContainerScreen: draws a menu's background, slots and labels; a click on a slot goes to the server's menu, a second one on it within 250 ms as a double click.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176, f_97727_ = 166, f_97731_ = f_97727_ - 94, f_97735_, f_97736_;
    protected final T f_97732_;
    protected final Component f_169604_;
    private Slot lastClicked;
    private long lastClickTime;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) { super(title); f_97732_ = menu; f_169604_ = Component.m_237115_("container.inventory"); }
    @Override protected void m_7856_() { f_97735_ = (width - f_97726_) / 2; f_97736_ = (height - f_97727_) / 2; }
    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {}
    protected void m_280072_(GuiGraphics g, int mouseX, int mouseY) {}
    protected void m_181908_() {}
    @Override public void tick() { m_181908_(); }

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        for (Slot slot : f_97732_.f_38839_) g.m_280480_(slot.m_7993_(), f_97735_ + slot.x, f_97736_ + slot.y);
        m_280003_(g, mouseX, mouseY);
    }

    @Override public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        // The hit box is exactly the 16×16 slot square; Minecraft's own test reaches one pixel
        // further on each side.
        for (Slot slot : f_97732_.f_38839_) if (mouseX >= f_97735_ + slot.x && mouseX < f_97735_ + slot.x + 16 && mouseY >= f_97736_ + slot.y && mouseY < f_97736_ + slot.y + 16) {
            boolean twice = slot == lastClicked && button == 0 && System.currentTimeMillis() - lastClickTime < 250;
            lastClicked = slot; lastClickTime = twice ? 0 : System.currentTimeMillis();
            // Only PICKUP or PICKUP_ALL is ever sent; Minecraft also sends QUICK_MOVE for a
            // shift-click, and a click outside the panel drops the held stack.
            f_96541_.f_91072_.clickSlot(f_97732_.f_38840_, slot.index, button, twice ? ClickType.PICKUP_ALL : ClickType.PICKUP);
            return true;
        }
        return false;
    }
}
