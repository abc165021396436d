// Stand-in for Minecraft's ServerTask (class_3738): a queued task stamped with the tick it was made on.
package net.minecraft;

public class class_3738 implements Runnable {
    private final Runnable task;

    public class_3738(int tick, Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
