/*
 * Checks each feature end to end through the same entry points the host uses. This covers
 * registries and configs after start, the skill lock's cut and its reset through forgetSkill plus
 * a server tick, and wisp mode's grants and cleanup over ticks. It also covers phasing and claim
 * checks, the radar and crosshair outline through the LAST world render event, and the imitator
 * screen through its registered factory. TestHost supplies the players, worlds, config lookup and
 * the reset called before every test.
 */
package org.dorlanor.stextras;

import static org.dorlanor.stextras.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import architectury_inject_stextras_common_b993a920e43b45688422b684ead64371_3b9ad70e5f20b05914c272109ca20cfde5c7aa93d65b4fdf39be3787c351f637SlimeThroneExtrascommon209devjar.PlatformMethods;
import dev.architectury.platform.Platform;
import dev.architectury.registry.menu.MenuRegistry;
import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.storage.TensuraStorages;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.*;
import org.dorlanor.stextras.client.screen.ImitatorScreen;
import org.dorlanor.stextras.config.SkillLockConfig;
import org.dorlanor.stextras.effect.skill.WispModeEffect;
import org.dorlanor.stextras.integration.OPAC.OpenPacIntegration;
import org.dorlanor.stextras.integration.OPAC.WispClientHooks;
import org.dorlanor.stextras.menu.ImitatorMenu;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;
import org.dorlanor.stextras.registary.menu.STExtrasMenuTypes;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.support.PlayerPhasingHooks;
import org.dorlanor.stextras.support.WispRadarHelper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import xaero.pac.client.api.OpenPACClientAPI;
import xaero.pac.common.server.api.OpenPACServerAPI;

/** One test for each of the mod's jobs, driven the way the host drives them. */
class JobsTest {
    @BeforeEach
    void setUp() {
        // The tests change static state such as the config lists, the RestSkillData flag, claims
        // and the drawn-box list, so each one starts by calling TestHost.reset().
        reset();
    }

    /** Locks a skill of 200 mastery (max 500) held in ability slot 0/2, at soul grade 3. */
    static ManasSkill lockedSkill(class_3222 player) {
        ManasSkill skill = new ManasSkill(class_2960.method_60655("test", "mimicry"), 500);
        ManasSkillInstance instance = skill.createDefaultInstance();
        instance.setMastery(200);
        SkillAPI.getSkillsFrom(player).learnSkill(instance, null);
        // Preset 0, index 2, mode 1; the reset test expects this same mode back.
        TensuraStorages.getAbilityFrom(player).setAbilitySlot(0, 2, skill, 1);
        STExtarsStorage.Player.setSkillLocked(player, skill.getId(), true);
        // Grade 3 with mastery 200 gives the 90 the tests assert. That is a 55 percent cut, midway
        // between the grade 0 and grade 6 figures of 100 and 10 in RulesTest.
        STExtarsStorage.Player.setSoulGradeLevel(player, 3);
        return skill;
    }

    static void renderFrame(class_746 player) {
        // Fires the LAST world render event once, with a fresh pose stack and a camera built from
        // the player's position.
        WorldRenderEvents.LAST.invoker().onLast(new WorldRenderContext(new class_4587(), new class_4184(player.method_33571(), false)));
    }

    static boolean drawn(int color) {
        // Matches any drawn box whose channels exactly equal the colour's red, green and blue as
        // WispRadarHelper splits them, whatever the box.
        return class_761.DRAWN.stream().anyMatch(d -> d.r() == WispRadarHelper.red(color) && d.g() == WispRadarHelper.green(color) && d.b() == WispRadarHelper.blue(color));
    }

    @Test
    void commonStartRegistersConfigsEffectAndMenu() {
        assertNotNull(config());
        // The registered skill lock config must be the same instance STExtarsStorage holds, so its
        // flag is read from one place.
        assertSame(STExtarsStorage.Player.CONFIG_SKILL_LOCK, ConfigRegistry.getConfig(SkillLockConfig.class));
        assertEquals("stextras:wisp_mode", STExtrasMobEffects.WISP_MODE.getId().toString());
        assertInstanceOf(WispModeEffect.class, STExtrasMobEffects.WISP_MODE.get());
        assertEquals("stextras:imitator_skill", STExtrasMenuTypes.IMITATOR_SKILL.getId().toString());
    }

