// Stand-in for Forge's LivingKnockBackEvent: a living entity is about to be knocked back; cancelling keeps it in place.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

/**
 * The strength is fixed here; Forge's setStrength lets listeners change it.
 */
public class LivingKnockBackEvent extends LivingEvent {
    public final float strength;
    public LivingKnockBackEvent(LivingEntity entity, float strength) { super(entity); this.strength = strength; }
}
