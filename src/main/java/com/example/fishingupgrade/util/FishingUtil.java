/*
 * Static helpers over item and entity NBT for the mod's fishing features; the class itself holds
 * only constants. Rod effects are id-to-level counts in a compound on the rod: they are rolled
 * once by rarity, read by effect(), and summed or listed by the merge and tooltip helpers. The
 * cooler keeps its contents as a list of one-item stack copies with a separate count, and every
 * cooler method reads and writes that same format. A persistent hook carries its owner and rod
 * values in its own persistent data, while the owner holds a flag that retrieval clears.
 */
package com.example.fishingupgrade.util;

import com.example.fishingupgrade.item.CoolerBoxItem;
import com.example.fishingupgrade.item.CrystalAccessoryItem;
import com.example.fishingupgrade.item.RarityFishingRodItem;
import com.example.fishingupgrade.registry.ModItems;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public final class FishingUtil {
    private FishingUtil() {}
    /**
     * Index i pairs an id with LABELS[i], so both arrays must keep one length and one order; that
     * length, 11, is also the range ensureEffects rolls over.
     */
    private static final String[] EFFECT_IDS = {"speed", "catch", "xp", "random", "fishpower", "invuln", "flight", "killpower", "fall", "deathproof", "damage"};
    private static final String[] LABELS = {"釣り速度", "釣果倍増", "経験値", "ランダム釣果", "釣り力", "釣り中無敵", "飛行", "キル強化", "落下無効", "即死無効", "フック攻撃"};
    private static final String COOLER = "FishingUpgradeCooler", COUNT = "FishingUpgradeCount";
    private static final int ENTRY_MAX = 1000, ENTRIES_MAX = 540;

    // What a player carries: the main hand, then the off hand for a rod; the main slots, then the off hand otherwise.
    public static ItemStack findFishingRod(Player player) { if (player.m_21205_().m_41720_() instanceof FishingRodItem) return player.m_21205_(); return player.m_21206_().m_41720_() instanceof FishingRodItem ? player.m_21206_() : ItemStack.f_41583_; }
    /**
     * Returns the empty stack, never null, when nothing matches, and hasEquippedCooler tests for
     * that.
     */
    private static ItemStack findCarried(Player player, Predicate<ItemStack> is) { for (ItemStack s : player.m_150109_().f_35974_) if (is.test(s)) return s; for (ItemStack s : player.m_150109_().f_35976_) if (is.test(s)) return s; return ItemStack.f_41583_; }
    public static ItemStack findCooler(Player player) { return findCarried(player, CoolerBoxItem::is); }
    public static boolean hasEquippedCooler(Player player) { return !findCooler(player).m_41619_(); }
    public static ItemStack findCrystalAccessory(Player player) { return findCarried(player, CrystalAccessoryItem::is); }

    // Rod effects: id to level under RarityFishingRodItem.EFFECTS, rolled once by rarity.
    public static int effect(ItemStack rod, String id) { CompoundTag effects = rod.m_41737_(RarityFishingRodItem.EFFECTS); return effects == null ? 0 : effects.m_128451_(id); }
    /**
     * Returns at once when the rod already has an effects compound, so a rod keeps its first roll.
     * Each of the rarity.effects draws picks one of the 11 ids and adds a level, so repeats stack:
     * draws of speed, xp, speed give speed 2 and xp 1.
     */
    public static void ensureEffects(ItemStack rod, ModItems.RodRarity rarity, RandomSource random) {
        if (rod.m_41619_() || rod.m_41737_(RarityFishingRodItem.EFFECTS) != null) return;
        CompoundTag effects = rod.m_41698_(RarityFishingRodItem.EFFECTS);
        for (int i = 0; i < rarity.effects; i++) { String id = EFFECT_IDS[random.m_188503_(EFFECT_IDS.length)]; effects.m_128405_(id, effects.m_128451_(id) + 1); }
    }
    /**
     * Sums both rods' levels per id into a new compound and changes neither rod: speed 1 and xp 2
     * merged with speed 2 give speed 3 and xp 2.
     */
    public static CompoundTag mergeRodEffects(ItemStack a, ItemStack b) {
        CompoundTag merged = new CompoundTag();
        for (ItemStack rod : List.of(a, b)) { CompoundTag effects = rod.m_41737_(RarityFishingRodItem.EFFECTS); if (effects != null) for (String id : effects.m_128431_()) merged.m_128405_(id, merged.m_128451_(id) + effects.m_128451_(id)); }
        return merged;
    }
    /**
     * Lists ids in EFFECT_IDS order, skips level 0, and uses the label at the same index.
     */
    public static void appendEffectTooltip(CompoundTag effects, List<Component> tooltip) { for (int i = 0; i < EFFECT_IDS.length; i++) if (effects.m_128451_(EFFECT_IDS[i]) > 0) tooltip.add(Component.m_237113_(LABELS[i] + " Lv." + effects.m_128451_(EFFECT_IDS[i]))); }
    /**
     * The switch must cover every RodRarity, so a new rarity will not compile until it is given a
     * colour here.
     */
    public static ChatFormatting color(ModItems.RodRarity rarity) {
        return switch (rarity) {
            case COMMON -> ChatFormatting.WHITE; case GREAT -> ChatFormatting.GREEN; case YABAI -> ChatFormatting.AQUA; case SUPER_YABAI -> ChatFormatting.BLUE; case EGUI -> ChatFormatting.LIGHT_PURPLE;
            case BARI_EGUI -> ChatFormatting.DARK_PURPLE; case FUTSUU_NI_KAMI -> ChatFormatting.GOLD; case KAMI_YABAI -> ChatFormatting.YELLOW; case KAMI_EGUI -> ChatFormatting.RED; case EGGGGG -> ChatFormatting.DARK_RED;
        };
    }

    // Catch
    public static ItemStack commonCrystal() { return new ItemStack(ModItems.CRYSTALS.get(ModItems.RodRarity.COMMON).get()); }
    /**
     * A rarity other than COMMON gives its crystal when a draw from 2 values is 0; otherwise the
     * empty stack is returned.
     */
    public static ItemStack rollBonusCrystal(RandomSource random, ModItems.RodRarity rarity) { return rarity != ModItems.RodRarity.COMMON && random.m_188503_(2) == 0 ? new ItemStack(ModItems.CRYSTALS.get(rarity).get()) : ItemStack.f_41583_; }
    /**
     * Halves round up before the cast: 2.5 gives 3 and -2.5 gives -2.
     */
    public static int round(double value) { return (int) Math.round(value); }
    /**
     * Works on a copy, so removing Items.f_41852_ leaves the registry unchanged.
     */
    public static ItemStack randomRegistryItem(RandomSource random) { List<Item> items = new ArrayList<>(ForgeRegistries.ITEMS.getValues()); items.remove(Items.f_41852_); return new ItemStack(items.get(random.m_188503_(items.size()))); }

    // Cooler storage: entries in the order stored, each a one-item copy with its count, up to 1000 an entry and 540 entries.
    private static ListTag entries(ItemStack cooler) { CompoundTag tag = cooler.m_41784_(); if (!tag.m_128425_(COOLER, 9)) tag.m_128365_(COOLER, new ListTag()); return tag.m_128437_(COOLER, 10); }
    /**
     * The copy is saved at count 1, and the real amount, up to ENTRY_MAX, goes under COUNT.
     * entries() adds the list when it is missing and returns the list held in the tag, which the
     * writers below edit in place.
     */
    private static CompoundTag entry(ItemStack stack, int count) { ItemStack one = stack.m_41777_(); one.m_41764_(1); CompoundTag entry = one.m_41739_(new CompoundTag()); entry.m_128405_(COUNT, count); return entry; }
    public static List<ItemStack> readCooler(ItemStack cooler) {
        List<ItemStack> stacks = new ArrayList<>();
        if (cooler.m_41619_() || cooler.m_41783_() == null) return stacks;
        // Counts come from COUNT, so one stack can hold up to 1000, beyond a normal stack size.
        for (Tag tag : cooler.m_41783_().m_128437_(COOLER, 10)) { ItemStack stack = ItemStack.m_41712_((CompoundTag) tag); stack.m_41764_(((CompoundTag) tag).m_128451_(COUNT)); stacks.add(stack); }
        return stacks;
    }
    /**
     * Returns how many items were stored; the passed stack is only read, so the caller must take
     * that many off it.
     */
    public static int addToCoolerSafely(ItemStack cooler, ItemStack stack) {
        if (cooler.m_41619_() || stack.m_41619_()) return 0;
        ListTag list = entries(cooler);
        int left = stack.m_41613_();
        for (Tag tag : list) {
            CompoundTag entry = (CompoundTag) tag;
            // Only entries of the same item and tags are topped up, each to at most ENTRY_MAX, in
            // list order.
            if (left == 0 || !ItemStack.m_150942_(ItemStack.m_41712_(entry), stack)) continue;
            int add = Math.min(left, ENTRY_MAX - entry.m_128451_(COUNT));
            entry.m_128405_(COUNT, entry.m_128451_(COUNT) + add);
            left -= add;
        }
        // The rest goes into new entries of up to ENTRY_MAX each while the list is under
        // ENTRIES_MAX. For example, 2500 cod with one cod entry at 900 tops that entry up by 100,
        // adds entries of 1000, 1000 and 400, and returns 2500; 540 full entries take nothing and
        // return 0.
        for (; left > 0 && list.size() < ENTRIES_MAX; left -= Math.min(left, ENTRY_MAX)) list.add(entry(stack, Math.min(left, ENTRY_MAX)));
        return stack.m_41613_() - left;
    }
    /**
     * The sort by registry key text is stable, so entries of one item keep their order, stay
     * unmerged and keep their counts.
     */
    public static void sortCooler(ItemStack cooler) {
        List<ItemStack> stacks = readCooler(cooler);
        stacks.sort(Comparator.comparing(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).toString()));
        ListTag list = entries(cooler);
        list.clear();
        for (ItemStack s : stacks) list.add(entry(s, s.m_41613_()));
    }
    /**
     * An index outside the list is ignored. Removing at least the entry's amount deletes the entry
     * and shifts later indices down; otherwise the amount drops, so 5 less 3 leaves 2.
     */
    public static void removeFromCooler(ItemStack cooler, int index, int count) {
        ListTag list = entries(cooler);
        if (index < 0 || index >= list.size()) return;
        CompoundTag entry = (CompoundTag) list.get(index);
        if (entry.m_128451_(COUNT) <= count) list.remove(index); else entry.m_128405_(COUNT, entry.m_128451_(COUNT) - count);
    }

    // Persistent hooks: marked in the hook's persistent data, flagged on the owner's.
    public static void markPersistentHook(FishingHook hook, Player player, ItemStack rod) {
        // Rod values are copied at cast time, so later changes to the rod do not reach the hook.
        CompoundTag data = hook.getPersistentData();
        data.m_128379_("FishingUpgradePersistentHook", true);
        data.m_128362_("FishingUpgradeHookOwner", player.m_20148_());
        data.m_128405_("FishingUpgradeHookDamageLevel", effect(rod, "damage"));
        data.m_128347_("FishingUpgradeHookRodAttackBonus", RarityFishingRodItem.fishingPowerAttackBonus(rod));
        player.getPersistentData().m_128379_("FishingUpgradeHasPersistentHook", true);
    }
    public static boolean isPersistentHook(FishingHook hook) { return hook.getPersistentData().m_128471_("FishingUpgradePersistentHook"); }
    public static void clearPersistentHookFlag(Player player) { if (player != null) player.getPersistentData().m_128379_("FishingUpgradeHasPersistentHook", false); }
    public static void retrievePersistentHookRemotely(Player player) {
        FishingHook found = null;
        // Scans every entity in every level of the player's server; if several hooks name this
        // owner, only the last one found is removed.
        if (player.m_20194_() != null) for (ServerLevel level : player.m_20194_().m_129785_()) for (Entity entity : level.m_8583_())
            if (entity instanceof FishingHook hook && isPersistentHook(hook) && hook.getPersistentData().m_128403_("FishingUpgradeHookOwner") && player.m_20148_().equals(hook.getPersistentData().m_128342_("FishingUpgradeHookOwner"))) found = hook;
        // AllowRemoval must be set first, because a persistent hook refuses to be discarded
        // without it.
        if (found != null) { found.getPersistentData().m_128379_("FishingUpgradeAllowRemoval", true); found.m_146870_(); }
        // The flag is cleared even when no hook was found or the player has no server.
        clearPersistentHookFlag(player);
    }
}
