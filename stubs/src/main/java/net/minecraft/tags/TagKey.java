// Stand-in for Minecraft's TagKey: the name of a tag of blocks or damage types.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
    static <T> TagKey<T> of(String path) { return new TagKey<>(new ResourceLocation("minecraft", path)); }
}
