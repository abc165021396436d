// Stand-in for Minecraft's BlockState (class_2680): the state of one block.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26215() {
        return block.air;
    }

    public class_265 method_26220(class_1937 world, class_2338 pos) {
        return block.air ? class_265.EMPTY : class_265.CUBE;
    }
}
