// Stand-in for Forge's RegistryObject: answers the entry once registration has made it.
package net.minecraftforge.registries;

import java.util.Objects;

public class RegistryObject<T> {
    T value;
    public static <T> RegistryObject<T> of(T value) { RegistryObject<T> o = new RegistryObject<>(); o.value = value; return o; }
    public T get() { return Objects.requireNonNull(value, "Registry Object not present"); }
}
