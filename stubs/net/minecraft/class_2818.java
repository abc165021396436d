// Stand-in for Minecraft's WorldChunk (class_2818): a 16x16 column reading its world's blocks.
package net.minecraft;

public class class_2818 {
    private final class_1937 world;
    private final int x, z;

    class_2818(class_1937 world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    /** True while no block but air is stored in this column. */
    public boolean method_12223() {
        return world.blocks.keySet().stream().noneMatch(p -> p.method_10263() >> 4 == x && p.method_10260() >> 4 == z);
    }

    public class_2680 method_8320(class_2338 pos) {
        return world.method_8320(pos);
    }
}
