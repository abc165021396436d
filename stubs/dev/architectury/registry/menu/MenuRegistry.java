// Stand-in for Architectury's MenuRegistry: keeps the screen factory of each menu type.
package dev.architectury.registry.menu;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_3917;
import net.minecraft.class_465;

public final class MenuRegistry {
    public static final Map<class_3917<?>, ScreenFactory<?>> SCREEN_FACTORIES = new HashMap<>();

    public static <H extends class_1703> void registerScreenFactory(class_3917<? extends H> type, ScreenFactory<H> factory) {
        // This only stores the factory, while Architectury registers it with Minecraft's screen
        // factories.
        SCREEN_FACTORIES.put(type, factory);
    }

    public interface ScreenFactory<H extends class_1703> {
        class_465<H> create(H menu, class_1661 inventory, class_2561 title);
    }
}
