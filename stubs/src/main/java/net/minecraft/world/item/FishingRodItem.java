// Stand-in for Minecraft's FishingRodItem: using it casts a hook, or reels in the one that is out.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;

public class FishingRodItem extends Item {
    public FishingRodItem(Properties properties) { super(properties); }

    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // No sound or rod damage here, unlike Minecraft.
        if (!level.f_46443_) { if (player.f_36083_ != null) player.f_36083_.retrieve(stack); else level.m_7967_(new FishingHook(player, level)); }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
