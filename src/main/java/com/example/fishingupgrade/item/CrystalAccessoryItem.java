/*
 * Defines the crystal accessory item, whose use opens an upgrade screen bound to one specific
 * accessory stack. Its tooltip shows that stack's crystal points, read through
 * CrystalAccessoryData. open picks the stack from two player stacks in turn and then from
 * FishingUtil's equipped lookup, and passes the chosen stack into each CrystalAccessoryMenu it
 * creates.
 */
package com.example.fishingupgrade.item;

import com.example.fishingupgrade.menu.CrystalAccessoryMenu;
import com.example.fishingupgrade.registry.ModItems;
import com.example.fishingupgrade.util.CrystalAccessoryData;
import com.example.fishingupgrade.util.FishingUtil;

import java.util.List;

import javax.annotation.Nullable;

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
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class CrystalAccessoryItem extends Item {
    public CrystalAccessoryItem() { super(new Properties().m_41487_(1)); }
    /**
     * Rejects empty stacks before comparing against the registered crystal accessory item.
     */
    public static boolean is(ItemStack s){return !s.m_41619_() && s.m_150930_(ModItems.CRYSTAL_ACCESSORY.get());}
    public static ItemStack findEquipped(Player p){ return FishingUtil.findCrystalAccessory(p); }
    /**
     * The lookup order decides which accessory is used when several are present: the first player
     * stack wins, then the second, then the equipped one. If none matches, the method returns with
     * no message. The chosen stack is copied to a final local so the anonymous provider can
     * capture it, which means the menu is built with that exact stack reference.
     */
    public static void open(ServerPlayer player){ ItemStack s=player.m_21205_(); if(!is(s)) s=player.m_21206_(); if(!is(s)) s=findEquipped(player); if(!is(s)) return; ItemStack finalStack=s; NetworkHooks.openScreen(player,new MenuProvider(){ public Component m_5446_(){return Component.m_237115_("container.fishingupgrade.crystal_accessory");} public AbstractContainerMenu m_7208_(int id, Inventory inv, Player p){ return new CrystalAccessoryMenu(id,inv,finalStack);} }); }
    /**
     * The screen opens only on the server for a ServerPlayer, just as the cooler does, and the
     * held stack is handed back.
     */
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { if(!level.f_46443_&&player instanceof ServerPlayer sp) open(sp); return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_()); }
    /**
     * Both tooltip lines are fixed Japanese text: the first shows the current crystal point total,
     * and the second says that right-clicking opens the upgrade GUI.
     */
    @Override public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag){ tooltip.add(Component.m_237113_("クリスタルポイント: "+CrystalAccessoryData.points(stack))); tooltip.add(Component.m_237113_("右クリックで強化GUIを開く")); }
}