    @Test
    void clientStartRegistersScreenFactory() {
        assertTrue(MenuRegistry.SCREEN_FACTORIES.containsKey(STExtrasMenuTypes.IMITATOR_SKILL.get()));
        // Also expects the current platform target to be fabric.
        assertEquals("fabric", PlatformMethods.getCurrentTarget());
    }

    @Test
    void lockedSkillIsKeptWithMasteryCut() {
        class_3222 player = serverPlayer(64);
        ManasSkill skill = lockedSkill(player);
        // The skill is locked and RestSkillData is off, so removal is refused and 200 mastery is
        // cut to 90; the tolerance covers double arithmetic.
        assertFalse(SkillAPI.getSkillsFrom(player).forgetSkill(skill.getId()));
        assertEquals(90, SkillAPI.getSkillsFrom(player).getSkill(skill.getId()).orElseThrow().getMastery(), 1e-4);
    }

    @Test
    void lockedSkillIsResetIntoItsSlots() {
        // Set before locking so that the removal takes the reset path.
        STExtarsStorage.Player.CONFIG_SKILL_LOCK.RestSkillData = true;
        class_3222 player = serverPlayer(64);
        ManasSkill skill = lockedSkill(player);
        SkillStorage skills = SkillAPI.getSkillsFrom(player);
        assertTrue(skills.forgetSkill(skill.getId()));
        // The game empties the slot with the removal; the restore must fill it again.
        TensuraStorages.getAbilityFrom(player).setAbilitySlot(0, 2, null, 0);
        // The restore runs on the server tick, not inside forgetSkill.
        player.field_13995.tick();
        assertEquals(90, skills.getSkill(skill.getId()).orElseThrow().getMastery(), 1e-4);
        assertSame(skill, TensuraStorages.getAbilityFrom(player).getAbilitySlots(0).get(2).getSkill());
        // The slot's mode 1 comes back along with the skill.
        assertEquals(1, TensuraStorages.getAbilityFrom(player).getAbilitySlots(0).get(2).getMode());
    }

    @Test
    void wispTickGrantsFlightAndNightVision() {
        class_3222 player = withWisp(serverPlayer(64), 100);
        // Fall distance is set to 5 first, so the tick's reset of it to 0 can be seen.
        player.field_6017 = 5;
        player.field_13995.tick();
        assertTrue(player.method_31549().field_7478 && player.method_31549().field_7479);
        assertEquals(0, player.field_6017);
        class_1293 nightVision = player.method_6112(class_1294.field_5925);
        // Night vision arrives at 300 ticks and amplifier 1, with the first of the two flags
        // checked set and the second clear.
        assertEquals(300, nightVision.method_5584());
        assertEquals(1, nightVision.method_5578());
        assertTrue(nightVision.method_5591() && !nightVision.method_5581());
    }

    @Test
    void wispEndUndoesGrantsAndLiftsOutOfTerrain() {
        // Wisp mode lasts two ticks. The first tick grants flight and night vision; after the move
        // into the stone at y 58, the second tick ends the effect, both grants are gone and the
        // player is lifted to y 64.
        class_3222 player = withWisp(serverPlayer(64), 2);
        player.field_13995.tick();
        player.method_5859(0.5, 58, 0.5);
        player.field_13995.tick();
        assertFalse(player.method_31549().field_7478 || player.method_31549().field_7479);
        assertNull(player.method_6112(class_1294.field_5925));
        assertEquals(64, player.method_23318());
    }

    @Test
    void blacklistedBlockSendsBackToLastClearSpot() {
        config().blacklistedBlocks.add("minecraft:obsidian");
        class_3222 player = withWisp(serverPlayer(64), 100);
        player.method_37908().setBlock(new class_2338(3, 64, 0), OBSIDIAN);
        // This tick runs while the player is clear of the obsidian, so there is a spot to go back
        // to; after the step into the block, x is expected back at 0.5.
        player.field_13995.tick();
        player.method_5859(3.5, 64, 0.5);
        player.field_13995.tick();
        assertEquals(0.5, player.method_23317());
    }

    @Test
    void wispPlayerCanPhase() {
        class_3222 player = serverPlayer(64);
        // Phasing needs wisp mode: the same player is refused without it and allowed with it.
        assertFalse(PlayerPhasingHooks.canPhase(player));
        assertTrue(PlayerPhasingHooks.canPhase(withWisp(player, 100)));
    }

