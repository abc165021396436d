// Stand-in for ManasCore's SkillEvents: REMOVE_SKILL, fired before a skill is forgotten; the first interrupt wins.
package io.github.manasmods.manascore.skill.api;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import net.minecraft.class_1309;

public interface SkillEvents {
    Event<RemoveSkill> REMOVE_SKILL = new Event<>(listeners -> (instance, owner, storage) -> {
        for (RemoveSkill listener : listeners) {
            EventResult result = listener.remove(instance, owner, storage);
            if (result.isInterrupted()) return result;
        }
        return EventResult.pass();
    });

    interface RemoveSkill {
        EventResult remove(ManasSkillInstance instance, class_1309 owner, SkillStorage storage);
    }
}
