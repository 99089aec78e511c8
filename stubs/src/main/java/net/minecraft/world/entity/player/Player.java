// Stand-in for Minecraft's Player: inventory, abilities, food, messages, experience and its tick with Forge's PlayerTickEvent.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Player extends LivingEntity {
    public FishingHook f_36083_;
    public final String name;
    public final List<Component> messages = new ArrayList<>();
    public int experience;
    public AbstractContainerMenu containerMenu;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData food = new FoodData();

    public Player(Level level, String name, UUID uuid) { super(level); this.name = name; this.uuid = uuid; }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public void m_6885_() {}
    public FoodData m_36324_() { return food; }
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
    public void m_6756_(int points) { experience += points; }
    /**
     * Spawns at y + 1.5 with no motion or pickup delay; Minecraft spawns at eye height minus 0.3,
     * sets a 40-tick pickup delay and throws the item.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean randomly) { ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.5, m_20189_(), stack); m_9236_().m_7967_(item); return item; }
    public boolean m_7500_() { return false; }
    public boolean m_5833_() { return false; }
    @Override public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.f_35974_.get(inventory.selected) : inventory.f_35976_.get(0); }
    /**
     * Empty, so a player at 0 health stays in the level; Minecraft runs its death handling.
     */
    @Override protected void die() {}

    @Override public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        inventory.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
