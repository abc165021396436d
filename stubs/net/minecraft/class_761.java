// Stand-in for Minecraft's WorldRenderer (class_761): drawBox records each box and colour it is given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_761 {
    public static final List<Drawn> DRAWN = new ArrayList<>();

    public static void method_22980(class_4587 matrices, class_4588 buffer, double x1, double y1, double z1, double x2, double y2, double z2, float r, float g, float b, float a) {
        DRAWN.add(new Drawn(new class_238(x1, y1, z1, x2, y2, z2), r, g, b, a));
    }

    public record Drawn(class_238 box, float r, float g, float b, float a) {
    }
}
