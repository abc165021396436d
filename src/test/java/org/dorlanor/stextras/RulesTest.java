/*
 * Pins down the edge cases behind the jobs: the mastery loss table and its grade clamp, and the
 * removals the lock ignores. It checks how the reset clamps mastery, skips vanished slots and
 * leaves a skill that is already back. It also covers phasing limits from blacklists, motion and
 * claims on both sides, the night vision refresh window, a cleanup that undoes only its own
 * grants, the terrain lift fallback, and radar colours and frontier rules.
 */
package org.dorlanor.stextras;

import static org.dorlanor.stextras.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.architectury.platform.Platform;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ability.IAbility;
import java.util.UUID;
import net.minecraft.*;
import org.dorlanor.stextras.handler.HandleSkillLock;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.support.PlayerPhasingHooks;
import org.dorlanor.stextras.support.WispRadarHelper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import xaero.pac.client.api.OpenPACClientAPI;
import xaero.pac.common.server.api.OpenPACServerAPI;

/** The rules, branches and error paths the jobs rest on. */
class RulesTest {
    @BeforeEach
    void setUp() {
        // Tests here flip static config fields and lists, so each one starts by calling
        // TestHost.reset().
        reset();
    }

    /**
     * Each call makes a new skill with a random id, so skills learnt in different calls never
     * collide, and learns it with the given mastery against the given maximum.
     */
    static ManasSkillInstance learn(class_1309 owner, double maxMastery, double mastery) {
        ManasSkillInstance instance = new ManasSkill(class_2960.method_60655("test", "skill" + UUID.randomUUID()), maxMastery).createDefaultInstance();
        instance.setMastery(mastery);
        SkillAPI.getSkillsFrom(owner).learnSkill(instance, null);
        return instance;
    }

    @Test
    void masteryLossFollowsGradeAndMasteryWithGradeClamped() {
        // At grade 0 the loss is 100 percent with the flag false and 75 with it true; at grade 6
        // it is 10 and 15.
        assertEquals(100, HandleSkillLock.masteryLossPercent(0, false));
        assertEquals(10, HandleSkillLock.masteryLossPercent(6, false));
        assertEquals(75, HandleSkillLock.masteryLossPercent(0, true));
        assertEquals(15, HandleSkillLock.masteryLossPercent(6, true));
        // Grades outside 0 to 6 are clamped: -3 gives the grade 0 figure of 100, and 9 gives the
        // grade 6 figure of 15.
        assertEquals(100, HandleSkillLock.masteryLossPercent(-3, false));
        assertEquals(15, HandleSkillLock.masteryLossPercent(9, true));
    }

    @Test
    void removalsOutsideTheLockPassUntouched() {
        class_3222 player = serverPlayer(64);
        ManasSkillInstance unlocked = learn(player, 500, 200);
        // An unlocked skill is removed normally, and its mastery stays at 200.
        assertTrue(SkillAPI.getSkillsFrom(player).forgetSkill(unlocked.getSkillId()));
        assertEquals(200, unlocked.getMastery());

        // A player that is not a server player is outside the lock, so removal succeeds and
        // mastery stays.
        class_1657 notServerPlayer = new class_1657(player.method_37908());
        ManasSkillInstance skill = learn(notServerPlayer, 500, 200);
        assertTrue(SkillAPI.getSkillsFrom(notServerPlayer).forgetSkill(skill.getSkillId()));
        assertEquals(200, skill.getMastery());
    }

