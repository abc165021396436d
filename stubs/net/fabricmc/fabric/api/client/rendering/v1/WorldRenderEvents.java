// Stand-in for Fabric API's WorldRenderEvents: LAST, fired by the host at the end of each frame.
package net.fabricmc.fabric.api.client.rendering.v1;

import dev.architectury.event.Event;

public final class WorldRenderEvents {
    public static final Event<Last> LAST = new Event<>(listeners -> context -> listeners.forEach(l -> l.onLast(context)));

    public interface Last {
        void onLast(WorldRenderContext context);
    }
}
