// Stand-in for Minecraft's LivingEntity (class_1309): status effects applied and counted down each tick.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();

    public class_1309(class_1937 world, double width, double height, double eyeHeight) {
        super(world, width, height, eyeHeight);
    }

    public boolean method_6059(class_6880<class_1291> effect) {
        return effects.containsKey(effect);
    }

    public class_1293 method_6112(class_6880<class_1291> effect) {
        return effects.get(effect);
    }

    public boolean method_6092(class_1293 instance) {
        // Replaces any instance of the same effect, while Minecraft merges into the existing one.
        effects.put(instance.method_5579(), instance);
        return true;
    }

    public boolean method_6016(class_6880<class_1291> effect) {
        return effects.remove(effect) != null;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        for (class_1293 instance : List.copyOf(effects.values())) {
            class_1291 type = instance.method_5579().value();
            if (type.method_5552(instance.duration, instance.method_5578())) type.method_5572(this, instance.method_5578());
            // A duration of -1, which is infinite in Minecraft, also expires here on the next
            // tick.
            if (--instance.duration <= 0) effects.remove(instance.method_5579(), instance);
        }
    }
}
