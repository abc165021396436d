// Stand-in for Tensura's TensuraStorages: each player's ability data.
package io.github.manasmods.tensura.storage;

import io.github.manasmods.tensura.storage.ability.IAbility;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.class_1657;

public final class TensuraStorages {
    private static final Map<class_1657, IAbility> ABILITIES = new WeakHashMap<>();

    public static IAbility getAbilityFrom(class_1657 player) {
        return ABILITIES.computeIfAbsent(player, p -> new IAbility());
    }
}
