// Stand-in for Minecraft's PlayerEntity (class_1657): 0.6 x 1.8, eyes at 1.62, abilities, creative and spectator flags.
package net.minecraft;

public class class_1657 extends class_1309 {
    public boolean creative, spectator;
    private final class_1656 abilities = new class_1656();

    public class_1657(class_1937 world) {
        super(world, 0.6, 1.8, 1.62);
    }

    public class_1656 method_31549() { return abilities; }
    public boolean method_7337() { return creative; }
    @Override
    public boolean method_7325() { return spectator; }
    /** Sends the abilities to the client; the stand-in has none. */
    public void method_7355() {}

    /** As in the game, noClip follows isSpectator before the entity ticks. */
    @Override
    public void method_5773() {
        field_5960 = method_7325();
        super.method_5773();
    }
}
