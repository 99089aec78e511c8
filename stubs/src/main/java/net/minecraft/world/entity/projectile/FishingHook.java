// Stand-in for Minecraft's FishingHook: cast by a rod, it hooks what it touches or waits timeUntilLured for a bite, and is reeled in by retrieve. FishingHookMixin is woven into it.
package net.minecraft.world.entity.projectile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemFishedEvent;

public class FishingHook extends Projectile {
    private int f_37090_;
    private int nibble;
    private Entity hookedIn;

    public FishingHook(Player player, Level level) {
        super(level);
        m_5602_(player);
        player.f_36083_ = this;
        width = height = 0.25F;
        setPos(player.m_20185_(), player.m_20186_(), player.m_20189_() + 3);
        f_37090_ = 100 + level.f_46441_.m_188503_(500);
    }
    public Player m_37168_() { return getOwner() instanceof Player player ? player : null; }
    public Entity m_37170_() { return hookedIn; }
    public boolean biting() { return nibble > 0; }

    @Override public void tick() {
        Player owner = m_37168_();
        if (owner == null) { m_146870_(); return; }
        if (shouldStopFishing(owner)) return;
        super.tick();
        if (hookedIn != null && !hookedIn.m_6084_()) hookedIn = null;
        // The hook never moves and hooks the first overlapping entity; in Minecraft it flies, and
        // bites come only in water, which is not checked here.
        for (Entity e : List.copyOf(m_9236_().entities)) if (hookedIn == null && e != this && e != owner && e.m_20191_().intersects(m_20191_())) onHitEntity(new EntityHitResult(e));
        if (hookedIn != null) return;
        if (nibble > 0) { if (--nibble == 0) f_37090_ = 100 + m_9236_().f_46441_.m_188503_(500); }
        else if (f_37090_ > 0 && --f_37090_ == 0) nibble = 20 + m_9236_().f_46441_.m_188503_(20);
    }

    private boolean shouldStopFishing(Player player) {
        boolean rod = player.m_21205_().m_41720_() instanceof FishingRodItem || player.m_21206_().m_41720_() instanceof FishingRodItem;
        if (player.m_6084_() && rod && m_20280_(player) <= 1024) return false;
        m_146870_();
        return true;
    }

    public int retrieve(ItemStack rod) {
        Player player = m_37168_();
        if (m_9236_().f_46443_ || player == null || shouldStopFishing(player)) return 0;
        int damage = 0;
        if (hookedIn != null) {
            hookedIn.m_20256_(new Vec3(player.m_20185_() - hookedIn.m_20185_(), player.m_20186_() - hookedIn.m_20186_(), player.m_20189_() - hookedIn.m_20189_()).scale(0.1));
            damage = hookedIn instanceof ItemEntity ? 3 : 5;
        } else if (nibble > 0) {
            // Always a single cod, while Minecraft rolls the fishing loot table.
            List<ItemStack> drops = new ArrayList<>(List.of(new ItemStack(Items.COD)));
            ItemFishedEvent event = new ItemFishedEvent(drops, 1, this);
            if (MinecraftForge.EVENT_BUS.post(event)) { m_146870_(); return event.getRodDamage(); }
            for (ItemStack stack : drops) if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
            player.m_6756_(1 + m_9236_().f_46441_.m_188503_(6));
            damage = 1;
        }
        // Minecraft also gives 2 rod damage when the hook lies on the ground; that case is absent
        // here.
        m_146870_();
        return damage;
    }

    protected void onHitEntity(EntityHitResult hit) { hookedIn = hit.m_82443_(); }

    @Override public void remove(RemovalReason reason) {
        super.remove(reason);
        Player owner = m_37168_();
        if (owner != null && owner.f_36083_ == this) owner.f_36083_ = null;
    }
}
