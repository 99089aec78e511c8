// Stand-in for Minecraft's ServerPlayer: a joined player in its game mode; after its tick its open menu is sent to the client and closed once no longer valid.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(ServerLevel level, String name, UUID uuid) { super(level, name, uuid); }

    /**
     * Always applies the mode here. Minecraft skips an unchanged one.
     */
    public void m_143403_(GameType mode) { gameMode = mode; mode.m_46398_(m_150110_()); m_6885_(); }
    @Override public boolean m_7500_() { return gameMode == GameType.CREATIVE; }

    @Override public void tick() {
        super.tick();
        if (containerMenu != null) { containerMenu.m_38946_(); if (!containerMenu.m_6875_(this)) closeContainer(); }
    }
    public void closeContainer() {
        AbstractContainerMenu menu = containerMenu;
        if (menu == null) return;
        containerMenu = null;
        menu.m_6877_(this);
        if (Minecraft.m_91087_().serverPlayer == this) Minecraft.m_91087_().f_91080_ = null;
    }
}
