/*
 * Swaps the spectator check in the player renderer's method_4218 for
 * PlayerPhasingHooks.pretendSpectatorWhenPhasing, so a phasing player is posed as a spectator.
 * JobsTest expects false for a plain client player and true once wisp mode is on.
 */
package org.dorlanor.stextras.mixin.client;

import net.minecraft.class_1007;
import net.minecraft.class_742;

import org.dorlanor.stextras.support.PlayerPhasingHooks;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Poses a phasing player's model as a spectator's in third person.
 */
@Mixin(class_1007.class)
public abstract class PlayerEntityRendererMixin {
    @Redirect(method = "method_4218", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_742;method_7325()Z"))
    private boolean stextras$pretendSpectator(class_742 player) {
        return PlayerPhasingHooks.pretendSpectatorWhenPhasing(player);
    }
}
