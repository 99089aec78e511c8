// Stand-in for Minecraft's InteractionResultHolder: what using an item gave, and whether it succeeded.
package net.minecraft.world;

public record InteractionResultHolder<T>(boolean success, T object) {
    /**
     * clientSide is ignored. Minecraft gives consume on the server.
     */
    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean clientSide) { return new InteractionResultHolder<>(true, object); }
    public static <T> InteractionResultHolder<T> m_19100_(T object) { return new InteractionResultHolder<>(false, object); }
}
