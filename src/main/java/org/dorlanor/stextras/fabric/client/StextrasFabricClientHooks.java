/*
 * Sets up the client side on Fabric by binding the imitator menu type to its screen factory and
 * adding a world render callback that feeds the outline handler and the radar renderer every
 * frame.
 */
package org.dorlanor.stextras.fabric.client;

import dev.architectury.registry.menu.MenuRegistry;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_310;

import org.dorlanor.stextras.client.render.WispRadarRenderer;
import org.dorlanor.stextras.client.screen.ImitatorScreen;
import org.dorlanor.stextras.handler.client.ClientBlockOutlineHandler;
import org.dorlanor.stextras.registary.menu.STExtrasMenuTypes;

public final class StextrasFabricClientHooks {
    private static boolean initialized;

    public static void init() {
        // Repeat calls return here, so the factory and callback are registered only once.
        if (initialized) {
            return;
        }

        initialized = true;
        MenuRegistry.registerScreenFactory(
            STExtrasMenuTypes.IMITATOR_SKILL.get(),
            (menu, playerInventory, title) -> new ImitatorScreen(
                menu,
                playerInventory,
                title
            )
        );

        // LAST fires after the world has been drawn for the frame.
        WorldRenderEvents.LAST.register(context -> {
            ClientBlockOutlineHandler.render(
                context.matrixStack(),
                context.camera().method_19326(),
                class_310.method_1551().field_1724
            );
            WispRadarRenderer.renderRadar(context.camera());
        });
    }

    /**
     * Private constructor prevents instances of this static-only holder.
     */
    private StextrasFabricClientHooks() {
    }
}
