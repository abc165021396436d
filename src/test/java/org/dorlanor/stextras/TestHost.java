/*
 * Runs the mod's common and client entrypoints once, after marking architectury, manascore and
 * tensura as loaded, then builds worlds and players for each test. Each world gets its own
 * numbered dimension and the stone slab, and clientPlayer also puts its player and world on the
 * client singleton. reset() puts back the config, flags and client state that tests change.
 */
package org.dorlanor.stextras;

import dev.architectury.platform.Platform;
import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import java.util.List;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.dorlanor.stextras.config.race.WispfolkConfig;
import org.dorlanor.stextras.fabric.StextrasFabric;
import org.dorlanor.stextras.fabric.client.StextrasFabricClient;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;
import org.dorlanor.stextras.storage.STExtarsStorage;

/** Plays the host for the tests: starts the mod once, as Fabric would, and builds worlds and players. */
final class TestHost {
    static final class_2248 STONE = new class_2248("stone", false);
    static final class_2248 OBSIDIAN = new class_2248("obsidian", false);
    /**
     * Next number for dimension(). It is never reset, so the first world is test:world0, the next
     * is test:world1, and names stay unique within one JVM.
     */
    private static int worlds;

    static {
        // These ids are added before the entrypoints run, so any isModLoaded check made during
        // start-up sees them. reset() removes openpartiesandclaims again.
        Platform.LOADED_MODS.addAll(List.of("architectury", "manascore", "tensura"));
        new StextrasFabric().onInitialize();
        new StextrasFabricClient().onInitializeClient();
    }

    /** Puts every setting the tests change back to its default. */
    static void reset() {
        WispfolkConfig config = config();
        // Cleared in place, because config() returns the one instance that ConfigRegistry holds.
        config.blacklistedBlocks.clear();
        config.blacklistedDimensions.clear();
        config.opacSupport = true;
        STExtarsStorage.Player.CONFIG_SKILL_LOCK.RestSkillData = false;
        Platform.LOADED_MODS.remove("openpartiesandclaims");
        class_761.DRAWN.clear();
        class_310.method_1551().field_1724 = null;
        class_310.method_1551().field_1765 = null;
    }

    static WispfolkConfig config() {
        return ConfigRegistry.getConfig(WispfolkConfig.class);
    }

    /** A new dimension for each world, so claims and radar scans of one test never meet another's. */
    static class_5321<class_1937> dimension() {
        return new class_5321<>(class_1937.field_25179.registry(), class_2960.method_60655("test", "world" + worlds++));
    }

    static class_2960 dimensionOf(class_1297 entity) {
        return entity.method_37908().method_27983().method_29177();
    }

    /** Stone from y 56 to 63 over x and z -4..4: the surface is at y 64. */
    static <W extends class_1937> W slab(W world) {
        // 9 by 9 columns of 8 layers gives 648 stone blocks.
        for (int x = -4; x <= 4; x++)
            for (int z = -4; z <= 4; z++)
                for (int y = 56; y <= 63; y++) world.setBlock(new class_2338(x, y, z), STONE);
        return world;
    }

    static class_3222 serverPlayer(double y) {
        class_3222 player = new class_3222(new MinecraftServer(), slab(new class_3218(dimension(), -64, 320)));
        // 0.5 centres the player on column 0,0, and y 64 puts its feet on the slab.
        player.method_5859(0.5, y, 0.5);
        return player;
    }

    static class_746 clientPlayer(double y) {
        class_638 world = slab(new class_638(dimension(), -64, 320));
        class_746 player = new class_746(world);
        player.method_5859(0.5, y, 0.5);
        class_310.method_1551().field_1724 = player;
        class_310.method_1551().field_1687 = world;
        return player;
    }

    static <P extends class_1309> P withWisp(P entity, int duration) {
        // Amplifier 0, not ambient, no particles and the icon shown. The duration counts down by
        // one on each entity tick.
        entity.method_6092(new class_1293(TensuraMobEffects.getReference(STExtrasMobEffects.WISP_MODE), duration, 0, false, false, true));
        return entity;
    }

    private TestHost() {
    }
}
