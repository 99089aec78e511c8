// Stand-in for Forge's ObfuscationReflectionHelper: finds a field by its runtime name and makes it accessible.
package net.minecraftforge.fml.util;

import java.lang.reflect.Field;

public final class ObfuscationReflectionHelper {
    public static Field findField(Class<?> type, String name) {
        // No name remapping here, and a missing field throws IllegalStateException, not Forge's
        // UnableToFindFieldException.
        try { Field field = type.getDeclaredField(name); field.setAccessible(true); return field; }
        catch (NoSuchFieldException e) { throw new IllegalStateException(e); }
    }
}
