// Stand-in for OPAC's IPlayerChunkClaimAPI: the claim on a chunk, with its owner.
package xaero.pac.common.claims.player.api;

import java.util.UUID;

public record IPlayerChunkClaimAPI(UUID getPlayerId) {
}