    @Test
    void resetClampsMasteryAndSkipsSlotsThatAreGone() {
        STExtarsStorage.Player.CONFIG_SKILL_LOCK.RestSkillData = true;
        class_3222 player = serverPlayer(64);
        // Mastery 300 is above the maximum of 100. A grade 6 cut of at most 15 percent still
        // leaves at least 255, so the expected 100 shows the relearnt mastery being capped.
        ManasSkillInstance instance = learn(player, 100, 300);
        STExtarsStorage.Player.setSkillLocked(player, instance.getSkillId(), true);
        STExtarsStorage.Player.setSoulGradeLevel(player, 6);
        IAbility ability = TensuraStorages.getAbilityFrom(player);
        // Three slots hold the skill: preset 0 index 8, preset 1 index 0 in mode 2, and preset 2
        // index 4.
        ability.setAbilitySlot(0, 8, instance.getSkill(), 0);
        ability.setAbilitySlot(1, 0, instance.getSkill(), 2);
        ability.setAbilitySlot(2, 4, instance.getSkill(), 0);
        SkillAPI.getSkillsFrom(player).forgetSkill(instance.getSkillId());
        // After the removal, preset 2 is deleted and preset 0 loses indices 5 to 8, so index 8 no
        // longer exists; preset 1's slot is emptied too.
        ability.getPresets().remove(2);
        ability.getPresets().get(0).subList(5, 9).clear();
        ability.setAbilitySlot(1, 0, null, 0);
        player.field_13995.tick();
        // The tick restores mastery at 100 and refills preset 1 index 0, but leaves preset 0 at
        // five entries instead of growing it back to reach index 8.
        assertEquals(100, SkillAPI.getSkillsFrom(player).getSkill(instance.getSkillId()).orElseThrow().getMastery());
        assertSame(instance.getSkill(), ability.getAbilitySlots(1).get(0).getSkill());
        assertEquals(5, ability.getAbilitySlots(0).size());
    }

    @Test
    void resetLeavesASkillThatIsBackAlready() {
        STExtarsStorage.Player.CONFIG_SKILL_LOCK.RestSkillData = true;
        class_3222 player = serverPlayer(64);
        ManasSkillInstance instance = learn(player, 500, 200);
        STExtarsStorage.Player.setSkillLocked(player, instance.getSkillId(), true);
        SkillStorage skills = SkillAPI.getSkillsFrom(player);
        skills.forgetSkill(instance.getSkillId());
        // A fresh instance of the same skill, with mastery 7, is learnt before the tick.
        ManasSkillInstance back = instance.getSkill().createDefaultInstance();
        back.setMastery(7);
        skills.learnSkill(back, null);
        player.field_13995.tick();
        // The restore finds the skill already present: it keeps that instance and its mastery of 7
        // and marks no ability storage dirty.
        assertSame(back, skills.getSkill(instance.getSkillId()).orElseThrow());
        assertEquals(7, back.getMastery());
        assertEquals(0, TensuraStorages.getAbilityFrom(player).dirtyMarks);
    }

    @Test
    void phasingStopsAtBlacklistedDimensionsAndBlocksAhead() {
        class_3222 player = withWisp(serverPlayer(64), 100);
        // Dimension ids are listed in namespace:path form, which is what toString gives here.
        config().blacklistedDimensions.add(dimensionOf(player).toString());
        assertFalse(PlayerPhasingHooks.canPhase(player));
        config().blacklistedDimensions.clear();

        config().blacklistedBlocks.add("minecraft:obsidian");
        player.method_37908().setBlock(new class_2338(1, 64, 0), OBSIDIAN);
        // Standing still, the player can phase even with obsidian at 1, 64, 0.
        assertTrue(PlayerPhasingHooks.canPhase(player));
        // Once the player is given a motion of 0.5 along x, that obsidian counts as ahead and
        // phasing is refused.
        player.method_18799(new class_243(0.5, 0, 0));
        assertFalse(PlayerPhasingHooks.canPhase(player));
    }

