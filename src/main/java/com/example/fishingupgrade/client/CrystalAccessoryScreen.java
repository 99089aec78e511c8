/*
 * Draws the CrystalAccessoryMenu window: a CONSUME_BUTTON button beside a framed box, the current
 * points, and a three-column grid with one '+' button, short name, cost and level for each
 * CrystalAccessoryData.Skill. A player-inventory panel made of filled rectangles sits below. Every
 * click goes through click, which applies the menu button id locally and passes it on through
 * f_91072_.m_105208_. The press, release and tick handlers share heldSkill and heldTicks, turning
 * a held left click on a skill button into repeated clicks.
 */
package com.example.fishingupgrade.client;

import com.example.fishingupgrade.menu.CrystalAccessoryMenu;
import com.example.fishingupgrade.util.CrystalAccessoryData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class CrystalAccessoryScreen extends AbstractContainerScreen<CrystalAccessoryMenu> {
    /**
     * The buttons are stored in Skill.values() order, so a list index is both the skill index and
     * its button id.
     */
    private final List<Button> skillButtons = new ArrayList<>();
    /**
     * -1 means no skill button is held. Otherwise this is the index of the held button.
     */
    private int heldSkill = -1;
    private int heldTicks = 0;

    public CrystalAccessoryScreen(CrystalAccessoryMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = 176;
        this.f_97727_ = 198;
        // The inventory label sits at y 104, above the inventory panel that starts at y 113.
        this.f_97731_ = 104;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.m_142416_(Button.m_253074_(Component.m_237113_("吸収"), b -> click(CrystalAccessoryMenu.CONSUME_BUTTON))
                .m_252987_(f_97735_ + 43, f_97736_ + 20, 38, 18).m_253136_());
        CrystalAccessoryData.Skill[] skills = CrystalAccessoryData.Skill.values();
        // Clearing the list first keeps indexes matching the button ids when this method runs
        // again.
        skillButtons.clear();
        for (int i = 0; i < skills.length; i++) {
            // The index is copied into a per-iteration local so that each lambda captures its own
            // id.
            int id = i;
            int col = i % 3;
            // Buttons are laid out three per row, 56 px apart across and 20 px down. For example,
            // skill 4 is at column 1, row 1, which puts it at offset (102, 68).
            int row = i / 3;
            Button button = Button.m_253074_(Component.m_237113_("+"), b -> click(id))
                    .m_252987_(f_97735_ + 46 + col * 56, f_97736_ + 48 + row * 20, 14, 14).m_253136_();
            skillButtons.add(button);
            this.m_142416_(button);
        }
    }

    /**
     * Clicks made before the client, player and f_91072_ all exist are dropped.
     */
    private void click(int id) {
        if (f_96541_ == null || f_96541_.f_91074_ == null || f_96541_.f_91072_ == null) {
            return;
        }
        f_97732_.m_6366_(f_96541_.f_91074_, id);
        f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, id);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            for (int i = 0; i < skillButtons.size(); i++) {
                // The first skill button for which m_5953_ answers true becomes the held one. The
                // press is still passed to super afterwards.
                if (skillButtons.get(i).m_5953_(mouseX, mouseY)) {
                    heldSkill = i;
                    heldTicks = 0;
                    break;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // Any left-button release ends the hold, wherever the mouse is.
            heldSkill = -1;
            heldTicks = 0;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_181908_() {
        super.m_181908_();
        if (heldSkill < 0) {
            return;
        }
        // Holding a skill button repeats the click after a delay, speeding up the longer it is held
        heldTicks++;
        if (heldTicks < 8) {
            return;
        }
        // Worked example: the first repeat comes at tick 8, then every 4 ticks through 24. From
        // tick 28 the gap is 3, so repeats fall at ticks 29, 32 and so on up to 65. From tick 68
        // on, the gap is 2.
        int repeatTicks = heldTicks < 28 ? 4 : heldTicks < 68 ? 3 : 2;
        if ((heldTicks - 8) % repeatTicks == 0) {
            click(heldSkill);
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        m_280072_(g, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // The backgrounds are flat colour fills: the light window, a darker inventory panel from y
        // 113 to 197, and a framed 18 px box at (17,23).
        g.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFFF4F4F4);
        g.m_280509_(f_97735_ + 7, f_97736_ + 113, f_97735_ + 169, f_97736_ + 197, 0xFFE8E8E8);
        g.m_280509_(f_97735_ + 17, f_97736_ + 23, f_97735_ + 35, f_97736_ + 41, 0xFF8B8B8B);
        g.m_280509_(f_97735_ + 18, f_97736_ + 24, f_97735_ + 34, f_97736_ + 40, 0xFF222222);
        // Three rows of nine boxes start at y 115 and end at y 169. The last row at y 173 leaves a
        // 4 px gap.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                slotBox(g, f_97735_ + 7 + col * 18, f_97736_ + 115 + row * 18);
            }
        }
        for (int col = 0; col < 9; col++) {
            slotBox(g, f_97735_ + 7 + col * 18, f_97736_ + 173);
        }
    }

    /**
     * Draws a 1 px border around a 16 px dark interior.
     */
    private static void slotBox(GuiGraphics g, int x, int y) {
        g.m_280509_(x, y, x + 18, y + 18, 0xFF8B8B8B);
        g.m_280509_(x + 1, y + 1, x + 17, y + 17, 0xFF2B2B2B);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(f_96547_, this.f_96539_, 8, 6, 0x303030, false);
        drawSmall(g, "ポイント: " + f_97732_.getPoints(), 86, 26, 0x303030, 0.78F);
        CrystalAccessoryData.Skill[] skills = CrystalAccessoryData.Skill.values();
        for (int i = 0; i < skills.length; i++) {
            CrystalAccessoryData.Skill s = skills[i];
            int col = i % 3;
            int row = i / 3;
            // Each label sits at x 8 + 56·col, left of its '+' button at 46 + 56·col. The level
            // line is drawn 8 px below the name.
            int x = 8 + col * 56;
            int y = 48 + row * 20;
            // A level at or above s.max shows MAX instead of a number.
            String levelText = f_97732_.getLevel(s) >= s.max ? "MAX" : "Lv." + f_97732_.getLevel(s);
            drawSmall(g, shortName(s) + "(" + s.cost + ")", x, y, 0x404040, 0.72F);
            drawSmall(g, levelText, x, y + 8, 0x777777, 0.72F);
        }
        g.m_280614_(f_96547_, this.f_169604_, 8, this.f_97731_, 0x404040, false);
    }

    /**
     * Translating to x,y before scaling, then drawing at 0,0, scales the text about its top-left
     * corner without scaling its position.
     */
    private void drawSmall(GuiGraphics g, String text, int x, int y, int color, float scale) {
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 0.0F);
        g.m_280168_().m_85841_(scale, scale, 1.0F);
        g.m_280056_(f_96547_, text, 0, 0, color, false);
        g.m_280168_().m_85849_();
    }

    private static String shortName(CrystalAccessoryData.Skill s) {
        // This switch expression has no default, so adding a Skill constant without a case here
        // stops it compiling.
        return switch (s) {
            case HEALTH -> "体力";
            case ATTACK -> "攻撃";
            case MOVE -> "移速";
            case JUMP -> "跳躍";
            case DEFENSE -> "防御";
            case MINING_SPEED -> "採掘速";
            case MINING_LEVEL -> "採掘Lv";
            case HUNGER -> "満腹";
            case STEP -> "段差";
        };
    }
}
