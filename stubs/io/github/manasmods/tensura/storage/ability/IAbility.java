// Stand-in for Tensura's IAbility: presets of ability slots (3 presets of 9 empty slots to start).
package io.github.manasmods.tensura.storage.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IAbility {
    private final List<List<AbilitySlot>> presets = new ArrayList<>();
    public int dirtyMarks;

    public IAbility() {
        for (int i = 0; i < 3; i++) presets.add(new ArrayList<>(Collections.nCopies(9, new AbilitySlot(null, 0))));
    }

    public List<List<AbilitySlot>> getPresets() { return presets; }
    public List<AbilitySlot> getAbilitySlots(int preset) { return presets.get(preset); }
    public void markDirty() { dirtyMarks++; }

    public void setAbilitySlot(int preset, int slot, ManasSkill skill, int mode) {
        presets.get(preset).set(slot, new AbilitySlot(skill, mode));
    }
}
