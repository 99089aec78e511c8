// Stand-in for Minecraft's ServerPlayer: a joined player; after its tick its open menu is sent to the client and closed once no longer valid.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, String name, UUID uuid) { super(level, name, uuid); }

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
