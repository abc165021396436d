// Stand-in for Architectury's RegistrySupplier: the value a DeferredRegister made under an id.
package dev.architectury.registry.registries;

import java.util.function.Supplier;
import net.minecraft.class_2960;

public final class RegistrySupplier<T> implements Supplier<T> {
    private final class_2960 id;
    private final Supplier<? extends T> factory;
    private T value;

    RegistrySupplier(class_2960 id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    void create() {
        value = factory.get();
    }

    public class_2960 getId() {
        return id;
    }

    /**
     * This gives null until create runs, and the stub lacks Architectury's isPresent check.
     */
    @Override
    public T get() {
        return value;
    }
}
