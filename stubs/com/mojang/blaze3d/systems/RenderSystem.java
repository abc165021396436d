// Stand-in for Minecraft's RenderSystem (com.mojang.blaze3d): render state calls that draw nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.class_5944;
import org.joml.Matrix4fStack;

public class RenderSystem {
    private static final Matrix4fStack MODEL_VIEW = new Matrix4fStack(16);

    /**
     * These render-state calls do nothing here, while Minecraft's RenderSystem changes OpenGL
     * state.
     */
    public static void setShader(Supplier<class_5944> shader) {}
    public static void disableDepthTest() {}
    public static void enableDepthTest() {}
    public static void depthMask(boolean mask) {}
    public static void enableBlend() {}
    public static void defaultBlendFunc() {}
    public static void applyModelViewMatrix() {}
    public static Matrix4fStack getModelViewStack() { return MODEL_VIEW; }
}
