/*
 * Declares the mod's mob effects in a deferred register under the stextras namespace, where the
 * wisp_mode entry builds a WispModeEffect. Calling init submits the register, and STExtras.init
 * does that once during common start.
 */
package org.dorlanor.stextras.registary.effects;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1291;
import net.minecraft.class_7924;

import org.dorlanor.stextras.STExtras;
import org.dorlanor.stextras.effect.skill.WispModeEffect;

public final class STExtrasMobEffects {
    private static final DeferredRegister<class_1291> EFFECTS = DeferredRegister.create(STExtras.MOD_ID, class_7924.field_41208);

    public static final RegistrySupplier<class_1291> WISP_MODE = EFFECTS.register("wisp_mode", WispModeEffect::new);

    public static void init() {
        EFFECTS.register();
    }

    private STExtrasMobEffects() {
    }
}
