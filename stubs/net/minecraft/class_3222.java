// Stand-in for Minecraft's ServerPlayerEntity (class_3222): joins its server's player list.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;

    public class_3222(MinecraftServer server, class_3218 world) {
        super(world);
        field_13995 = server;
        // Unlike the game, construction joins the player list.
        server.method_3760().players.add(this);
    }

    public class_3218 method_51469() { return (class_3218) world; }
    @Override
    public MinecraftServer method_5682() { return field_13995; }
}
