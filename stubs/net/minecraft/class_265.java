// Stand-in for Minecraft's VoxelShape (class_265): a list of block-local boxes.
package net.minecraft;

import java.util.List;

public record class_265(List<class_238> method_1090) {
    public static final class_265 EMPTY = new class_265(List.of());
    public static final class_265 CUBE = new class_265(List.of(new class_238(0, 0, 0, 1, 1, 1)));

    public boolean method_1110() {
        return method_1090.isEmpty();
    }
}
