// Stand-in for OPAC's IChunkProtectionAPI: a claim is open to its owner and to those the owner's config lets in.
package xaero.pac.common.server.claims.protection.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.class_1297;
import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;

public class IChunkProtectionAPI {
    private final Map<UUID, Set<UUID>> permitted = new HashMap<>();

    public void permit(UUID owner, UUID guest) {
        permitted.computeIfAbsent(owner, o -> new HashSet<>()).add(guest);
    }

    public ClaimConfig getClaimConfig(IPlayerChunkClaimAPI claim) {
        return new ClaimConfig(claim.getPlayerId(), permitted.getOrDefault(claim.getPlayerId(), Set.of()));
    }

    public boolean hasChunkAccess(ClaimConfig config, class_1297 entity) {
        return config.owner().equals(entity.method_5667()) || config.permitted().contains(entity.method_5667());
    }

    public record ClaimConfig(UUID owner, Set<UUID> permitted) {
    }
}
