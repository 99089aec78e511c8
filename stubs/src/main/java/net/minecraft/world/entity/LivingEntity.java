// Stand-in for Minecraft's LivingEntity: health, attributes, held items and the hurt flow with Forge's events. Also the plain mob of the runs.
package net.minecraft.world.entity;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private Multimap<Attribute, AttributeModifier> handModifiers = ImmutableMultimap.of();
    private float health;

    public LivingEntity(Level level) {
        super(level);
        for (Attribute a : List.of(Attributes.f_22276_, Attributes.f_22279_, Attributes.f_22281_, Attributes.f_22284_, ForgeMod.STEP_HEIGHT_ADDITION.get())) attributes.put(a, new AttributeInstance(a));
        health = m_21233_();
    }
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.get(attribute).getValue(); }
    public float m_21223_() { return health; }
    public void m_21153_(float health) { this.health = Math.max(0, Math.min(m_21233_(), health)); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public ItemStack m_21120_(InteractionHand hand) { return ItemStack.f_41583_; }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }
    public RandomSource m_217043_() { return m_9236_().f_46441_; }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }

    @Override public boolean m_6469_(DamageSource source, float amount) {
        // Neither the invulnerable flag nor bypass tags are checked, and every hit in the first 10
        // cooldown ticks is refused; Minecraft lets a larger hit through and applies the
        // difference.
        if (!m_6084_() || MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount)) || f_19802_ > 10) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage)) return false;
        f_19802_ = 20;
        // Armor and absorption do not lower the amount here, unlike Minecraft.
        m_21153_(health - damage.getAmount());
        if (health <= 0 && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) die();
        return true;
    }
    protected void die() { remove(RemovalReason.KILLED); }

    @Override public void tick() {
        super.tick();
        handModifiers.forEach((attribute, modifier) -> m_21051_(attribute).m_22130_(modifier));
        handModifiers = m_21205_().m_41720_().getAttributeModifiers(EquipmentSlot.MAINHAND, m_21205_());
        handModifiers.forEach((attribute, modifier) -> m_21051_(attribute).m_22118_(modifier));
    }
}
