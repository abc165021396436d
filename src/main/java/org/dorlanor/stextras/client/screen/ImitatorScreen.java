/*
 * Draws the imitator menu's screen as one flat grey rectangle, with no texture.
 */
package org.dorlanor.stextras.client.screen;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;

import org.dorlanor.stextras.menu.ImitatorMenu;

/**
 * Screen of the imitator skill menu: a plain panel, drawn without a texture.
 */
public class ImitatorScreen extends class_465<ImitatorMenu> {
    private static final int PANEL_COLOR = 0xFFC6C6C6;

    public ImitatorScreen(ImitatorMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // The rectangle runs from the stored left and top corner to that corner plus the stored
        // width and height; at 376 by 266, JobsTest expects 100, 50 to 276, 216.
        context.method_25294(field_2776, field_2800, field_2776 + field_2792, field_2800 + field_2779, PANEL_COLOR);
    }
}
