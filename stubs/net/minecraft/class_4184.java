// Stand-in for Minecraft's Camera (class_4184).
package net.minecraft;

public class class_4184 {
    private final class_243 pos;
    private final boolean thirdPerson;

    public class_4184(class_243 pos, boolean thirdPerson) {
        this.pos = pos;
        this.thirdPerson = thirdPerson;
    }

    public class_243 method_19326() { return pos; }
    /**
     * Fixed at construction; the game updates it.
     */
    public boolean method_19333() { return thirdPerson; }
}
