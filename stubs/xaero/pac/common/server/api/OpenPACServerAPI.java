// Stand-in for OPAC's OpenPACServerAPI: one claims manager and chunk protection per server.
package xaero.pac.common.server.api;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.server.MinecraftServer;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;
import xaero.pac.common.server.claims.protection.api.IChunkProtectionAPI;

public class OpenPACServerAPI {
    private static final Map<MinecraftServer, OpenPACServerAPI> APIS = new WeakHashMap<>();
    private final IServerClaimsManagerAPI claims = new IServerClaimsManagerAPI();
    private final IChunkProtectionAPI protection = new IChunkProtectionAPI();

    public static OpenPACServerAPI get(MinecraftServer server) {
        return APIS.computeIfAbsent(server, s -> new OpenPACServerAPI());
    }

    public IServerClaimsManagerAPI getServerClaimsManager() { return claims; }
    public IChunkProtectionAPI getChunkProtection() { return protection; }
}
