// Stand-in for Forge's NetworkHooks: opens a menu on the server player and its copy and screen on the client.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    private static int lastId;

    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        player.closeContainer();
        // This counter is shared across players; Forge uses each player's own counter.
        int id = ++lastId;
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        player.containerMenu = menu;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.serverPlayer != player) return;
        mc.syncInventory();
        menu.remote = menu.type.create(id, mc.f_91074_.m_150109_());
        menu.m_38946_();
        mc.setScreen(MenuScreens.create(menu.remote, mc.f_91074_.m_150109_(), provider.m_5446_()));
    }
}
