// Stand-in for Minecraft's MinecraftServer: a player list, queued tasks, and a tick that runs both.
package net.minecraft.server;

import dev.architectury.event.events.common.TickEvent;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer implements Executor {
    private final class_3324 playerManager = new class_3324();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public class_3324 method_3760() {
        return playerManager;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One server tick: queued tasks, then each online player, then the SERVER_POST listeners. */
    public void tick() {
        while (!tasks.isEmpty()) tasks.poll().run();
        for (class_3222 player : List.copyOf(playerManager.players)) player.method_5773();
        TickEvent.SERVER_POST.invoker().tick(this);
    }
}
