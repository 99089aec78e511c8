// Stand-in for Minecraft's AbstractContainerMenu: slots, data, the cursor stack and clicks (a double click gathers from every slot that allows it); a server menu sends its slots and data (each number as 16 bits) to its client copy.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft, the server menu here hands state straight to its client copy through the
 * remote field rather than over the network.
 */
public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    public final MenuType<?> type;
    public AbstractContainerMenu remote;
    private final List<ContainerData> data = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> type, int id) { this.type = type; f_38840_ = id; }
    protected Slot m_38897_(Slot slot) { slot.index = f_38839_.size(); f_38839_.add(slot); return slot; }
    protected void m_38884_(ContainerData values) { data.add(values); }
    public ItemStack m_142621_() { return carried; }
    public void m_142503_(ItemStack stack) { carried = stack; }
    public boolean m_6366_(Player player, int id) { return false; }
    public abstract ItemStack m_7648_(Player player, int index);
    public abstract boolean m_6875_(Player player);
    public boolean m_5882_(ItemStack stack, Slot slot) { return true; }

    /**
     * Copies every slot, every data value and the cursor stack each call, where Minecraft sends
     * only the values that changed since the last call.
     */
    public void m_38946_() {
        if (remote == null) return;
        for (int i = 0; i < f_38839_.size(); i++) remote.f_38839_.get(i).m_5852_(f_38839_.get(i).m_7993_().m_41777_());
        for (int d = 0; d < data.size(); d++) for (int i = 0; i < data.get(d).getCount(); i++) remote.data.get(d).m_8050_(i, (short) data.get(d).m_6413_(i));
        remote.carried = carried.m_41777_();
    }

    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        // In this stub, a slot index outside the list, such as the one for a click outside the
        // window, does nothing, where Minecraft drops the carried stack.
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        if (type == ClickType.QUICK_MOVE) { m_7648_(player, slotId); return; }
        if (type == ClickType.PICKUP_ALL) {
            for (Slot slot : f_38839_) {
                ItemStack in = slot.m_7993_();
                if (carried.m_41619_() || in.m_41619_() || !ItemStack.m_150942_(in, carried) || !m_5882_(carried, slot)) continue;
                int take = Math.min(in.m_41613_(), carried.m_41741_() - carried.m_41613_());
                carried.m_41769_(take); in.m_41774_(take);
                slot.m_5852_(in.m_41619_() ? ItemStack.f_41583_ : in);
            }
            return;
        }
        Slot slot = f_38839_.get(slotId);
        ItemStack in = slot.m_7993_();
        if (carried.m_41619_()) {
            if (in.m_41619_()) return;
            int take = button == 0 ? in.m_41613_() : (in.m_41613_() + 1) / 2;
            carried = in.m_41777_(); carried.m_41764_(take); in.m_41774_(take);
            slot.m_5852_(in.m_41619_() ? ItemStack.f_41583_ : in);
        } else if (slot.m_5857_(carried)) {
            if (!in.m_41619_() && !ItemStack.m_150942_(in, carried)) { slot.m_5852_(carried); carried = in; return; }
            int move = Math.min(button == 0 ? carried.m_41613_() : 1, Math.min(slot.getMaxStackSize(), carried.m_41741_()) - in.m_41613_());
            if (move <= 0) return;
            ItemStack put = carried.m_41777_(); put.m_41764_(in.m_41613_() + move); carried.m_41774_(move);
            slot.m_5852_(put);
        }
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean backwards) {
        boolean moved = false;
        // The second pass here can spread one stack over several empty slots, where Minecraft
        // fills the first empty slot that accepts it and stops.
        for (int pass = 0; pass < 2; pass++) for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
            Slot slot = f_38839_.get(backwards ? end - 1 - n : start + n);
            ItemStack in = slot.m_7993_();
            boolean fits = pass == 0 ? !in.m_41619_() && ItemStack.m_150942_(in, stack) : in.m_41619_() && slot.m_5857_(stack);
            int move = fits ? Math.min(stack.m_41613_(), Math.min(slot.getMaxStackSize(), stack.m_41741_()) - in.m_41613_()) : 0;
            if (move <= 0) continue;
            ItemStack put = stack.m_41777_(); put.m_41764_(in.m_41613_() + move); stack.m_41774_(move);
            slot.m_5852_(put); moved = true;
        }
        return moved;
    }

    public void m_6877_(Player player) {
        if (carried.m_41619_()) return;
        if (!player.m_150109_().m_36054_(carried)) player.m_36176_(carried, false);
        carried = ItemStack.f_41583_;
    }
}
