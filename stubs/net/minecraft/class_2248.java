// Stand-in for Minecraft's Block (class_2248): air or a full cube, registered under "minecraft:<path>".
package net.minecraft;

public class class_2248 {
    public static final class_2248 AIR = new class_2248("air", true);
    public final boolean air;
    public final class_2680 state = new class_2680(this);

    public class_2248(String path, boolean air) {
        this.air = air;
        class_7923.field_41175.add(class_2960.method_60655("minecraft", path), this);
    }
}
