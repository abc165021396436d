// Stand-in for Tensura's AbilitySlot: a skill and its mode, or empty.
package io.github.manasmods.tensura.storage.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;

public record AbilitySlot(ManasSkill getSkill, int getMode) {
    public boolean isEmpty() {
        return getSkill == null;
    }
}
