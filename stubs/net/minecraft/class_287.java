// Stand-in for Minecraft's BufferBuilder (class_287): takes vertices and draws nothing.
package net.minecraft;

import org.joml.Matrix4f;

public class class_287 implements class_4588 {
    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) { return this; }
    public class_4588 method_22915(float r, float g, float b, float a) { return this; }
    public class_9801 method_60800() { return new class_9801(); }
}
