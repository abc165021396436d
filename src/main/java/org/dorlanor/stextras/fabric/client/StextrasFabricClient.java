/*
 * Fabric client entrypoint; the client start itself lives in StextrasFabricClientHooks.init.
 */
package org.dorlanor.stextras.fabric.client;

import net.fabricmc.api.ClientModInitializer;

public final class StextrasFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        StextrasFabricClientHooks.init();
    }
}
