// Stand-in for Minecraft's MenuType: creates the client's menu of a type.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;

public class MenuType<T extends AbstractContainerMenu> {
    public interface MenuSupplier<T extends AbstractContainerMenu> { T create(int id, Inventory inventory); }
    private final MenuSupplier<T> factory;
    /**
     * This stub ignores the feature set, where Minecraft keeps it as the features the type needs.
     */
    public MenuType(MenuSupplier<T> factory, FeatureFlagSet flags) { this.factory = factory; }
    public T create(int id, Inventory inventory) { return factory.create(id, inventory); }
}
