// Stand-in for ManasCore's ManasSkillInstance: one learnt skill and its mastery, mastered at the maximum.
package io.github.manasmods.manascore.skill.api;

import net.minecraft.class_1309;
import net.minecraft.class_2960;

public class ManasSkillInstance {
    private final ManasSkill skill;
    private double mastery;

    public ManasSkillInstance(ManasSkill skill) {
        this.skill = skill;
    }

    public ManasSkill getSkill() { return skill; }
    public class_2960 getSkillId() { return skill.getId(); }
    public double getMastery() { return mastery; }
    public void setMastery(double mastery) { this.mastery = mastery; }
    public double getMaxMastery() { return skill.getMaxMastery(); }

    public boolean isMastered(class_1309 owner) {
        return mastery >= getMaxMastery();
    }
}
