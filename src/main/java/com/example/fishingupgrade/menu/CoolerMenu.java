/*
 * Shows the stored contents of a cooler item as a paged, take-only 6-by-9 grid above the player's
 * inventory. The cooler stack is taken from the main hand, else the off hand, else
 * FishingUtil.findCooler, and it stays fixed for the life of the menu. CoolerPageContainer holds a
 * copy of one page of FishingUtil.readCooler, so every change of page or contents must go through
 * refreshPage to reload it. Buttons 0 and 1 step pages and button 2 sorts.
 */
package com.example.fishingupgrade.menu;

import com.example.fishingupgrade.item.CoolerBoxItem;
import com.example.fishingupgrade.registry.ModMenus;
import com.example.fishingupgrade.util.FishingUtil;

import java.util.List;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CoolerMenu extends AbstractContainerMenu {
   private final Player player;
   private final ItemStack cooler;
   private int page = 0;
   private static final int VISIBLE = 54;
   private final CoolerPageContainer pageContainer = new CoolerPageContainer();

   public CoolerMenu(int id, Inventory inv) {
      super(ModMenus.COOLER_MENU.get(), id);
      this.player = inv.f_35978_;
      ItemStack heldMain = player.m_21205_();
      ItemStack heldOff = player.m_21206_();
      if (CoolerBoxItem.is(heldMain)) {
         cooler = heldMain;
      } else if (CoolerBoxItem.is(heldOff)) {
         cooler = heldOff;
      } else {
         cooler = FishingUtil.findCooler(player);
      }

      // Adding these 54 slots first makes slot ids 0 to 53 the grid, which the click handler
      // relies on when it compares slotId with VISIBLE.
      for (int row = 0; row < 6; row++) {
         for (int col = 0; col < 9; col++) {
            // Row-major index, e.g. row 2, col 4 is slot 22, drawn at x 80, y 54.
            int idx = row * 9 + col;
            this.m_38897_(new Slot(pageContainer, idx, 8 + col * 18, 18 + row * 18) {
               @Override
               public boolean m_5857_(ItemStack stack) { return false; }
            });
         }
      }

      this.addPlayerInventory(inv);
      this.refreshPage();
   }

   private void addPlayerInventory(Inventory inv) {
      for (int row = 0; row < 3; row++) {
         for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 140 + row * 18));
         }
      }
      for (int col = 0; col < 9; col++) {
         this.m_38897_(new Slot(inv, col, 8 + col * 18, 198));
      }
   }

   private void refreshPage() {
      pageContainer.setPage(page);
      m_38946_();
   }

   public int getPage() { return page; }

   /**
    * Rounds up to whole pages and never gives less than 1: 0 or 54 entries give 1 page, and 55
    * entries give 2.
    */
   public int getPageCount() {
      int size = FishingUtil.readCooler(cooler).size();
      return Math.max(1, (size + VISIBLE - 1) / VISIBLE);
   }

   public void changePage(int delta) {
      int max = getPageCount() - 1;
      // Clamps instead of wrapping, so +1 on the last page leaves the page unchanged.
      page = Math.max(0, Math.min(max, page + delta));
      refreshPage();
   }

   @Override
   public boolean m_6366_(Player player, int id) {
      if (id == 0) { changePage(-1); return true; }
      if (id == 1) { changePage(1); return true; }
      if (id == 2) { // sort
         FishingUtil.sortCooler(cooler);
         page = 0;
         refreshPage();
         return true;
      }
      return false;
   }

   @Override
   public boolean m_6875_(Player player) {
      // Any cooler in either hand keeps the menu open, not only the stack this menu reads.
      if (!player.m_6084_() || cooler.m_41619_()) return false;
      if (CoolerBoxItem.is(player.m_21205_())) return true;
      if (CoolerBoxItem.is(player.m_21206_())) return true;
      return FishingUtil.hasEquippedCooler(player);
   }

   @Override
   public ItemStack m_7648_(Player player, int index) {
      return ItemStack.f_41583_;
   }

   @Override
   public boolean m_5882_(ItemStack stack, Slot slot) {
      return slot.f_40218_ != pageContainer && super.m_5882_(stack, slot);
   }

   @Override
   public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
      if (slotId < 0 || slotId >= VISIBLE) {
         super.m_150399_(slotId, button, clickType, player);
         return;
      }
      // Inside the grid only PICKUP clicks do anything.
      if (clickType != ClickType.PICKUP) return;
      ItemStack stored = pageContainer.m_8020_(slotId);
      if (stored.m_41619_()) return;
      ItemStack carried = this.m_142621_();
      int take;
      if (carried.m_41619_()) {
         // With an empty cursor, button 1 takes one item and any other button takes up to one full
         // stack, e.g. 100 stored with a max of 64 takes 64.
         take = button == 1 ? 1 : Math.min(stored.m_41741_(), stored.m_41613_());
         ItemStack picked = stored.m_41777_();
         picked.m_41764_(take);
         this.m_142503_(picked);
      } else if (ItemStack.m_150942_(carried, stored) && carried.m_41613_() < carried.m_41741_()) {
         int room = carried.m_41741_() - carried.m_41613_();
         take = button == 1 ? 1 : Math.min(room, stored.m_41613_());
         take = Math.min(take, room);
         if (take <= 0) return;
         carried.m_41769_(take);
         this.m_142503_(carried);
      } else {
         return;
      }
      // remove from cooler storage
      FishingUtil.removeFromCooler(cooler, pageContainer.absoluteIndex(slotId), take);
      // Storage is changed by absolute entry, e.g. slot 5 on page 2 is entry 113, and the grid is
      // then reloaded to show the new counts.
      refreshPage();
   }

   /**
    * A Container showing a snapshot of the cooler's stored items for the current page.
    * Its slots accept nothing; taking items out is handled by the menu's click handling above.
    */
   private class CoolerPageContainer extends SimpleContainer {
      private int currentPage;

      CoolerPageContainer() {
         super(VISIBLE);
      }

      void setPage(int p) {
         this.currentPage = p;
         for (int i = 0; i < VISIBLE; i++) {
            // Slots past the end of the list get the empty stack, so a short last page shows
            // blanks.
            this.m_6836_(i, getItemFromStorage(currentPage * VISIBLE + i));
         }
         this.m_6596_();
      }

      private ItemStack getItemFromStorage(int absolute) {
         // The list is read again for each slot, which makes 54 reads per setPage call.
         List<ItemStack> list = FishingUtil.readCooler(cooler);
         return absolute < list.size() ? list.get(absolute) : ItemStack.f_41583_;
      }

      int absoluteIndex(int local) { return currentPage * VISIBLE + local; }

      @Override
      public boolean m_7013_(int slot, ItemStack stack) { return false; }

      @Override
      public int m_6893_() { return 1000; }
   }
}
