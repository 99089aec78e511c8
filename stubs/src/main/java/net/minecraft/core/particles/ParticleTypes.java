// Stand-in for Minecraft's ParticleTypes: the particles the ritual sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions f_123767_ = new ParticleOptions() {}, f_123810_ = new ParticleOptions() {}, f_123815_ = new ParticleOptions() {};
}
