// Stand-in for OPAC's IClientClaimsManagerAPI: the claims synced to the client, kept as the server keeps them.
package xaero.pac.client.claims.api;

import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;

public class IClientClaimsManagerAPI extends IServerClaimsManagerAPI {
}
