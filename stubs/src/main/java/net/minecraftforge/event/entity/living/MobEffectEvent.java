// Stand-in for Forge's MobEffectEvent: Applicable asks whether an effect may land on a living entity (DENY refuses it).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectEvent extends LivingEvent {
    public MobEffectEvent(LivingEntity entity) { super(entity); }
    /**
     * Applicable carries no effect here, unlike Forge's, which gives getEffectInstance.
     */
    public static class Applicable extends MobEffectEvent { public Applicable(LivingEntity entity) { super(entity); } }
}
