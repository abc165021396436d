package org.dorlanor.stextras.support;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_310;

/**
 * Helpers for the Wisp Radar X-ray outline rendering.
 *
 * All methods are pure reads (no side-effects).
 *
 * Call {@link #isRadarActive} to know if the radar should be shown
 * before invoking the per-block helpers.
 */
public final class WispRadarHelper {

    // ── Block colors (RGB) ────────────────────────────────────────────────────

    /** Sky / surface blocks — green. */
    public static final int SURFACE_COLOR = 0x2EE66B;

    /** Underground blocks — grey. */
    public static final int CAVE_COLOR = 0x808080;

    /** Terrain the player cannot route through — red warning. */
    public static final int BLOCKED_COLOR = 0xE53935;

    // ── Guards ────────────────────────────────────────────────────────────────

    /** True when wisp mode is possible AND the player is currently inside terrain. */
    public static boolean isRadarActive(final class_1657 player) {
        // The null check comes first, and the ability check runs before the costlier collision
        // query.
        return player != null
                && PlayerPhasingHooks.hasPhaseAbility(player)
                && isInsideTerrain(player);
    }

    /**
     * True when the player's AABB overlaps at least one solid collision box.
     * The box is shrunk by 0.001 so merely touching a surface doesn't count; no predictive buffer here.
     */
    public static boolean isInsideTerrain(final class_1657 player) {
        if (player == null) return false;
        class_238 shrunkBounds = player.method_5829().method_1011(0.001);
        // Stops at the first colliding box; one overlap is enough.
        return player.method_37908().method_20812(player, shrunkBounds).iterator().hasNext();
    }

    // ── Per-block queries (call once per block per frame) ─────────────────────

    /**
     * True when this block edge should be outlined.
     *
     * Draw if solid AND (faces open air OR is a blocked block next to a
     * non-blocked one — the (!) anchor).
     */
    public static boolean shouldOutlineBlock(
            final class_1937 level, final class_2338 pos, final class_2680 state) {
        // Air and blocks with no collision shape are never outlined, matching how hasOpenNeighbor
        // treats them as open.
        if (state.method_26215() || state.method_26220(level, pos).method_1110()) return false;
        // Checked first, so the blocked-zone scan, which may run up to seven phase checks, runs
        // only for buried blocks.
        if (hasOpenNeighbor(level, pos)) return true;
        return isLeadingToBlockedZone(level, pos);
    }

    /**
     * Resolves the outline colour for this block. Re-queries {@link PlayerPhasingHooks#isPhaseBlockedAt}
     * live — never uses cached per-tick flags.
     */
    public static int getBlockOutlineColor(
            final class_1937 level, final class_2338 pos, final class_2680 state) {
        // This player may be null. Then only the block blacklist can turn the outline red.
        class_1657 player = class_310.method_1551().field_1724;
        if (PlayerPhasingHooks.isPhaseBlockedAt(level, pos, player)) return BLOCKED_COLOR;
        int surfaceY = level.method_8624(
                class_2902.class_2903.field_13203, pos.method_10263(), pos.method_10260());
        // For example, with surfaceY 64, blocks at y 62 and above are green and y 61 and below are
        // grey.
        return pos.method_10264() >= surfaceY - 2 ? SURFACE_COLOR : CAVE_COLOR;
    }

    // ── Private helpers ───────────────────────────────────────────────────────

    /**
     * True when this block cannot be phased through under wisp-mode but sits
     * directly adjacent to at least one block that can.  Fires (!) only on the
     * blocked side.
     */
    private static boolean isLeadingToBlockedZone(
            final class_1937 level, final class_2338 pos) {
        class_1657 player = class_310.method_1551().field_1724;
        // Only the blocked-context block gets the (!) outline.
        if (!PlayerPhasingHooks.isPhaseBlockedAt(level, pos, player)) return false;
        // Only the frontier — a passable block directly next to it.
        class_2338.class_2339 neighbor = new class_2338.class_2339();
        // One mutable position is reused for all six directions.
        for (class_2350 dir : class_2350.values()) {
            neighbor.method_25505(pos, dir);
            // A blocked block whose six neighbours are all blocked gets no (!), so only the edge
            // of a blocked region is marked.
            if (!PlayerPhasingHooks.isPhaseBlockedAt(level, neighbor, player))
                return true;
        }
        return false;
    }

    /** True when any of the six neighbours has an empty collision shape. */
    private static boolean hasOpenNeighbor(
            final class_1937 level, final class_2338 pos) {
        class_2338.class_2339 neighbor = new class_2338.class_2339();
        for (class_2350 dir : class_2350.values()) {
            neighbor.method_25505(pos, dir);
            // Open means an empty collision shape, not only air.
            if (level.method_8320(neighbor).method_26220(level, neighbor).method_1110())
                return true;
        }
        return false;
    }

    // ── Colour channel helpers ────────────────────────────────────────────────

    public static float red(int c)   { return ((c >> 16) & 0xFF) / 255f; }
    /**
     * For example, BLOCKED_COLOR 0xE53935 gives channels 229, 57 and 53, about 0.898, 0.224 and
     * 0.208. Bits above 23 are ignored.
     */
    public static float green(int c) { return ((c >> 8)  & 0xFF) / 255f; }
    public static float blue(int c)  { return ( c        & 0xFF) / 255f; }
}
