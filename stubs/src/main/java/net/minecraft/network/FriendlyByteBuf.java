// Stand-in for Minecraft's FriendlyByteBuf: keeps what is written, in order, and hands it back on read.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    /**
     * Holds objects, not bytes, unlike Minecraft's buffer.
     */
    private final Deque<Object> values = new ArrayDeque<>();
    public FriendlyByteBuf m_130130_(int value) { values.add(value); return this; }
    public int m_130242_() { return (Integer) values.poll(); }
    public FriendlyByteBuf m_130055_(ItemStack stack) { values.add(stack.m_41777_()); return this; }
    public ItemStack m_130267_() { return (ItemStack) values.poll(); }
}
