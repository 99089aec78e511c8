// Stand-in for Minecraft's Inventory: 36 main slots (0 to 8 the hotbar) and the off hand (slot 40).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player f_35978_;
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_)), f_35976_ = new ArrayList<>(List.of(ItemStack.f_41583_));
    public int selected;

    public Inventory(Player player) { f_35978_ = player; }
    /**
     * Slots 36 to 39 hold armor in Minecraft; here they throw IndexOutOfBoundsException.
     */
    @Override public ItemStack m_8020_(int slot) { return slot == 40 ? f_35976_.get(0) : f_35974_.get(slot); }
    @Override public void m_6836_(int slot, ItemStack stack) { if (slot == 40) f_35976_.set(0, stack); else f_35974_.set(slot, stack); }

    public boolean m_36054_(ItemStack stack) {
        // Stacks merge in slot order and skip the off hand; Minecraft tries the selected slot and
        // the off hand first.
        for (ItemStack s : f_35974_) if (!stack.m_41619_() && ItemStack.m_150942_(s, stack)) { int move = Math.max(0, Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_())); s.m_41769_(move); stack.m_41774_(move); }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) if (f_35974_.get(i).m_41619_()) { int move = Math.min(stack.m_41613_(), stack.m_41741_()); ItemStack put = stack.m_41777_(); put.m_41764_(move); f_35974_.set(i, put); stack.m_41774_(move); }
        return stack.m_41619_();
    }
    public void tick() {
        for (int i = 0; i < 36; i++) f_35974_.get(i).m_41720_().m_6883_(f_35974_.get(i), f_35978_.m_9236_(), f_35978_, i, i == selected);
        f_35976_.get(0).m_41720_().m_6883_(f_35976_.get(0), f_35978_.m_9236_(), f_35978_, 0, false);
    }
}
