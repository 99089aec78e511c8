// Stand-in for Minecraft's MultiPlayerGameMode: hands the client's menu buttons and slot clicks to the server player's open menu.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    private final ServerPlayer player;
    public MultiPlayerGameMode(ServerPlayer player) { this.player = player; }

    /**
     * Calls the server menu directly here. Minecraft sends a packet instead.
     */
    public void m_105208_(int containerId, int buttonId) {
        AbstractContainerMenu menu = player.containerMenu;
        if (menu != null && menu.f_38840_ == containerId && menu.m_6366_(player, buttonId)) menu.m_38946_();
    }
    public void clickSlot(int containerId, int slot, int button, ClickType type) {
        AbstractContainerMenu menu = player.containerMenu;
        if (menu != null && menu.f_38840_ == containerId) { menu.m_150399_(slot, button, type, player); menu.m_38946_(); }
    }
}
