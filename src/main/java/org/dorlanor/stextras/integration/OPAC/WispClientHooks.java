/*
 * Client counterpart of the server phasing check, using the claim data available on the client.
 * Claims are judged by owner, party and ally info rather than by the server's claim config. A
 * missing API or any exception lets the player phase. The block scan mirrors the server one: a
 * refused chunk blocks phasing only if the box covers a non-air block with a collision shape.
 */
package org.dorlanor.stextras.integration.OPAC;

/**
 * Client-side hooks for OPAC claim phasing checks.
 */

public class WispClientHooks {
	public static boolean canPhaseClientOpac(net.minecraft.class_1657 player, net.minecraft.class_238 bounds) {
		if (!OpenPacIntegration.isOPACLoaded()) {
			return true;
		}
		// Any Throwable inside is swallowed and falls through to the final return true, so errors
		// never block phasing.
		try {
			xaero.pac.client.api.OpenPACClientAPI api = xaero.pac.client.api.OpenPACClientAPI.get();
			if (api == null) {
				return true;
			}

			xaero.pac.client.claims.api.IClientClaimsManagerAPI manager = api.getClaimsManager();
			net.minecraft.class_2960 dim = player.method_37908().method_27983().method_29177();

			// The floored box edges become the chunk range walked below.
			int minX = net.minecraft.class_4076.method_18675((int)Math.floor(bounds.field_1323));
			int maxX = net.minecraft.class_4076.method_18675((int)Math.floor(bounds.field_1320));
			int minZ = net.minecraft.class_4076.method_18675((int)Math.floor(bounds.field_1321));
			int maxZ = net.minecraft.class_4076.method_18675((int)Math.floor(bounds.field_1324));

			for (int cx = minX; cx <= maxX; cx++) {
				for (int cz = minZ; cz <= maxZ; cz++) {
					xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI claim = manager.get(dim, cx, cz);
					if (claim == null) {
						continue;
					}
					// Claims owned by the player, a party member or an ally are treated as
					// accessible and skipped.
					if (hasPermission(api, player, claim.getPlayerId())) {
						continue;
					}
					if (intersectsSolidBlockInChunk(player, bounds, cx, cz)) {
						return false;
					}
				}
			}
		} catch (Throwable ignored) {
		}
		return true;
	}

	/**
	 * The owner match is checked first; after that, a non-null entry for the owner in the party
	 * member storage or the ally storage grants access.
	 */
	private static boolean hasPermission(xaero.pac.client.api.OpenPACClientAPI api, net.minecraft.class_1657 player, java.util.UUID ownerId) {
		if (ownerId.equals(player.method_5667())) {
			return true;
		}

		if (api.getClientPartyStorage().getPartyMemberDynamicInfoSyncableStorage().getForPlayer(ownerId) != null) {
			return true;
		}

		if (api.getClientPartyStorage().getAllyInfoStorage().get(ownerId) != null) {
			return true;
		}
		return false;
	}

	private static boolean intersectsSolidBlockInChunk(net.minecraft.class_1657 player, net.minecraft.class_238 bounds, int cx, int cz) {
		net.minecraft.class_2338.class_2339 mutable = new net.minecraft.class_2338.class_2339();
		// Clips the box to this chunk's columns, e.g. chunk -1 spans x -16..-1, then tests each
		// block position from the floored bottom to the floored top inclusive.
		int xStart = Math.max((int)Math.floor(bounds.field_1323), cx << 4);
		int xEnd = Math.min((int)Math.floor(bounds.field_1320), (cx << 4) + 15);
		int zStart = Math.max((int)Math.floor(bounds.field_1321), cz << 4);
		int zEnd = Math.min((int)Math.floor(bounds.field_1324), (cz << 4) + 15);

		for (int x = xStart; x <= xEnd; x++) {
			for (int y = (int)Math.floor(bounds.field_1322); y <= (int)Math.floor(bounds.field_1325); y++) {
				for (int z = zStart; z <= zEnd; z++) {
					mutable.method_10103(x, y, z);
					net.minecraft.class_2680 state = player.method_37908().method_8320(mutable);
					// As on the server, only non-air blocks with a non-empty collision shape count
					// as solid.
					if (!state.method_26215() && !state.method_26220(player.method_37908(), mutable).method_1110()) {
						return true;
					}
				}
			}
		}

		return false;
	}
}
