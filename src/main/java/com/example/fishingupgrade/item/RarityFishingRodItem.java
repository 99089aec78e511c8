/*
 * Defines a fishing rod whose behaviour depends on its rarity and on per-stack NBT: a compound of
 * rolled effects, a successful-catch counter and a fusion counter. Effects are rolled lazily
 * through FishingUtil.ensureEffects when the rod is crafted, ticked in an inventory or used, so a
 * rod without them shows an unidentified line. Casting needs an equipped cooler, and the rod can
 * recall a hook flagged as persistent in the player's data. The fishpower effect multiplied by the
 * catch count becomes a main-hand attack modifier, and dropped rods can fuse through RodFusion.
 */
package com.example.fishingupgrade.item;

import com.example.fishingupgrade.event.RodFusion;
import com.example.fishingupgrade.registry.ModItems;
import com.example.fishingupgrade.util.FishingUtil;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

public class RarityFishingRodItem extends FishingRodItem {
    /**
     * NBT key of the compound holding rolled effects such as fishpower; when it is absent, the
     * effects have not been rolled yet.
     */
    public static final String EFFECTS = "FishingUpgradeEffects";
    public static final String SUCCESSFUL_CATCHES = "FishingUpgradeSuccessfulCatches";
    public static final String FUSION_COUNT = "FishingUpgradeFusionCount";
    /**
     * A fixed UUID keeps the attack modifier's identity the same each time the modifier map is
     * rebuilt.
     */
    private static final UUID FISHING_POWER_DAMAGE_UUID = UUID.fromString("ec9c4a63-a0b0-4c7a-9947-1a1a37ed4f3c");

    public final ModItems.RodRarity rarity;

    public RarityFishingRodItem(ModItems.RodRarity rarity) {
        super(new Properties().m_41487_(1));
        this.rarity = rarity;
    }

