// Stand-in for ManasCore's SkillAPI: the skill storage of each entity.
package io.github.manasmods.manascore.skill.api;

import io.github.manasmods.manascore.skill.impl.SkillStorage;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.class_1309;

public final class SkillAPI {
    private static final Map<class_1309, SkillStorage> STORAGES = new WeakHashMap<>();

    public static SkillStorage getSkillsFrom(class_1309 entity) {
        return STORAGES.computeIfAbsent(entity, SkillStorage::new);
    }
}
