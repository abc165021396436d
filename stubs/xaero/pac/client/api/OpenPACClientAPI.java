// Stand-in for OPAC's OpenPACClientAPI: the client's claims, party members and allies.
package xaero.pac.client.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import xaero.pac.client.claims.api.IClientClaimsManagerAPI;

public class OpenPACClientAPI {
    private static final OpenPACClientAPI INSTANCE = new OpenPACClientAPI();
    private final IClientClaimsManagerAPI claims = new IClientClaimsManagerAPI();
    private final PartyStorage party = new PartyStorage();

    public static OpenPACClientAPI get() { return INSTANCE; }
    public IClientClaimsManagerAPI getClaimsManager() { return claims; }
    public PartyStorage getClientPartyStorage() { return party; }

    /** Party members and allies, by UUID, with their names. */
    public static class PartyStorage {
        private final Members members = new Members();
        private final Map<UUID, String> allies = new HashMap<>();

        public Members getPartyMemberDynamicInfoSyncableStorage() { return members; }
        public Map<UUID, String> getAllyInfoStorage() { return allies; }
    }

    public static class Members extends HashMap<UUID, String> {
        public String getForPlayer(UUID id) { return get(id); }
    }
}
