/*
 * Checks what a carried crystal accessory does, with skill levels set straight on the stack. It
 * covers attribute bonuses that end once the accessory leaves the inventory, a share of lost food
 * given back, a stronger jump, faster breaking, and pickaxe harvest tiers raised by the mining
 * level. Events are posted directly, so their results can be read at once.
 */
package com.example.fishingupgrade.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.fishingupgrade.HostTestBase;
import com.example.fishingupgrade.registry.ModItems;
import com.example.fishingupgrade.util.CrystalAccessoryData;
import com.example.fishingupgrade.util.CrystalAccessoryData.Skill;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

class CrystalAccessoryEffectsTest extends HostTestBase {
    private static ItemStack accessory(Skill skill, int level) { ItemStack s = new ItemStack(ModItems.CRYSTAL_ACCESSORY.get()); CrystalAccessoryData.setLevel(s, skill, level); return s; }
    private static List<Double> attributes(ServerPlayer p) { return List.of(p.m_21133_(Attributes.f_22276_), p.m_21133_(Attributes.f_22281_), p.m_21133_(Attributes.f_22279_), p.m_21133_(Attributes.f_22284_), p.m_21133_(ForgeMod.STEP_HEIGHT_ADDITION.get())); }

    @Test void skillsRaiseTheAttributesWhileCarried() {
        ItemStack accessory = accessory(Skill.HEALTH, 2);
        for (Skill skill : List.of(Skill.ATTACK, Skill.DEFENSE)) CrystalAccessoryData.setLevel(accessory, skill, 3);
        CrystalAccessoryData.setLevel(accessory, Skill.MOVE, 5);
        CrystalAccessoryData.setLevel(accessory, Skill.STEP, 1);
        // The accessory sits in slot 1, not the main hand, so carrying it alone must be enough.
        ServerPlayer player = join("Strong", ItemStack.f_41583_, accessory);
        ticks(1);
        // Values follow the order of attributes(). HEALTH 2, ATTACK 3 and DEFENSE 3 add 2, 3 and 3
        // to bases of 20, 1 and 0; MOVE 5 scales 0.1 by 1.1; STEP 1 adds 1.
        assertEquals(List.of(22.0, 4.0, 0.1 * 1.1, 3.0, 1.0), attributes(player));
        player.m_21153_(22);
        player.m_150109_().f_35974_.set(1, ItemStack.f_41583_);
        ticks(1);
        assertEquals(List.of(20.0, 1.0, 0.1, 0.0, 0.0), attributes(player));
        // Removing the accessory restores the bases, and health above the new maximum is cut to
        // 20.
        assertEquals(20, player.m_21223_());
    }

    @Test void hungerGivesBackItsShareAndCarriesTheFraction() {
        ServerPlayer player = join("Hungry", accessory(Skill.HUNGER, 50));
        ticks(1);
        player.m_36324_().m_38705_(19);
        ticks(1);
        // After the first one-point loss nothing comes back yet; at HUNGER 50 half a point is
        // carried over.
        assertEquals(19, player.m_36324_().m_38702_());
        player.m_36324_().m_38705_(18);
        ticks(1);
        // The second loss adds the carried half to its own half, so one point returns and food is
        // back at 19.
        assertEquals(19, player.m_36324_().m_38702_());
    }

    @Test void jumpAndBreakSpeedGrowWithTheirLevels() {
        ItemStack accessory = accessory(Skill.JUMP, 10);
        CrystalAccessoryData.setLevel(accessory, Skill.MINING_SPEED, 4);
        ServerPlayer player = join("Jumper", accessory);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(player));
        // JUMP 10 is expected to give an upward speed of 0.42 × 0.02 × 10 = 0.084.
        assertEquals(0.42 * 0.02 * 10, player.m_20184_().y(), 1e-9);
        PlayerEvent.BreakSpeed speed = new PlayerEvent.BreakSpeed(player, 2);
        MinecraftForge.EVENT_BUS.post(speed);
        // MINING_SPEED 4 turns a break speed of 2 into 2.4, which is 20% more.
        assertEquals(2.4f, speed.getNewSpeed(), 1e-6);
    }

    @Test void miningLevelHarvestsUpToItsTierWithAPickaxe() {
        ServerPlayer player = join("Miner", new ItemStack(Items.IRON_PICKAXE), accessory(Skill.MINING_LEVEL, 2));
        List<Boolean> harvests = new java.util.ArrayList<>();
        for (BlockState state : List.of(Blocks.IRON_ORE, Blocks.DIAMOND_ORE, Blocks.OBSIDIAN, Blocks.STONE)) {
            // Each check starts as false, so only a handler can allow the harvest.
            PlayerEvent.HarvestCheck check = new PlayerEvent.HarvestCheck(player, state, false);
            MinecraftForge.EVENT_BUS.post(check);
            harvests.add(check.canHarvest());
        }
        // At MINING_LEVEL 2 the iron pickaxe is expected to take iron and diamond ore but neither
        // obsidian nor stone; level 4 then allows stone.
        assertEquals(List.of(true, true, false, false), harvests);
        CrystalAccessoryData.setLevel(player.m_150109_().f_35974_.get(1), Skill.MINING_LEVEL, 4);
        PlayerEvent.HarvestCheck stone = new PlayerEvent.HarvestCheck(player, Blocks.STONE, false);
        MinecraftForge.EVENT_BUS.post(stone);
        assertEquals(true, stone.canHarvest());
        player.m_150109_().f_35974_.set(0, new ItemStack(Items.COD));
        PlayerEvent.HarvestCheck bare = new PlayerEvent.HarvestCheck(player, Blocks.IRON_ORE, false);
        MinecraftForge.EVENT_BUS.post(bare);
        // With a cod in the main hand in place of the pickaxe, the level gives nothing.
        assertEquals(false, bare.canHarvest());
    }
}
