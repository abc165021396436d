/*
 * Declares the mod's menu types in a deferred register under the stextras namespace, where
 * imitator_skill builds its menus with ImitatorMenu::new. ImitatorMenu's constructor asks
 * IMITATOR_SKILL.get() for its own type, so this entry must be registered before any ImitatorMenu
 * is built.
 */
package org.dorlanor.stextras.registary.menu;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_3917;
import net.minecraft.class_7701;
import net.minecraft.class_7924;

import org.dorlanor.stextras.STExtras;
import org.dorlanor.stextras.menu.ImitatorMenu;

public final class STExtrasMenuTypes {
    private static final DeferredRegister<class_3917<?>> MENUS = DeferredRegister.create(STExtras.MOD_ID, class_7924.field_41207);

    public static final RegistrySupplier<class_3917<ImitatorMenu>> IMITATOR_SKILL =
            MENUS.register("imitator_skill", () -> new class_3917<>(ImitatorMenu::new, class_7701.field_40182));

    public static void init() {
        MENUS.register();
    }

    private STExtrasMenuTypes() {
    }
}
