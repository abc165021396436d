// Stand-in for ManasCore's ManasSkill: a skill with an id and a maximum mastery.
package io.github.manasmods.manascore.skill.api;

import net.minecraft.class_2960;

public class ManasSkill {
    private final class_2960 id;
    private final double maxMastery;

    public ManasSkill(class_2960 id, double maxMastery) {
        this.id = id;
        this.maxMastery = maxMastery;
    }

    public class_2960 getId() { return id; }
    public double getMaxMastery() { return maxMastery; }

    public ManasSkillInstance createDefaultInstance() {
        return new ManasSkillInstance(this);
    }
}
