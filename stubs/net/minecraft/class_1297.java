// Stand-in for Minecraft's Entity (class_1297): position, box, velocity, uuid, age, fall distance, teleport.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_1297 {
    public boolean field_5960;
    public int field_6012;
    public float field_6017;
    public boolean removed;
    protected class_1937 world;
    private final UUID uuid = UUID.randomUUID();
    private final double width, height, eyeHeight;
    private double x, y, z;
    private class_243 velocity = class_243.field_1353;

    public class_1297(class_1937 world, double width, double height, double eyeHeight) {
        this.world = world;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
        // The entity joins the world when it is constructed, while in Minecraft spawning adds it.
        world.entities.add(this);
    }

    public class_1937 method_37908() { return world; }
    /**
     * Always null here, while Minecraft returns the world's server.
     */
    public MinecraftServer method_5682() { return null; }
    public UUID method_5667() { return uuid; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_243 method_33571() { return new class_243(x, y + eyeHeight, z); }
    public class_2338 method_24515() { return class_2338.method_49638(method_19538()); }
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public boolean method_5805() { return !removed; }
    public boolean method_31481() { return removed; }
    public boolean method_7325() { return false; }

    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public void method_5859(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Moves the entity into another world, as a change of dimension does. */
    public void moveTo(class_1937 world) {
        this.world.entities.remove(this);
        this.world = world;
        world.entities.add(this);
    }

    /**
     * This only raises the age, while Minecraft's tick also updates fire, water and portal state.
     */
    public void method_5773() {
        field_6012++;
    }
}