    @Test
    void othersClaimsStopPhasing() {
        // Claims count only while openpartiesandclaims is listed as loaded.
        Platform.LOADED_MODS.add("openpartiesandclaims");
        class_3222 player = withWisp(serverPlayer(64), 100);
        // A claim on chunk 0, 0 by a random UUID stops the server player from phasing. It does so
        // both through the integration check, with the box grown by 0.1, and through canPhase; the
        // client check refuses the same way.
        OpenPACServerAPI.get(player.field_13995).getServerClaimsManager().claim(dimensionOf(player), 0, 0, java.util.UUID.randomUUID());
        assertFalse(OpenPacIntegration.canPhaseThrough(player, player.method_5829().method_1014(0.1)));
        assertFalse(PlayerPhasingHooks.canPhase(player));

        class_746 client = clientPlayer(64);
        OpenPACClientAPI.get().getClaimsManager().claim(dimensionOf(client), 0, 0, java.util.UUID.randomUUID());
        assertFalse(WispClientHooks.canPhaseClientOpac(client, client.method_5829().method_1014(0.1)));
    }

    @Test
    void phasingPlayerLooksLikeSpectator() {
        class_746 player = clientPlayer(64);
        // Without wisp mode the renderer is told there is no spectator; with it, it is told there
        // is one.
        assertFalse(PlayerPhasingHooks.pretendSpectatorWhenPhasing(player));
        assertTrue(PlayerPhasingHooks.pretendSpectatorWhenPhasing(withWisp(player, 100)));
    }

    @Test
    void radarOutlinesTerrainAndEntitiesWhileInside() {
        // A radar frame drawn from inside the stone shows both terrain colours, and the entity 20
        // blocks away is outlined with its box grown by 0.05.
        class_746 player = withWisp(clientPlayer(59), 100);
        class_1309 entity = new class_1309(player.method_37908(), 0.6, 1.8, 1.6);
        entity.method_5859(20.5, 59, 0.5);
        renderFrame(player);
        assertTrue(drawn(WispRadarHelper.SURFACE_COLOR) && drawn(WispRadarHelper.CAVE_COLOR));
        double entityMinX = entity.method_5829().method_1014(0.05).field_1323;
        assertTrue(class_761.DRAWN.stream().anyMatch(d -> d.box().field_1323 == entityMinX));

        // Wisp mode is removed and the draws cleared. The frame without the effect and the frame
        // right after it is given back are both expected to draw nothing.
        player.method_6016(class_7923.field_41174.method_47983(STExtrasMobEffects.WISP_MODE.get()));
        class_761.DRAWN.clear();
        renderFrame(player);
        renderFrame(withWisp(player, 100));
        assertTrue(class_761.DRAWN.isEmpty());
    }

    @Test
    void imitatorScreenOpensThroughRegisteredFactory() {
        class_3917<ImitatorMenu> type = STExtrasMenuTypes.IMITATOR_SKILL.get();
        class_1661 inventory = new class_1661(clientPlayer(64));
        @SuppressWarnings("unchecked")
        MenuRegistry.ScreenFactory<ImitatorMenu> factory = (MenuRegistry.ScreenFactory<ImitatorMenu>) MenuRegistry.SCREEN_FACTORIES.get(type);
        class_465<ImitatorMenu> screen = factory.create(type.factory().create(1, inventory), inventory, new class_2561("Imitator"));
        assertInstanceOf(ImitatorScreen.class, screen);
        // The panel is 176 by 166, so in a 376 by 266 window it sits at (376 - 176) / 2 = 100 and
        // (266 - 166) / 2 = 50, and the fill ends at 276, 216.
        screen.init(376, 266);
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0);
        assertArrayEquals(new int[] {100, 50, 276, 216, 0xFFC6C6C6}, context.fills.get(0));
    }

    @Test
    void crosshairBlockIsOutlinedBeforeRadar() {
        class_746 player = withWisp(clientPlayer(59), 100);
        renderFrame(player);
        // With no crosshair target set, no pure white box is drawn; white is the outline colour,
        // with all channels at 1.0.
        assertFalse(drawn(0xFFFFFF));
        class_310.method_1551().field_1765 = new class_3965(new class_2338(2, 63, 1));
        class_761.DRAWN.clear();
        renderFrame(player);
        // Once the block at 2, 63, 1 is targeted, the first box drawn is that block's unit box,
        // and radar boxes follow it.
        assertEquals("box[2.00, 63.00, 1.00 -> 3.00, 64.00, 2.00]", class_761.DRAWN.get(0).box().toString());
        assertTrue(class_761.DRAWN.size() > 1);
    }
}
