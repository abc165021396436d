// Stand-in for Minecraft's RegistryKeys (class_7924).
package net.minecraft;

public class class_7924 {
    private static final class_2960 ROOT = class_2960.method_60655("minecraft", "root");
    public static final class_5321<class_2378<class_1291>> field_41208 = new class_5321<>(ROOT, class_2960.method_60655("minecraft", "mob_effect"));
    public static final class_5321<class_2378<class_3917<?>>> field_41207 = new class_5321<>(ROOT, class_2960.method_60655("minecraft", "menu"));
}
