// Example host: plays the game's part (loader, server, client) just far enough to run the mod's jobs once.
import dev.architectury.platform.Platform;
import dev.architectury.registry.menu.MenuRegistry;
import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.storage.TensuraStorages;
import java.util.Map;
import java.util.TreeMap;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.dorlanor.stextras.config.race.WispfolkConfig;
import org.dorlanor.stextras.fabric.StextrasFabric;
import org.dorlanor.stextras.fabric.client.StextrasFabricClient;
import org.dorlanor.stextras.menu.ImitatorMenu;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;
import org.dorlanor.stextras.registary.menu.STExtrasMenuTypes;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.support.WispRadarHelper;

public class ExampleHost {
    static final int SOUL_GRADE = 3;
    /**
     * Bare block path; the blacklist entry below adds the minecraft: prefix because WispfolkConfig
     * compares ids in namespace:path form.
     */
    static final String BLACKLISTED_BLOCK = "obsidian";
    static final class_2248 STONE = new class_2248("stone", false);
    static final class_2248 BLACKLISTED = new class_2248(BLACKLISTED_BLOCK, false);

    public static void main(String[] args) {
        // Marks the mod and its dependencies as loaded before either start runs. RulesTest shows
        // phasing consults claims only while openpartiesandclaims is in this list.
        Platform.LOADED_MODS.addAll(java.util.List.of("stextras", "architectury", "manascore", "tensura", "openpartiesandclaims"));
        // Common start comes first, registering the configs, effect and menu that every later step
        // looks up.
        new StextrasFabric().onInitialize();
        // Client start; the imitator screen factory fetched near the end must already be
        // registered here.
        new StextrasFabricClient().onInitializeClient();
        System.out.println("started: effect " + STExtrasMobEffects.WISP_MODE.getId() + ", menu " + STExtrasMenuTypes.IMITATOR_SKILL.getId());

        MinecraftServer server = new MinecraftServer();
        class_3218 world = new class_3218(class_1937.field_25179, -64, 320);
        buildTerrain(world);
        class_3222 player = new class_3222(server, world);
        // Stands the player on the slab: the top stone layer is y 63, so y 64 is the first free
        // height, over the middle of block 0, 0.
        player.method_5859(0.5, 64, 0.5);

        // Skill lock: kept with mastery cut, then (RestSkillData) removed and learnt again fresh.
        ManasSkill skill = new ManasSkill(class_2960.method_60655("example", "mimicry"), 500);
        SkillStorage skills = SkillAPI.getSkillsFrom(player);
        ManasSkillInstance instance = skill.createDefaultInstance();
        instance.setMastery(200);
        skills.learnSkill(instance, null);
        TensuraStorages.getAbilityFrom(player).setAbilitySlot(0, 2, skill, 1);
        STExtarsStorage.Player.setSkillLocked(player, skill.getId(), true);
        STExtarsStorage.Player.setSoulGradeLevel(player, SOUL_GRADE);
        // RestSkillData is still false, so the lock refuses the removal: forgetSkill returns false
        // and the skill stays, with mastery cut from 200 to 90 at grade 3.
        boolean removed = skills.forgetSkill(skill.getId());
        System.out.println("skill lock (grade " + SOUL_GRADE + "): removed=" + removed + ", mastery 200 -> " + String.format("%.2f", skills.getSkill(skill.getId()).get().getMastery()));
        // This is the same object STExtras registered as the config, so flipping the field here
        // changes what the lock does on the next removal.
        STExtarsStorage.Player.CONFIG_SKILL_LOCK.RestSkillData = true;
        // This time the removal goes through and returns true, and the skill stays gone until a
        // server tick restores it.
        removed = skills.forgetSkill(skill.getId());
        // Read before the tick, because the restore happens during it and would hide the removal.
        boolean goneBeforeTick = skills.getSkill(skill.getId()).isEmpty();
        // This tick learns the skill again and puts it back into ability slot 0/2, where it was
        // set earlier.
        server.tick();
        System.out.println("skill reset: removed=" + removed + ", gone before tick=" + goneBeforeTick + ", relearnt mastery "
                + String.format("%.2f", skills.getSkill(skill.getId()).get().getMastery()) + ", slot 0/2 holds it again: "
                + (TensuraStorages.getAbilityFrom(player).getAbilitySlots(0).get(2).getSkill() == skill));

        // Wisp mode on the server.
        player.method_6092(new class_1293(TensuraMobEffects.getReference(STExtrasMobEffects.WISP_MODE), 40, 0, false, false, true));
        // The first tick under wisp mode turns flight on and grants night vision, 300 ticks at
        // amplifier 1 per JobsTest.
        server.tick();
        class_1293 nightVision = player.method_6112(class_1294.field_5925);
        System.out.println("wisp tick: allowFlying=" + player.method_31549().field_7478 + ", flying=" + player.method_31549().field_7479
                + ", night vision " + nightVision.method_5584() + " ticks, amplifier " + nightVision.method_5578());

        // The blacklist needs the full id; WispfolkConfig compares ids in namespace:path form.
        ConfigRegistry.getConfig(WispfolkConfig.class).blacklistedBlocks.add("minecraft:" + BLACKLISTED_BLOCK);
        // Obsidian one block east of the player at surface height, so stepping into it means
        // leaving clear air.
        world.setBlock(new class_2338(3, 64, 0), BLACKLISTED);
        player.method_5859(3.5, 64, 0.5);
        // Recorded before the tick, so the print shows both where the player stepped and where the
        // tick put them.
        String walkedTo = player.method_19538().toString();
        // The tick finds the player inside a blacklisted block and sends them back to the last
        // clear spot; JobsTest expects x back at 0.5.
        server.tick();
        System.out.println("walked into minecraft:" + BLACKLISTED_BLOCK + " at " + walkedTo + ": put back to " + player.method_19538());

        // Puts the player inside the slab: y 58 is five blocks below its top layer at 63.
        player.method_5859(0.5, 58, 0.5);
        // Ticks until wisp mode has run out. The cap of 40 equals the duration given, and earlier
        // ticks already used part of it.
        for (int i = 0; i < 40 && wispActive(player); i++) server.tick();
        // One more tick after the effect is gone runs the cleanup: flight and night vision are
        // taken back and the player is lifted out of the stone, to y 64 in JobsTest.
        server.tick();
        System.out.println("wisp ran out inside stone at y 58: now at " + player.method_19538() + ", allowFlying=" + player.method_31549().field_7478
                + ", night vision " + (player.method_6112(class_1294.field_5925) == null ? "removed" : "kept"));

        // One client frame inside terrain.
        class_638 clientWorld = new class_638(class_1937.field_25179, -64, 320);
        // The client has its own world with the same slab for the radar to scan.
        buildTerrain(clientWorld);
        // Obsidian buried inside the slab gives the radar blacklisted blocks to draw in the
        // blocked colour.
        clientWorld.setBlock(new class_2338(2, 60, 0), BLACKLISTED);
        // A living entity on the surface west of the player, for the radar to outline as well.
        new class_1309(clientWorld, 0.6, 1.8, 1.6).method_5859(-1.5, 64, 0.5);
        class_746 local = new class_746(clientWorld);
        // Client player inside the stone at y 59, where the radar draws while wisp mode is on.
        local.method_5859(0.5, 59, 0.5);
        local.method_6092(new class_1293(TensuraMobEffects.getReference(STExtrasMobEffects.WISP_MODE), 200, 0, false, false, true));
        class_310 client = class_310.method_1551();
        client.field_1724 = local;
        client.field_1687 = clientWorld;
        // This is the target ClientBlockOutlineHandler reads, here a block hit at 0, 63, 3 in the
        // slab's top layer, so the frame draws a crosshair outline.
        client.field_1765 = new class_3965(new class_2338(0, 63, 3));
        // Fires the LAST world render event once, with a fresh pose stack and a camera built from
        // the local player; the drawn boxes collect in class_761.DRAWN.
        WorldRenderEvents.LAST.invoker().onLast(new WorldRenderContext(new class_4587(), new class_4184(local.method_33571(), false)));
        // A TreeMap keeps the colour names sorted, so the printed counts come out in a fixed
        // order.
        Map<String, Integer> byColour = new TreeMap<>();
        for (class_761.Drawn d : class_761.DRAWN) byColour.merge(colourName(d), 1, Integer::sum);
        // The crosshair outline is drawn before the radar boxes, so the first drawn box is the
        // crosshair block.
        System.out.println("client frame: first box (crosshair block) " + class_761.DRAWN.get(0).box() + "; boxes by colour " + byColour);

        // The imitator menu's screen, through the registered factory.
        class_3917<ImitatorMenu> type = STExtrasMenuTypes.IMITATOR_SKILL.get();
        class_1661 inventory = new class_1661(local);
        @SuppressWarnings("unchecked")
        MenuRegistry.ScreenFactory<ImitatorMenu> factory = (MenuRegistry.ScreenFactory<ImitatorMenu>) MenuRegistry.SCREEN_FACTORIES.get(type);
        class_465<ImitatorMenu> screen = factory.create(type.factory().create(1, inventory), inventory, new class_2561("Imitator"));
        // Lays the screen out in a 427 by 240 window, which is where the panel's corners come
        // from.
        screen.init(427, 240);
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0);
        // The first fill is ImitatorScreen's panel: left, top, right and bottom, then the colour
        // 0xFFC6C6C6.
        int[] fill = context.fills.get(0);
        System.out.printf("imitator screen: %s, panel fill (%d, %d)-(%d, %d) colour %08X%n", screen.getClass().getSimpleName(), fill[0], fill[1], fill[2], fill[3], fill[4]);
    }

    /**
     * Packs the float channels back into 0xRRGGBB by rounding each one times 255, and names the
     * result when it equals a radar colour. A white outline with all channels at 1.0 packs to
     * 0xFFFFFF and prints as #FFFFFF.
     */
    static String colourName(class_761.Drawn d) {
        int rgb = Math.round(d.r() * 255) << 16 | Math.round(d.g() * 255) << 8 | Math.round(d.b() * 255);
        return rgb == WispRadarHelper.SURFACE_COLOR ? "surface" : rgb == WispRadarHelper.CAVE_COLOR ? "cave"
                : rgb == WispRadarHelper.BLOCKED_COLOR ? "blocked" : String.format("#%06X", rgb);
    }

    /**
     * True while the entity has the wisp mode effect, looked up through its registry reference.
     */
    static boolean wispActive(class_1309 entity) {
        return entity.method_6059(TensuraMobEffects.getReference(STExtrasMobEffects.WISP_MODE));
    }

    /** A 13 x 13 slab of stone from y 56 to 63, so the surface is at y 64. */
    static void buildTerrain(class_1937 world) {
        for (int x = -6; x <= 6; x++)
            for (int z = -6; z <= 6; z++)
                for (int y = 56; y <= 63; y++) world.setBlock(new class_2338(x, y, z), STONE);
    }
}
