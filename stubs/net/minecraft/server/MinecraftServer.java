// Stand-in for Minecraft's MinecraftServer: a player list, queued tasks, and a tick that runs both.
package net.minecraft.server;

import dev.architectury.event.events.common.TickEvent;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private int ticks;

    public class_3324 method_3760() {
        return playerManager;
    }

    public void method_18858(Runnable task) {
        tasks.add(task);
    }

    public int method_3780() {
        return ticks;
    }

    /** One server tick: queued tasks, then each online player, then the SERVER_POST listeners. */
    public void tick() {
        ticks++;
        while (!tasks.isEmpty()) tasks.poll().run();
        for (class_3222 player : List.copyOf(playerManager.players)) player.method_5773();
        TickEvent.SERVER_POST.invoker().tick(this);
    }
}
