package org.dorlanor.stextras.support;

import dev.architectury.platform.Platform;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.dorlanor.stextras.effect.skill.WispModeEffect;
import org.dorlanor.stextras.integration.OPAC.OpenPacIntegration;
import org.dorlanor.stextras.integration.OPAC.WispClientHooks;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;

/**
 * Static-only holder for phasing checks shared by collision, third-person rendering and the radar.
 */
public final class PlayerPhasingHooks {

    /** Extra margin added around the predicted next-tick bounding box. */
    private static final double PREDICTIVE_BUFFER = 0.1;

    // ── Core query methods ────────────────────────────────────────────────────

    public static boolean hasPhaseAbility(final class_1657 self) {
        boolean hasWisp = self.method_6059(
                class_7923.field_41174.method_47983(STExtrasMobEffects.WISP_MODE.get())
        );
        // The dimension blacklist is checked only once the wisp effect is present. Terrain and
        // claims are left to canPhase so the radar can use this cheaper test.
        if (!hasWisp) return false;
        return !WispModeEffect.isDimensionBlacklisted(
                self.method_37908().method_27983().method_29177()
        );
    }

    /** Active-phase gate: requires the wisp ability and no blacklisted/blocked terrain ahead. Use for actual collision. */
    public static boolean canPhase(final class_1657 self) {
        if (!hasPhaseAbility(self)) return false;

        // Predictive box: player AABB at next-tick position (includes velocity + buffer).
        // This prevents phasing INTO protected land, not just resetting once already inside.
        class_238 predictiveBounds = self.method_5829()
                .method_18804(self.method_18798())
                .method_1014(PREDICTIVE_BUFFER);

        // A blacklisted block anywhere in the predicted box denies phasing, whether or not claim
        // support is on.
        if (WispModeEffect.intersectsBlacklistedBlock(self.method_37908(), predictiveBounds))
            return false;

        // If claim support is off or the claims mod is absent, only the block blacklist decides.
        if (WispModeEffect.isOpacSupportEnabled() && Platform.isModLoaded("openpartiesandclaims")) {
            // A server player always takes the server claim check, even if the client check would
            // also apply.
            if (self instanceof class_3222 serverPlayer) {
                return OpenPacIntegration.canPhaseThrough(serverPlayer, predictiveBounds);
            }
            // Client-side: use the client OPAC check for the predicted bounds.
            if (self.method_37908().field_9236) {
                return WispClientHooks.canPhaseClientOpac(self, predictiveBounds);
            }
        }
        return true;
    }

    /**
     * Visual-only state for third-person rendering.
     * True when the player is a spectator or can currently phase.
     * Does NOT affect actual collision.
     */
    public static boolean pretendSpectatorWhenPhasing(final class_1657 self) {
        // Runs the full predictive check on every call, so what is drawn follows the collision
        // gate. Spectators skip it entirely.
        return self.method_7325() || canPhase(self);
    }

    // ── Radar warning helper ──────────────────────────────────────────────────

    /**
     * Returns true if the given block position prevents phase-through
     * (blacklisted block type, or OPAC protected land on the client).
     * Used by the radar outline loop so a (!) overlay is drawn on the context block.
     *
     * @param level         World (client or server)
     * @param pos           Block position to test
     * @param contextPlayer Only used for client-side OPAC checks; may be null
     */
    public static boolean isPhaseBlockedAt(final class_1937 level, final class_2338 pos,
                                           final class_1657 contextPlayer) {
        // ① Block-type blacklist — always checked
        if (WispModeEffect.isBlockBlacklisted(level.method_8320(pos))) return true;

        // ② OPAC claim rule — checked client-side for the block's bounds.
        if (level.field_9236 && contextPlayer != null
                && WispModeEffect.isOpacSupportEnabled()
                && OpenPacIntegration.isOPACLoaded()) {
            // On a server world this branch never runs, so claims there never mark a block as
            // blocked here.
            return !WispClientHooks.canPhaseClientOpac(contextPlayer, new class_238(pos));
        }

        // With a null contextPlayer only the block blacklist counts.
        return false;
    }
}
