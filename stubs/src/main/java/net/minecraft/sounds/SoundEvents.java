// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent f_11739_ = new SoundEvent("block.beacon.ambient"), f_11939_ = new SoundEvent("entity.fishing_bobber.retrieve"), f_12513_ = new SoundEvent("ui.toast.challenge_complete"), f_144050_ = new SoundEvent("block.amethyst_block.chime"), f_144243_ = new SoundEvent("block.amethyst_cluster.place");
}
