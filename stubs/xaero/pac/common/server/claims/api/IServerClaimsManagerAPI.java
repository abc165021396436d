// Stand-in for OPAC's IServerClaimsManagerAPI: claims kept per dimension and chunk.
package xaero.pac.common.server.claims.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_2960;
import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;

public class IServerClaimsManagerAPI {
    private final Map<List<Object>, IPlayerChunkClaimAPI> claims = new HashMap<>();

    public void claim(class_2960 dimension, int chunkX, int chunkZ, UUID owner) {
        claims.put(List.of(dimension, chunkX, chunkZ), new IPlayerChunkClaimAPI(owner));
    }

    public IPlayerChunkClaimAPI get(class_2960 dimension, int chunkX, int chunkZ) {
        return claims.get(List.of(dimension, chunkX, chunkZ));
    }
}
