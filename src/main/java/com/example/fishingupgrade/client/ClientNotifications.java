/*
 * Queues item notices passed to add and draws the newest of them along the right edge near the
 * bottom of the HUD after each overlay render. Each notice fades in, holds, then fades out over
 * its lifetime. add and render share the static NOTICES deque: add appends at the tail and trims
 * the head past 24 entries, while render drops expired entries from the head before drawing.
 * Entries are appended in time order, so the head is the oldest, and both trims depend on that.
 */
package com.example.fishingupgrade.client;

import com.example.fishingupgrade.network.ModNetwork;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fishingupgrade", value = Dist.CLIENT)
public final class ClientNotifications {
    private ClientNotifications() {}

    /**
     * created is the wall-clock time in milliseconds when add received the notice, and render
     * measures every age from it.
     */
    private record Notice(ItemStack stack, int count, long created) {
    }

    private static final Deque<Notice> NOTICES = new ArrayDeque<>();
    /**
     * All times are in milliseconds. A notice lives 5000 ms, fades in over its first 350 ms, and
     * fades out over its last 700 ms, starting at age 4300.
     */
    private static final long LIFETIME = 5000L;
    private static final long FADE_IN = 350L;
    private static final long FADE_OUT = 700L;
    /**
     * Up to 24 notices can be queued, but no more than six are drawn.
     */
    private static final int MAX_VISIBLE = 6;

    public static void add(List<ModNetwork.Entry> entries) {
        long now = System.currentTimeMillis();
        for (ModNetwork.Entry entry : entries) {
            // Every entry in one batch gets the same timestamp, so the whole batch expires
            // together.
            NOTICES.addLast(new Notice(entry.stack.m_41777_(), entry.count, now));
            // The cap drops the oldest entries first, so a batch longer than 24 keeps only its
            // last 24 entries.
            while (NOTICES.size() > 24) {
                NOTICES.removeFirst();
            }
        }
    }

    @SubscribeEvent
    public static void render(RenderGuiOverlayEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) {
            return;
        }
        long now = System.currentTimeMillis();
        // Only the head is checked for expiry, which relies on entries being appended in time
        // order.
        while (!NOTICES.isEmpty() && now - NOTICES.peekFirst().created > LIFETIME) {
            NOTICES.removeFirst();
        }
        if (NOTICES.isEmpty()) {
            return;
        }
        GuiGraphics g = event.getGuiGraphics();
        int screenW = mc.m_91268_().m_85445_();
        int screenH = mc.m_91268_().m_85446_();
        int shown = 0;
        Notice[] notices = NOTICES.toArray(new Notice[0]);
        // Newest notices are drawn at the bottom, stacking upwards
        for (int i = notices.length - 1; i >= 0 && shown < MAX_VISIBLE; i--, shown++) {
            Notice notice = notices[i];
            long age = now - notice.created;
            float alpha = 1.0F;
            // Worked example: at age 175 alpha is 175/350 = 0.5. At age 4650 it is (5000-4650)/700
            // = 0.5.
            if (age < FADE_IN) {
                alpha = age / (float) FADE_IN;
            } else if (age > LIFETIME - FADE_OUT) {
                alpha = (LIFETIME - age) / (float) FADE_OUT;
            }
            alpha = Math.max(0.0F, Math.min(1.0F, alpha));
            float scale = 0.75F;
            String text = notice.stack.m_41786_().getString() + " ×" + notice.count;
            int rawWidth = 18 + mc.f_91062_.m_92895_(text);
            // The unscaled width is an 18 px icon column plus the text width. For a text 60 px
            // wide, rawWidth is 78, which scales to 58.5, so x = screenW - 63.5 and the notice
            // ends 5 px from the edge.
            float x = screenW - rawWidth * scale - 5.0F;
            // Each older notice is drawn 16 px higher, so the third one drawn (shown 2) is at
            // screenH - 50.
            float y = screenH - 18 - shown * 16;
            // The font draws an alpha below 4 as opaque, so a faded notice keeps at least 4
            int textColor = (Math.max(4, (int) (alpha * 255.0F)) << 24) | 0xffffff;
            // The icon and text are drawn at local 0,0 and 18,4, so the translation to x,y and the
            // 0.75 scale set here move and shrink both together.
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(x, y, 0.0F);
            g.m_280168_().m_85841_(scale, scale, 1.0F);
            g.m_280480_(notice.stack, 0, 0);
            g.m_280056_(mc.f_91062_, text, 18, 4, textColor, true);
            g.m_280168_().m_85849_();
        }
    }
}
