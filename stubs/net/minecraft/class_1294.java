// Stand-in for Minecraft's StatusEffects (class_1294).
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5925 = class_7923.field_41174.method_47983(new class_1291(class_4081.field_18271, 0x1F1FA1));
}