    @Override public boolean m_8120_(ItemStack stack){ return false; }
    @Override public int m_6473_(){ return 0; }
    @Override public boolean m_5812_(ItemStack stack){ return true; }
    /**
     * Enchanting-table application is refused for every enchantment.
     */
    @Override public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment){ return false; }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        // Rolls the effects when the crafting hook fires, using a random source taken from the
        // crafting player.
        FishingUtil.ensureEffects(stack, rarity, player.m_217043_());
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        ChatFormatting c = FishingUtil.color(rarity);
        // The display name is the rarity's name followed by the Japanese word for fishing rod,
        // coloured by rarity.
        return Component.m_237113_(rarity.name + "釣り竿").m_130940_(c);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("レアリティ: ").m_130940_(ChatFormatting.GRAY).m_7220_(Component.m_237113_(rarity.name).m_130940_(FishingUtil.color(rarity))));
        CompoundTag tag = stack.m_41737_(EFFECTS);
        if (tag == null) {
            tooltip.add(Component.m_237113_("未鑑定の効果（クラフト時に決定）").m_130940_(ChatFormatting.DARK_GRAY));
        } else {
            FishingUtil.appendEffectTooltip(tag, tooltip);
            int fishPower = tag.m_128451_("fishpower");
            // The catch and bonus lines appear only when fishpower is positive; for example,
            // fishpower 2 with 5 successful catches shows a bonus of +10.
            if (fishPower > 0) {
                int catches = successfulCatches(stack);
                tooltip.add(Component.m_237113_("釣り成功回数: " + catches).m_130940_(ChatFormatting.DARK_GRAY));
                tooltip.add(Component.m_237113_("現在の釣り竿攻撃力ボーナス: +" + (catches * fishPower)).m_130940_(ChatFormatting.RED));
            }
            int fuse = fusionCount(stack);
            // The fusion count appears only after at least one fusion, and it is shown even for
            // rods with no fishpower.
            if (fuse > 0) tooltip.add(Component.m_237113_("合成回数: " + fuse).m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        // Dropped rods survive lava and fire
        if (entity.m_20077_() || entity.m_6060_()) {
            entity.m_20331_(true);
        }
        // Fusion is attempted only on the server, and returning true when it succeeds tells Forge
        // to skip the rest of this dropped entity's update.
        if (!entity.m_9236_().f_46443_ && RodFusion.tryFuse(entity)) return true;
        return false;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        // Fills in effects for rods that reach an inventory without passing through the crafting
        // hook, but only on the server and only while a player holds them in an inventory.
        if (!level.f_46443_ && entity instanceof Player player) FishingUtil.ensureEffects(stack, rarity, player.m_217043_());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        if (!level.f_46443_) FishingUtil.ensureEffects(held, rarity, player.m_217043_());

        // When a hook is already out, the vanilla rod behaviour takes over to reel it in, before
        // the persistent-hook and cooler checks run.
        if (player.f_36083_ != null) return super.m_7203_(level, player, hand);

        // A hook flagged as persistent in the player's data is recalled remotely instead of a new
        // one being cast, and a sound plays at the player's position.
        if (!level.f_46443_ && player.getPersistentData().m_128471_("FishingUpgradeHasPersistentHook")) {
            FishingUtil.retrievePersistentHookRemotely(player);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11939_, SoundSource.NEUTRAL, 1f, 1f);
            return InteractionResultHolder.m_19092_(held, false);
        }

        // Without an equipped cooler no cast happens. The red message is sent only on the server,
        // but both sides return the same result without casting.
        if (!FishingUtil.hasEquippedCooler(player)) {
            if (!level.f_46443_) player.m_5661_(Component.m_237113_("クーラーボックスを装備してね！").m_130940_(ChatFormatting.RED), true);
            return InteractionResultHolder.m_19100_(player.m_21120_(hand));
        }

        InteractionResultHolder<ItemStack> result = super.m_7203_(level, player, hand);
        // The hook just created by the vanilla cast is marked persistent together with the rod
        // stack that threw it.
        if (!level.f_46443_ && player.f_36083_ != null) FishingUtil.markPersistentHook(player.f_36083_, player, held);
        return result;
    }

    public static int fusionCount(ItemStack stack){
        CompoundTag tag = stack.m_41783_();
        // A stack with no tag reads as 0, and negative stored values are clamped to 0.
        return tag == null ? 0 : Math.max(0, tag.m_128451_(FUSION_COUNT));
    }

    public static int successfulCatches(ItemStack stack){
        CompoundTag tag = stack.m_41783_();
        return tag == null ? 0 : Math.max(0, tag.m_128451_(SUCCESSFUL_CATCHES));
    }

    public static void recordSuccessfulCatch(ItemStack stack){
        if (stack.m_41619_()) return;
        // Empty stacks are skipped. Otherwise the tag is created if needed and the clamped count
        // is incremented, so a stored -3 becomes 1.
        stack.m_41784_().m_128405_(SUCCESSFUL_CATCHES, successfulCatches(stack) + 1);
    }

    public static double fishingPowerAttackBonus(ItemStack stack){
        if (stack.m_41619_()) return 0D;
        // Reads fishpower through FishingUtil.effect and multiplies it by the catch count; for
        // example, fishpower 3 after 4 catches gives 12.0.
        return (double)FishingUtil.effect(stack, "fishpower") * successfulCatches(stack);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        Multimap<Attribute, AttributeModifier> base = super.getAttributeModifiers(slot, stack);
        // Only the main hand gets the bonus, and a zero or negative bonus returns the base map
        // untouched.
        if (slot != EquipmentSlot.MAINHAND) return base;
        double bonus = fishingPowerAttackBonus(stack);
        if (bonus <= 0D) return base;

        // A new map is built from the base entries plus the bonus modifier rather than by altering
        // the inherited map, and the bonus is added as a flat ADDITION.
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.putAll(base);
        builder.put(Attributes.f_22281_, new AttributeModifier(FISHING_POWER_DAMAGE_UUID, "Fishing Upgrade successful catch power", bonus, AttributeModifier.Operation.ADDITION));
        return builder.build();
    }
}