    @Test
    void serverClaimsAllowOwnPermittedUnclaimedAndEmptyLand() {
        Platform.LOADED_MODS.add("openpartiesandclaims");
        class_3222 player = withWisp(serverPlayer(64), 100);
        OpenPACServerAPI api = OpenPACServerAPI.get(player.field_13995);
        assertTrue(PlayerPhasingHooks.canPhase(player));
        // The player's own claim on chunk 0, 0 does not stop them.
        api.getServerClaimsManager().claim(dimensionOf(player), 0, 0, player.method_5667());
        assertTrue(PlayerPhasingHooks.canPhase(player));
        UUID owner = UUID.randomUUID();
        api.getServerClaimsManager().claim(dimensionOf(player), 0, 0, owner);
        // A claim by another owner who permits this player does not stop them either.
        api.getChunkProtection().permit(owner, player.method_5667());
        assertTrue(PlayerPhasingHooks.canPhase(player));

        // A second player under that owner's claim can phase until moved to 0.5, 64, 0.5. There,
        // turning opacSupport off or dropping openpartiesandclaims from the loaded list each bring
        // phasing back.
        class_3222 stranger = withWisp(serverPlayer(100), 100);
        OpenPACServerAPI.get(stranger.field_13995).getServerClaimsManager().claim(dimensionOf(stranger), 0, 0, owner);
        assertTrue(PlayerPhasingHooks.canPhase(stranger));
        stranger.method_5859(0.5, 64, 0.5);
        assertFalse(PlayerPhasingHooks.canPhase(stranger));
        config().opacSupport = false;
        assertTrue(PlayerPhasingHooks.canPhase(stranger));
        config().opacSupport = true;
        Platform.LOADED_MODS.remove("openpartiesandclaims");
        assertTrue(PlayerPhasingHooks.canPhase(stranger));
    }

    @Test
    void clientClaimsAllowOwnerPartyMemberAndAlly() {
        Platform.LOADED_MODS.add("openpartiesandclaims");
        class_746 player = withWisp(clientPlayer(64), 100);
        OpenPACClientAPI api = OpenPACClientAPI.get();
        // On the client, claims by the player, a party member or an ally all allow phasing, while
        // one by an unknown UUID refuses it.
        api.getClaimsManager().claim(dimensionOf(player), 0, 0, player.method_5667());
        assertTrue(PlayerPhasingHooks.canPhase(player));
        UUID member = UUID.randomUUID(), ally = UUID.randomUUID();
        api.getClientPartyStorage().getPartyMemberDynamicInfoSyncableStorage().put(member, "member");
        api.getClaimsManager().claim(dimensionOf(player), 0, 0, member);
        assertTrue(PlayerPhasingHooks.canPhase(player));
        api.getClientPartyStorage().getAllyInfoStorage().put(ally, "ally");
        api.getClaimsManager().claim(dimensionOf(player), 0, 0, ally);
        assertTrue(PlayerPhasingHooks.canPhase(player));
        api.getClaimsManager().claim(dimensionOf(player), 0, 0, UUID.randomUUID());
        assertFalse(PlayerPhasingHooks.canPhase(player));
    }

    @Test
    void nightVisionIsRefreshedBeforeItDropsBelow220() {
        class_3222 player = withWisp(serverPlayer(64), 1000);
        // Starts at 300, the duration granted, and keeps the smallest duration seen over 200
        // ticks. Requiring at least 220 means night vision is renewed within 80 ticks of each
        // grant.
        int lowest = 300;
        for (int i = 0; i < 200; i++) {
            player.field_13995.tick();
            lowest = Math.min(lowest, player.method_6112(class_1294.field_5925).method_5584());
        }
        assertTrue(lowest >= 220, "lowest " + lowest);
    }

    @Test
    void cleanupRevokesOnlyWhatTheEffectGranted() {
        class_3222 creative = withWisp(serverPlayer(64), 1);
        // A creative player keeps flight after a one-tick wisp mode ends.
        creative.creative = true;
        creative.field_13995.tick();
        assertTrue(creative.method_31549().field_7478 && creative.method_31549().field_7479);

        class_3222 drinker = withWisp(serverPlayer(64), 1);
        // The player is ticked once and then given night vision directly, at amplifier 0 for 600
        // ticks; after the server tick, amplifier 0 is still what the player has.
        drinker.method_5773();
        drinker.method_6092(new class_1293(class_1294.field_5925, 600, 0, false, true, true));
        drinker.field_13995.tick();
        assertEquals(0, drinker.method_6112(class_1294.field_5925).method_5578());

        class_3222 leaver = withWisp(serverPlayer(64), 2);
        leaver.field_13995.tick();
        // The leaver is off the server's player list for one tick and back for the next; flight
        // and night vision are gone once they return.
        leaver.field_13995.method_3760().players.remove(leaver);
        leaver.field_13995.tick();
        leaver.field_13995.method_3760().players.add(leaver);
        leaver.field_13995.tick();
        assertFalse(leaver.method_31549().field_7478);
        assertNull(leaver.method_6112(class_1294.field_5925));
    }

