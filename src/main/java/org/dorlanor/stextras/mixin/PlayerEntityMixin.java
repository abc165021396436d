package org.dorlanor.stextras.mixin;

import net.minecraft.class_1657;

import org.dorlanor.stextras.support.PlayerPhasingHooks;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The player's tick sets noClip from isSpectator; this lets a player who can phase pass through
 * terrain as well.
 */
@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {
    @Redirect(method = "method_5773", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1657;method_7325()Z"))
    private boolean stextras$noClipWhenPhasing(class_1657 player) {
        return player.method_7325() || PlayerPhasingHooks.canPhase(player);
    }
}
