// Stand-in for Minecraft's HandledScreen (class_465): a menu's screen with a centred panel.
package net.minecraft;

public abstract class class_465<T extends class_1703> {
    protected int field_2792 = 176, field_2779 = 166, field_2776, field_2800;
    protected class_465(T handler, class_1661 inventory, class_2561 title) {
    }

    /** Centres the panel in a window of the given size, as the game does when a screen opens. */
    public void init(int width, int height) {
        field_2776 = (width - field_2792) / 2;
        field_2800 = (height - field_2779) / 2;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);
}
