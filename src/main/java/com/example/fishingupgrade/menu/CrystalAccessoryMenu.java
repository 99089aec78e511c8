/*
 * Lets a player feed crystal items into a crystal accessory for points and spend those points on
 * skill levels. The accessory is the stack passed in, or for the two-argument constructor the
 * main-hand stack, else the off-hand stack, else FishingUtil.findCrystalAccessory. CONSUME_BUTTON
 * turns the whole input stack into points, and button ids from 0 up to the skill count buy that
 * skill. After each change, syncData copies the points and every skill level into the data array
 * that getPoints and getLevel read.
 */
package com.example.fishingupgrade.menu;

import com.example.fishingupgrade.item.CrystalAccessoryItem;
import com.example.fishingupgrade.registry.ModMenus;
import com.example.fishingupgrade.util.CrystalAccessoryData;
import com.example.fishingupgrade.util.FishingUtil;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CrystalAccessoryMenu extends AbstractContainerMenu {
   /**
    * Button id for consuming the input; it is checked before the skill ids 0 up to the skill count
    * minus 1.
    */
   public static final int CONSUME_BUTTON = 100;

   private final Player player;
   private final ItemStack accessory;
   private final SimpleContainer input = new SimpleContainer(1);
   /**
    * Two entries per value, one for the points plus one per skill, each split into low and high 16
    * bits by set; e.g. 4 skills give 10 entries.
    */
   private final ContainerData data = new SimpleContainerData(2 * (1 + CrystalAccessoryData.Skill.values().length));

   public CrystalAccessoryMenu(int id, Inventory inv) {
      this(id, inv, findAccessory(inv.f_35978_));
   }

   public CrystalAccessoryMenu(int id, Inventory inv, ItemStack accessory) {
      super(ModMenus.CRYSTAL_ACCESSORY_MENU.get(), id);
      this.player = inv.f_35978_;
      this.accessory = accessory;
      // The input slot is added first, so it is slot 0 and the player's inventory fills slots 1 to
      // 36; the transfer method below depends on this order.
      this.m_38897_(new Slot(input, 0, 18, 24) {
         @Override
         public boolean m_5857_(ItemStack stack) {
            return CrystalAccessoryData.crystalValue(stack) > 0;
         }
      });
      addPlayerInventory(inv);
      m_38884_(data);
      syncData();
   }

   private static ItemStack findAccessory(Player player) {
      if (CrystalAccessoryItem.is(player.m_21205_())) return player.m_21205_();
      if (CrystalAccessoryItem.is(player.m_21206_())) return player.m_21206_();
      return FishingUtil.findCrystalAccessory(player);
   }

   private void addPlayerInventory(Inventory inv) {
      for (int row = 0; row < 3; row++) {
         for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 116 + row * 18));
         }
      }
      for (int col = 0; col < 9; col++) {
         this.m_38897_(new Slot(inv, col, 8 + col * 18, 174));
      }
   }

   private void syncData() {
      if (accessory.m_41619_()) return;
      set(0, CrystalAccessoryData.points(accessory));
      CrystalAccessoryData.Skill[] skills = CrystalAccessoryData.Skill.values();
      for (int i = 0; i < skills.length; i++) {
         set(i + 1, CrystalAccessoryData.level(accessory, skills[i]));
      }
   }

   // Menu data reaches the client as 16-bit numbers, so each value is sent as two halves
   private void set(int index, int value) { data.m_8050_(2 * index, value & 0xFFFF); data.m_8050_(2 * index + 1, value >>> 16); }
   /**
    * Reassembles the halves, e.g. 70000 is stored as 4464 and 1, and 4464 | 1 << 16 gives 70000
    * again.
    */
   private int get(int index) { return data.m_6413_(2 * index) & 0xFFFF | data.m_6413_(2 * index + 1) << 16; }

   public int getPoints() { return get(0); }
   public int getLevel(CrystalAccessoryData.Skill skill) { return get(skill.ordinal() + 1); }

   @Override
   public void m_38946_() {
      // Each call first refreshes the data array from the accessory, so the superclass step sees
      // the current points and levels.
      syncData();
      super.m_38946_();
   }

   @Override
   public boolean m_6366_(Player player, int id) {
      if (accessory.m_41619_()) return false;
      if (id == CONSUME_BUTTON) {
         ItemStack stack = input.m_8020_(0);
         int value = CrystalAccessoryData.crystalValue(stack);
         if (value <= 0) return false;
         // The product is taken in long and capped at Integer.MAX_VALUE; e.g. a value of 5 times
         // 64 items adds 320 points.
         long added = (long) value * stack.m_41613_();
         long next = Math.min(Integer.MAX_VALUE, CrystalAccessoryData.points(accessory) + added);
         CrystalAccessoryData.setPoints(accessory, (int) next);
         input.m_6836_(0, ItemStack.f_41583_);
         syncData();
         m_38946_();
         return true;
      }
      // Any other id outside 0 to skill count minus 1 is refused; a valid id buys the skill with
      // that ordinal.
      if (id < 0 || id >= CrystalAccessoryData.Skill.values().length) return false;
      boolean bought = CrystalAccessoryData.buy(accessory, CrystalAccessoryData.Skill.values()[id]);
      if (bought) {
         syncData();
         m_38946_();
      }
      return bought;
   }

   @Override
   public ItemStack m_7648_(Player player, int index) {
      ItemStack empty = ItemStack.f_41583_;
      // A stack in slot 0 goes to m_38903_ over slots 1 up to the slot count with the last flag
      // true; a player stack with crystal value goes to slot 0 only; anything else returns empty.
      if (index < 0 || index >= this.f_38839_.size()) return empty;
      Slot slot = this.f_38839_.get(index);
      if (!slot.m_6657_()) return empty;
      ItemStack original = slot.m_7993_();
      ItemStack copy = original.m_41777_();
      if (index == 0) {
         if (!this.m_38903_(original, 1, this.f_38839_.size(), true)) return empty;
      } else if (CrystalAccessoryData.crystalValue(original) > 0) {
         if (!this.m_38903_(original, 0, 1, false)) return empty;
      } else {
         return empty;
      }
      if (original.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
      else slot.m_6654_();
      return copy;
   }

   @Override
   public boolean m_6875_(Player player) {
      // The menu stays valid while the player is alive, the accessory stack is not empty, and a
      // crystal accessory is held or found.
      if (!player.m_6084_() || accessory.m_41619_()) return false;
      if (CrystalAccessoryItem.is(player.m_21205_())) return true;
      if (CrystalAccessoryItem.is(player.m_21206_())) return true;
      return !FishingUtil.findCrystalAccessory(player).m_41619_();
   }

   @Override
   public void m_6877_(Player player) {
      super.m_6877_(player);
      // Items left in the input slot go back to the inventory on close, or are dropped when
      // m_36054_ returns false.
      ItemStack remainder = input.m_8016_(0);
      if (!remainder.m_41619_() && !player.m_150109_().m_36054_(remainder)) player.m_36176_(remainder, false);
   }
}
