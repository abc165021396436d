package org.dorlanor.stextras.menu;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;

import org.dorlanor.stextras.registary.menu.STExtrasMenuTypes;

/**
 * The imitator skill menu. It holds no slots, so there is nothing to move between them.
 */
public class ImitatorMenu extends class_1703 {
    public ImitatorMenu(int syncId, class_1661 inventory) {
        super(STExtrasMenuTypes.IMITATOR_SKILL.get(), syncId);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }
}
