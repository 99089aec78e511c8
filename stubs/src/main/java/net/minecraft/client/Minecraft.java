// Stand-in for Minecraft's client: its player (a copy of the server player's inventory), screen, keys, mouse and frames.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Screen f_91080_;
    public Player f_91074_;
    public MultiPlayerGameMode f_91072_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public ServerPlayer serverPlayer;
    private final Window window = new Window();

    public static Minecraft m_91087_() { return INSTANCE; }
    public Window m_91268_() { return window; }

    public void connect(ServerPlayer player) {
        serverPlayer = player;
        f_91074_ = new Player(new Level(player.m_9236_().m_46472_(), true), player.name, player.m_20148_());
        f_91072_ = new MultiPlayerGameMode(player);
        f_91080_ = null;
        syncInventory();
    }
    /**
     * The client inventory is a copy made here on connect and each tick, of f_35974_ slots 0 to
     * 35, f_35976_ slot 0 and the selection; Minecraft updates it from server packets instead, so
     * server changes show here only after a tick.
     */
    public void syncInventory() {
        Inventory from = serverPlayer.m_150109_(), to = f_91074_.m_150109_();
        for (int i = 0; i < 36; i++) to.f_35974_.set(i, from.f_35974_.get(i).m_41777_());
        to.f_35976_.set(0, from.f_35976_.get(0).m_41777_());
        to.selected = from.selected;
    }
    public void setScreen(Screen screen) {
        if (screen == null) serverPlayer.closeContainer();
        f_91080_ = screen;
        if (screen != null) screen.init(this, window.m_85445_(), window.m_85446_());
    }
    public void press(int key) {
        for (KeyMapping mapping : keyMappings) if (mapping.key == key) mapping.clicks++;
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key));
    }
    public GuiGraphics frame() {
        GuiGraphics g = new GuiGraphics();
        if (f_91080_ != null) f_91080_.m_88315_(g, 0, 0, 0);
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(g));
        return g;
    }
    public void tick() { if (serverPlayer == null) return; syncInventory(); if (f_91080_ != null) f_91080_.tick(); }
}
