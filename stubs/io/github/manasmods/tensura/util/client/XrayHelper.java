// Stand-in for Tensura's XrayHelper: the x-ray line render layer.
package io.github.manasmods.tensura.util.client;

import net.minecraft.class_1921;

public final class XrayHelper {
    public static final class_1921 XRAY_LINES = new class_1921();
}
