// Stand-in for Forge's LivingFallEvent: a living entity lands after a fall; cancelling spares it the damage.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingFallEvent extends LivingEvent {
    public final float distance;
    /**
     * Forge lets listeners change the distance and damage multiplier; here the distance is fixed.
     */
    public LivingFallEvent(LivingEntity entity, float distance) { super(entity); this.distance = distance; }
}
