/*
 * Decides on the server whether a player may phase through the blocks inside a box when chunk
 * claims exist. It walks every chunk the box touches and skips chunks that are unclaimed or that
 * the player can access. It refuses as soon as a refused chunk holds a block with a collision
 * shape inside the box. Without the claims mod loaded, phasing is always allowed.
 */
package org.dorlanor.stextras.integration.OPAC;

import dev.architectury.platform.Platform;

import xaero.pac.common.server.api.OpenPACServerAPI;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;
import xaero.pac.common.server.claims.protection.api.IChunkProtectionAPI;

/**
 * Integration bridge between STExtras/Wisp and OpenPartiesAndClaims.
 * This is a soft integration: all calls are guarded by isOPACLoaded().
 */
public final class OpenPacIntegration {
	public static boolean isOPACLoaded() {
		return Platform.isModLoaded("openpartiesandclaims");
	}

	public static boolean canPhaseThrough(net.minecraft.class_3222 player, net.minecraft.class_238 bounds) {
		if (!isOPACLoaded()) {
			return true;
		}
		OpenPACServerAPI api = OpenPACServerAPI.get(player.field_13995);
		IServerClaimsManagerAPI manager = api.getServerClaimsManager();
		IChunkProtectionAPI protection = api.getChunkProtection();
		net.minecraft.class_2960 dim = player.method_51469().method_27983().method_29177();

		// Floor, then shift right by 4, gives the chunk; the arithmetic shift floors negatives as
		// well, so x -0.5 lands in chunk -1 and x 37.2 in chunk 2.
		int minX = (int)Math.floor(bounds.field_1323) >> 4;
		int maxX = (int)Math.floor(bounds.field_1320) >> 4;
		int minZ = (int)Math.floor(bounds.field_1321) >> 4;
		int maxZ = (int)Math.floor(bounds.field_1324) >> 4;

		for (int cx = minX; cx <= maxX; cx++) {
			for (int cz = minZ; cz <= maxZ; cz++) {
				xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI claim = manager.get(dim, cx, cz);
				if (claim == null) {
					continue;
				}

				// Access is judged from the claim's config through the protection API.
				if (protection.hasChunkAccess(protection.getClaimConfig(claim), player)) {
					continue;
				}

				// A refused chunk only blocks phasing if the box covers a solid block inside it.
				if (containsSolidBlocks(player.method_51469(), bounds, cx, cz)) {
					return false;
				}
			}
		}

		return true;
	}

	private static boolean containsSolidBlocks(net.minecraft.class_1937 level, net.minecraft.class_238 bounds, int cx, int cz) {
		net.minecraft.class_2338.class_2339 mutable = new net.minecraft.class_2338.class_2339();
		// Clips the box to the 16 columns of this chunk, e.g. chunk 2 spans x 32..47, and scans
		// every y from the floored bottom to the floored top inclusive.
		int xStart = Math.max((int)Math.floor(bounds.field_1323), cx << 4);
		int xEnd = Math.min((int)Math.floor(bounds.field_1320), (cx << 4) + 15);
		int zStart = Math.max((int)Math.floor(bounds.field_1321), cz << 4);
		int zEnd = Math.min((int)Math.floor(bounds.field_1324), (cz << 4) + 15);

		for (int x = xStart; x <= xEnd; x++) {
			for (int y = (int)Math.floor(bounds.field_1322); y <= (int)Math.floor(bounds.field_1325); y++) {
				for (int z = zStart; z <= zEnd; z++) {
					mutable.method_10103(x, y, z);
					net.minecraft.class_2680 state = level.method_8320(mutable);
					// A block counts when it is not air and its collision shape is not empty, so
					// non-air blocks without collision still allow phasing.
					if (!state.method_26215() && !state.method_26220(level, mutable).method_1110()) {
						return true;
					}
				}
			}
		}

		return false;
	}
}
