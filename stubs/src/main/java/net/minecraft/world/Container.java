// Stand-in for Minecraft's Container: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    ItemStack m_8020_(int slot);
    void m_6836_(int slot, ItemStack stack);
    default ItemStack m_8016_(int slot) { ItemStack s = m_8020_(slot); m_6836_(slot, ItemStack.f_41583_); return s; }
    default boolean m_7013_(int slot, ItemStack stack) { return true; }
    default int m_6893_() { return 64; }
    /**
     * Does nothing by default, while Minecraft's Container leaves it abstract.
     */
    default void m_6596_() {}
}
