// Stand-in for Minecraft's Item with Forge's additions: what an item does when used, held, shown or lying in the world.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    public static class Properties { int maxStackSize = 64; public Properties m_41487_(int size) { maxStackSize = size; return this; } }
    private final int maxStackSize;

    public Item(Properties properties) { maxStackSize = properties.maxStackSize; }
    @Override public Item m_5456_() { return this; }
    public int getMaxStackSize() { return maxStackSize; }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.m_19100_(player.m_21120_(hand)); }
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}
    public Component m_7626_(ItemStack stack) { ResourceLocation id = ForgeRegistries.ITEMS.getKey(this); return Component.m_237115_("item." + id.namespace() + "." + id.path()); }
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}
    public void m_7836_(ItemStack stack, Level level, Player player) {}
    /**
     * Always false here, where Minecraft counts an item as enchantable when it stacks to one and
     * can be damaged.
     */
    public boolean m_8120_(ItemStack stack) { return false; }
    public int m_6473_() { return 0; }
    /**
     * Always false here, where Minecraft makes an enchanted stack glint.
     */
    public boolean m_5812_(ItemStack stack) { return false; }
    /**
     * Ignores the enchantment and answers with m_8120_, where Forge asks whether the enchantment's
     * category accepts the item.
     */
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) { return m_8120_(stack); }
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) { return false; }
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) { return ImmutableMultimap.of(); }
    public boolean canPerformAction(ItemStack stack, ToolAction action) { return false; }
}
