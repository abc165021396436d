// Stand-in for Tensura's TensuraMobEffects: the registry holder of an effect.
package io.github.manasmods.tensura.registry.effect;

import java.util.function.Supplier;
import net.minecraft.class_1291;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public final class TensuraMobEffects {
    public static class_6880<class_1291> getReference(Supplier<? extends class_1291> effect) {
        return class_7923.field_41174.method_47983(effect.get());
    }
}
