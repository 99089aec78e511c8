/*
 * Defines the cooler box item, which opens the cooler container screen for a player who has a
 * cooler equipped or held, and otherwise shows a status message. Using the item calls open on the
 * server side, and open builds an anonymous menu provider whose menus are CoolerMenu instances
 * titled from a translation key.
 */
package com.example.fishingupgrade.item;

import com.example.fishingupgrade.menu.CoolerMenu;
import com.example.fishingupgrade.registry.ModItems;
import com.example.fishingupgrade.util.FishingUtil;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class CoolerBoxItem extends Item {
    public CoolerBoxItem() { super(new Properties().m_41487_(1)); }

    /**
     * Serves as the shared check for the cooler item, and an empty stack is rejected before the
     * item comparison is made.
     */
    public static boolean is(ItemStack stack) { return !stack.m_41619_() && stack.m_150930_(ModItems.COOLER_BOX.get()); }
    public static ItemStack find(Player player) { return FishingUtil.findCooler(player); }

    public static void open(ServerPlayer player) {
        // Any of three places counts: the equipped cooler found through FishingUtil, or either of
        // the two player stacks checked with is. Only when all three fail is the need_cooler
        // message sent and the screen skipped.
        if (!FishingUtil.hasEquippedCooler(player) && !is(player.m_21205_()) && !is(player.m_21206_())) {
            player.m_5661_(Component.m_237115_("message.fishingupgrade.need_cooler"), true);
            return;
        }
        NetworkHooks.openScreen(player, new MenuProvider() {
            @Override public Component m_5446_() { return Component.m_237115_("container.fishingupgrade.cooler"); }
            // A fresh CoolerMenu is created each time the screen opens, and it receives only the
            // window id and the player inventory, not a stack.
            @Override public AbstractContainerMenu m_7208_(int id, Inventory inv, Player p) { return new CoolerMenu(id, inv); }
        });
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Only a ServerPlayer on the server side opens the screen, because NetworkHooks.openScreen
        // has to run on the server; the held stack is returned unchanged.
        if (!level.f_46443_ && player instanceof ServerPlayer sp) open(sp);
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
    }
}