    @Test
    void liftingFallsBackToHeightmapTopWhenStepsRunOut() {
        class_3222 player = withWisp(serverPlayer(5), 1);
        player.method_5859(10.5, 5, 0.5);
        // A stone column from y 0 to 40 at x 10, z 0 encloses the player at y 5. The expected 41.1
        // is 0.1 above the column's first free y, 41.
        for (int y = 0; y <= 40; y++) player.method_37908().setBlock(new class_2338(10, y, 0), STONE);
        player.field_13995.tick();
        assertEquals(41.1, player.method_23318(), 1e-9);
    }

    @Test
    void blacklistedBlockInAnotherDimensionLiftsInsteadOfSendingBack() {
        config().blacklistedBlocks.add("minecraft:obsidian");
        class_3222 player = withWisp(serverPlayer(64), 100);
        // The first tick runs in the original world; then the player moves into a freshly built
        // world and steps into obsidian there. They are lifted one block, to y 65 on top of it,
        // with x kept at 10.5.
        player.field_13995.tick();
        player.moveTo(new class_3218(dimension(), -64, 320));
        player.method_37908().setBlock(new class_2338(10, 64, 0), OBSIDIAN);
        player.method_5859(10.5, 64, 0.5);
        player.field_13995.tick();
        assertEquals(10.5, player.method_23317());
        assertEquals(65, player.method_23318());
    }

    @Test
    void radarColoursAndBlockedFrontier() {
        config().blacklistedBlocks.add("minecraft:obsidian");
        class_638 world = slab(new class_638(dimension(), -64, 320));
        // An obsidian cube fills x and z from -1 to 1 and y from 58 to 60.
        for (int x = -1; x <= 1; x++)
            for (int y = 58; y <= 60; y++)
                for (int z = -1; z <= 1; z++) world.setBlock(new class_2338(x, y, z), OBSIDIAN);
        // Stone at 3, 62, 3 takes the surface colour and one block lower the cave colour, while
        // blacklisted obsidian takes the blocked colour.
        assertEquals(WispRadarHelper.SURFACE_COLOR, WispRadarHelper.getBlockOutlineColor(world, new class_2338(3, 62, 3), STONE.state));
        assertEquals(WispRadarHelper.CAVE_COLOR, WispRadarHelper.getBlockOutlineColor(world, new class_2338(3, 61, 3), STONE.state));
        assertEquals(WispRadarHelper.BLOCKED_COLOR, WispRadarHelper.getBlockOutlineColor(world, new class_2338(1, 59, 0), OBSIDIAN.state));
        // Only the cube's outer layer is outlined: 1, 59, 0 on its face is, but 0, 59, 0 at its
        // centre, with obsidian on all six sides, is not. Stone at y 59 is not outlined, while
        // stone at y 63 is.
        assertTrue(WispRadarHelper.shouldOutlineBlock(world, new class_2338(1, 59, 0), OBSIDIAN.state));
        assertFalse(WispRadarHelper.shouldOutlineBlock(world, new class_2338(0, 59, 0), OBSIDIAN.state));
        assertFalse(WispRadarHelper.shouldOutlineBlock(world, new class_2338(3, 59, 3), STONE.state));
        assertTrue(WispRadarHelper.shouldOutlineBlock(world, new class_2338(3, 63, 3), STONE.state));
    }
}
