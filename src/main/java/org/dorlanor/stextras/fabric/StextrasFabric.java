/*
 * Fabric main entrypoint; it hands straight off to the shared STExtras.init.
 */
package org.dorlanor.stextras.fabric;

import net.fabricmc.api.ModInitializer;

import org.dorlanor.stextras.STExtras;

public final class StextrasFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        STExtras.init();
    }
}
