// Stand-in for Minecraft's ScreenHandlerType (class_3917): a menu type and the factory of its menus.
package net.minecraft;

public record class_3917<T extends class_1703>(class_3918<T> factory, class_7699 features) {
    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 inventory);
    }
}
