/*
 * Checks the rarity rod item through HostTestBase helpers: fusion of two dropped rods, effect
 * levels rolled by rarity, name and tooltip text, the attack bonus of a fishpower rod in the main
 * hand, and rods outliving lava. Most asserts depend on how many ticks(n) have run. The two
 * helpers read a rod back as tooltip text and as a sum of effect levels.
 */
package com.example.fishingupgrade.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.fishingupgrade.HostTestBase;
import com.example.fishingupgrade.registry.ModItems;
import com.example.fishingupgrade.registry.ModItems.RodRarity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class RarityFishingRodItemTest extends HostTestBase {
    /**
     * m_7373_ must tolerate null for both the level and the last argument; the asserts compare the
     * list's toString, the line texts in brackets, comma separated.
     */
    private static String tooltip(ItemStack rod) { List<Component> lines = new ArrayList<>(); rod.m_41720_().m_7373_(rod, null, lines, null); return lines.toString(); }
    /**
     * Speed 2 and catch 1 sum to 3; the rod must already carry the EFFECTS tag, since the loop
     * reads it without a check.
     */
    private static int levels(ItemStack rod) { CompoundTag effects = rod.m_41737_(RarityFishingRodItem.EFFECTS); int sum = 0; for (String id : effects.m_128431_()) sum += effects.m_128451_(id); return sum; }

    @Test void twoRodsLyingTogetherFuseIntoOneOfTheHigherRarity() {
        ItemEntity great = drop(20_000, 2000, rod(RodRarity.GREAT, "speed", "catch")), egui = drop(20_000.1, 2000, rod(RodRarity.EGUI, "speed"));
        // Both rods exist after 20 ticks and one is gone after the 21st, so fusion needs more than
        // 20 ticks of lying together; whichever entity survives holds the result.
        ticks(20);
        assertTrue(great.m_6084_() && egui.m_6084_());
        ticks(1);
        ItemEntity fused = great.m_6084_() ? great : egui;
        assertFalse(great.m_6084_() && egui.m_6084_());
        assertTrue(fused.m_32055_().m_150930_(ModItems.RODS.get(RodRarity.EGUI).get()));
        // Levels add per effect: speed 1 + 1 = 2 and catch 1, and the survivor becomes the EGUI
        // rod.
        assertEquals("{speed=2, catch=1}", fused.m_32055_().m_41737_(RarityFishingRodItem.EFFECTS).toString());
        assertEquals(1, RarityFishingRodItem.fusionCount(fused.m_32055_()));
    }

    @Test void threeRodsTogetherDoNotFuse() {
        List<ItemEntity> rods = List.of(drop(21_000, 2000, rod(RodRarity.COMMON)), drop(21_000.1, 2000, rod(RodRarity.COMMON)), drop(21_000.2, 2000, rod(RodRarity.COMMON)));
        ticks(25);
        assertTrue(rods.stream().allMatch(ItemEntity::m_6084_));
    }

    @Test void effectsAreRolledOnceByRarityWhenCarriedOrCrafted() {
        ServerPlayer player = join("Carrier", ItemStack.f_41583_, new ItemStack(ModItems.RODS.get(RodRarity.SUPER_YABAI).get()));
        ticks(1);
        ItemStack carried = player.m_150109_().f_35974_.get(1);
        CompoundTag rolled = carried.m_41737_(RarityFishingRodItem.EFFECTS).m_6426_();
        // A carried SUPER_YABAI rod rolls 7 levels within one tick, and the next tick leaves them
        // equal to the m_6426_ copy of the first roll.
        assertEquals(7, levels(carried));
        ticks(1);
        assertEquals(rolled, carried.m_41737_(RarityFishingRodItem.EFFECTS));
        ItemStack crafted = new ItemStack(ModItems.RODS.get(RodRarity.YABAI).get());
        crafted.m_41720_().m_7836_(crafted, player.m_9236_(), player);
        // Calling m_7836_ on a fresh YABAI stack rolls 5 levels at once, without any tick.
        assertEquals(5, levels(crafted));
    }

    @Test void nameAndTooltipShowRarityEffectsCatchesAndFusions() {
        ItemStack rod = rod(RodRarity.GREAT, "speed", "fishpower", "fishpower");
        rod.m_41784_().m_128405_(RarityFishingRodItem.SUCCESSFUL_CATCHES, 3);
        rod.m_41784_().m_128405_(RarityFishingRodItem.FUSION_COUNT, 2);
        assertEquals("すごい釣り竿", rod.m_41786_().getString());
        assertEquals(ChatFormatting.GREEN, ((MutableComponent) rod.m_41786_()).style);
        // Two fishpower names give Lv.2; the bonus +6 is fishpower 2 × 3 catches, the same rule
        // that gives 2 × 4 = 8 in the next test.
        assertEquals("[レアリティ: すごい, 釣り速度 Lv.1, 釣り力 Lv.2, 釣り成功回数: 3, 現在の釣り竿攻撃力ボーナス: +6, 合成回数: 2]", tooltip(rod));
        // A stack with no effects tag shows only its rarity and the not-yet-rolled line.
        assertEquals("[レアリティ: すごい, 未鑑定の効果（クラフト時に決定）]", tooltip(new ItemStack(rod.m_41720_())));
        assertTrue(rod.m_41720_().m_5812_(rod) && !rod.m_41720_().m_8120_(rod) && !rod.m_41720_().canApplyAtEnchantingTable(rod, null));
    }

    @Test void aFishpowerRodInTheMainHandAddsItsBonusToAttack() {
        ItemStack rod = rod(RodRarity.COMMON, "fishpower", "fishpower");
        rod.m_41784_().m_128405_(RarityFishingRodItem.SUCCESSFUL_CATCHES, 4);
        ServerPlayer player = join("Bruiser", rod);
        ticks(1);
        // Base attack 1.0 plus 2 × 4 = 8 gives 9.0; moving the selection off the rod brings it
        // back to 1.0 after one tick.
        assertEquals(9.0, player.m_21133_(Attributes.f_22281_));
        player.m_150109_().selected = 3;
        ticks(1);
        assertEquals(1.0, player.m_21133_(Attributes.f_22281_));
    }

    @Test void thrownRodsSurviveLavaWhereOtherItemsBurn() {
        ItemEntity rod = drop(22_000, 2000, rod(RodRarity.COMMON)), fish = drop(22_005, 2000, new ItemStack(Items.COD));
        rod.inLava = fish.inLava = true;
        ticks(1);
        assertTrue(rod.m_6084_() && rod.isInvulnerable());
        // f_19797_ is 1 after the single tick, so the rod kept being updated in lava while the cod
        // beside it was removed.
        assertEquals(1, rod.f_19797_);
        assertFalse(fish.m_6084_());
    }
}
