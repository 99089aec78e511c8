// Stand-in for Minecraft's Level: a dimension's entities, random and sounds (only counted).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create("overworld"), NETHER = ResourceKey.create("the_nether");
    public final RandomSource f_46441_ = new RandomSource();
    public final boolean f_46443_;
    public final List<Entity> entities = new ArrayList<>();
    public final DamageSources damageSources = new DamageSources();
    public int sounds;
    private final ResourceKey<Level> dimension;

    public Level(ResourceKey<Level> dimension, boolean clientSide) { this.dimension = dimension; f_46443_ = clientSide; }
    public boolean m_5776_() { return f_46443_; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds++; }
    /**
     * Adds the entity even when it is already listed, where Minecraft's server level refuses an
     * entity whose UUID is already present.
     */
    public boolean m_7967_(Entity entity) { if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false; entities.add(entity); return true; }
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && e.m_20191_().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }
}
