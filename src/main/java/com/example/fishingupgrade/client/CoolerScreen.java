/*
 * Renders a CoolerMenu as a chest-style window on the vanilla 54-slot container texture, showing
 * the title, a page indicator and the inventory label. All actions go through menu button ids: the
 * mouse wheel sends 0 or 1, and the 'ID順' button sends 2. Each id is applied locally through
 * f_97732_.m_6366_ and passed on through f_91072_.m_105208_ with the container id.
 */
package com.example.fishingupgrade.client;

import com.example.fishingupgrade.menu.CoolerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class CoolerScreen extends AbstractContainerScreen<CoolerMenu> {
    private static final ResourceLocation CONTAINER_BACKGROUND = new ResourceLocation("minecraft", "textures/gui/container/generic_54.png");

    public CoolerScreen(CoolerMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // 176 by 222 matches the texture's six-row layout. The inventory label sits 94 px above
        // the bottom edge, at y 128.
        this.f_97726_ = 176;
        this.f_97727_ = 222;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The button is 36 by 12 at (134,4) relative to the window. It does nothing unless the
        // client, its player and f_91072_ are all present.
        this.m_142416_(Button.m_253074_(Component.m_237113_("ID順"), b -> {
            if (f_96541_ != null && f_96541_.f_91074_ != null && f_96541_.f_91072_ != null) {
                f_97732_.m_6366_(f_96541_.f_91074_, 2);
                f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, 2);
            }
        }).m_252987_(f_97735_ + 134, f_97736_ + 4, 36, 12).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        m_280072_(g, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partial, int mouseX, int mouseY) {
        // Draws the 176x222 region from the texture's top-left corner at the window origin.
        g.m_280218_(CONTAINER_BACKGROUND, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(f_96547_, this.f_96539_, 8, 6, 0x404040, false);
        // getPage counts from zero, so adding 1 shows the first page as P.1/N.
        g.m_280614_(f_96547_, Component.m_237113_("P." + (f_97732_.getPage() + 1) + "/" + f_97732_.getPageCount()), 104, 6, 0x707070, false);
        g.m_280614_(f_96547_, this.f_169604_, 8, this.f_97731_, 0x404040, false);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (f_96541_ == null || f_96541_.f_91074_ == null || f_96541_.f_91072_ == null) {
            return false;
        }
        // Scrolling up sends button 0, scrolling down sends button 1
        int id = delta > 0 ? 0 : delta < 0 ? 1 : -1;
        if (id < 0) {
            return false;
        }
        f_97732_.m_6366_(f_96541_.f_91074_, id);
        f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, id);
        // Returning true marks the scroll as consumed.
        return true;
    }
}
