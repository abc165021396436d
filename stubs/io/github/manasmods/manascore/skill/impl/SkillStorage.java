// Stand-in for ManasCore's SkillStorage: an entity's learnt skills by id.
package io.github.manasmods.manascore.skill.impl;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillEvents;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public class SkillStorage {
    private final class_1309 owner;
    private final Map<class_2960, ManasSkillInstance> skills = new HashMap<>();

    public SkillStorage(class_1309 owner) {
        this.owner = owner;
    }

    public Optional<ManasSkillInstance> getSkill(class_2960 id) {
        return Optional.ofNullable(skills.get(id));
    }

    /** False when the skill is known already; the message would be shown in the game's chat. */
    public boolean learnSkill(ManasSkillInstance instance, class_2561 message) {
        return skills.putIfAbsent(instance.getSkillId(), instance) == null;
    }

    /** Fires REMOVE_SKILL and removes the skill unless a listener interrupts; true when removed. */
    public boolean forgetSkill(class_2960 id) {
        ManasSkillInstance instance = skills.get(id);
        if (instance == null || SkillEvents.REMOVE_SKILL.invoker().remove(instance, owner, this).isInterrupted()) return false;
        skills.remove(id);
        return true;
    }
}
