// Stand-in for Minecraft's Entity: position, movement, removal and Forge's persistent data, on a flat world where everything rests on the ground.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_WITH_PLAYER }
    private static int lastId;
    public int f_19797_, f_19802_;
    private final int id = ++lastId;
    protected UUID uuid = UUID.randomUUID();
    private final Level level;
    private double x, y, z;
    protected float width = 0.6F, height = 1.8F;
    private Vec3 motion = Vec3.ZERO;
    private RemovalReason removal;
    private boolean invulnerable;
    public boolean inLava, onFire;
    private CompoundTag persistentData = new CompoundTag();

    public Entity(Level level) { this.level = level; }
    public Level m_9236_() { return level; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public AABB m_20191_() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }
    /**
     * Always true, while Minecraft works out whether the entity stands on a block.
     */
    public boolean m_20096_() { return true; }
    /**
     * These read public flags that nothing here updates; Minecraft derives lava contact from
     * fluids and burning from remaining fire ticks.
     */
    public boolean m_20077_() { return inLava; }
    public boolean m_6060_() { return onFire; }
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean isInvulnerable() { return invulnerable; }
    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 motion) { this.motion = motion; }
    public void m_20334_(double dx, double dy, double dz) { motion = new Vec3(dx, dy, dz); }
    public double m_20280_(Entity o) { double dx = x - o.x, dy = y - o.y, dz = z - o.z; return dx * dx + dy * dy + dz * dz; }
    public MinecraftServer m_20194_() { return level instanceof ServerLevel server ? server.server : null; }
    public boolean m_6084_() { return removal == null; }
    public boolean m_213877_() { return removal != null; }
    public void m_146870_() { remove(RemovalReason.DISCARDED); }
    public void remove(RemovalReason reason) { removal = reason; level.entities.remove(this); }
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public DamageSources m_269291_() { return level.damageSources; }
    public CompoundTag getPersistentData() { return persistentData; }
    public void setPersistentData(CompoundTag data) { persistentData = data; }
    public void tick() { f_19797_++; if (f_19802_ > 0) f_19802_--; }
}
