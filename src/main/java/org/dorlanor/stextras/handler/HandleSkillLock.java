/*
 * Applies a mastery penalty, scaled by soul grade, when a locked skill is removed from a server
 * player. With the reset option off, the skill stays and only its mastery drops. With it on, the
 * removal goes through and a task queued on the server learns a fresh copy with the reduced
 * mastery, then puts it back into the ability slots it held. The pending map links the listener to
 * that task, keyed by player and skill id, and the task takes each entry out before using it.
 */
package org.dorlanor.stextras.handler;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.storage.TensuraStorages;

public class HandleSkillLock {

	/**
	 * Filled by queueSkillReset and drained by restoreSkillAfterRemoval; an entry lives only until
	 * its queued task runs.
	 */
	private static final java.util.Map<ResetKey, PendingSkillReset> PENDING_SKILL_RESETS =
			new java.util.concurrent.ConcurrentHashMap<>();

	/**
	 * Registers the removal listener; until this runs, locked skills are removed with no penalty.
	 */
	public static void init() {
		TensuraListeners();
	}

	private static void TensuraListeners(){
		io.github.manasmods.manascore.skill.api.SkillEvents.REMOVE_SKILL.register((instance, player, event) -> {
			boolean skillLocked = false;
			// Only server players are checked; for any other player the event passes unchanged.
			if (player instanceof net.minecraft.class_3222 sp) {
				skillLocked = org.dorlanor.stextras.storage.STExtarsStorage.Player.isSkillLocked(sp, instance.getSkillId());
				if (skillLocked) {
					int soulGrade = org.dorlanor.stextras.storage.STExtarsStorage.Player.getSoulGradeLevel(sp);
					int lossPercent = masteryLossPercent(soulGrade, instance.isMastered(sp));
					// The percent becomes a fraction, e.g. 55 gives 0.55, so mastery 200 drops to
					// 200 * 0.45 = 90.
					double lossFactor = lossPercent / 100.0f;
					double current = instance.getMastery();
					double newMastery = current * (1.0 - lossFactor);
					// If configured, let the removal go through and re-learn a fresh skill with the reduced mastery
					if (org.dorlanor.stextras.storage.STExtarsStorage.Player.CONFIG_SKILL_LOCK.RestSkillData) {
						queueSkillReset(sp, instance, newMastery);
						// Passing lets the removal complete; the queued task brings the skill back
						// afterwards.
						return dev.architectury.event.EventResult.pass();
					}

					// Without the reset option the existing instance is kept, so the penalty is
					// written to it in place.
					instance.setMastery(newMastery);
				}
			}
			// Locked skills interrupt the event with false, and unlocked ones pass.
			return skillLocked
					? dev.architectury.event.EventResult.interrupt(false)
					: dev.architectury.event.EventResult.pass();
		});


	}

	/**
	 * Grade 3 unmastered gives 100 - 45 = 55, and mastered gives 75 - 30 = 45; over grades 0 to 6
	 * the loss runs from 100 down to 10 unmastered and from 75 down to 15 mastered.
	 */
	public static int masteryLossPercent(int soulGrade, boolean mastered) {
		soulGrade = Math.max(0, Math.min(soulGrade, 6)); // clamp to the supported soul grade range
		int loss = 100 - soulGrade * 15;
		if(mastered){
			loss = 75 - soulGrade * 10;
		}
		return Math.max(0, Math.min(loss, 100));
	}

	private static void queueSkillReset(net.minecraft.class_3222 player, ManasSkillInstance instance, double newMastery) {
		net.minecraft.server.MinecraftServer server = player.method_5682();
		// With no server there is nothing to queue on, yet the caller still passes, so the skill
		// is removed and never restored.
		if (server == null) {
			return;
		}

		ResetKey key = new ResetKey(player.method_5667(), instance.getSkillId());
		// Mastery is clamped to 0..max mastery, and the slots holding the skill are recorded now
		// into an unmodifiable list.
		PendingSkillReset reset = new PendingSkillReset(
				instance.getSkill(),
				Math.max(0.0, Math.min(newMastery, instance.getMaxMastery())),
				java.util.List.copyOf(captureAbilitySlots(player, instance.getSkill()))
		);

		// A second reset for the same player and skill before the task runs replaces this entry.
		PENDING_SKILL_RESETS.put(key, reset);

		// Queued even on the server thread, where execute would run it before the removal. The
		// restore re-checks both the map and the skill storage. It does nothing if the entry
		// was already consumed or the skill is still present.
		server.method_18858(new net.minecraft.class_3738(server.method_3780(), () -> restoreSkillAfterRemoval(server, key)));
	}

	private static void restoreSkillAfterRemoval(net.minecraft.server.MinecraftServer server, ResetKey key) {
		// Removing before any other step means an entry is applied at most once, and a later task
		// for the same key finds nothing.
		PendingSkillReset reset = PENDING_SKILL_RESETS.remove(key);
		if (reset == null) {
			return;
		}

		net.minecraft.class_3222 player = server.method_3760().method_14602(key.playerId());
		// A player who left is skipped, and the entry is already gone, so the skill is not
		// restored later.
		if (player == null) {
			return;
		}

		io.github.manasmods.manascore.skill.impl.SkillStorage skillStorage = io.github.manasmods.manascore.skill.api.SkillAPI.getSkillsFrom(player);
		// If the skill is still present, the removal did not happen, so nothing is re-learned.
		if (skillStorage.getSkill(key.skillId()).isPresent()) {
			return;
		}

		// A default instance drops the old instance's other data; only the reduced mastery is
		// carried over.
		ManasSkillInstance freshInstance = reset.skill().createDefaultInstance();
		freshInstance.setMastery(reset.mastery());

		// If learning fails, the slots are left alone so they never point at a skill the player
		// lacks.
		if (!skillStorage.learnSkill(freshInstance, null)) {
			return;
		}

		restoreAbilitySlots(player, reset.skill(), reset.abilitySlots());
	}

	/**
	 * Walks every preset and slot and records each position holding this skill, with its mode;
	 * empty slots and slots without a skill are skipped, and missing ability data yields an empty
	 * list, so nothing is restored.
	 */
	private static java.util.List<AbilityRestoreData> captureAbilitySlots(net.minecraft.class_3222 player, io.github.manasmods.manascore.skill.api.ManasSkill skill) {
		io.github.manasmods.tensura.storage.ability.IAbility abilityData = TensuraStorages.getAbilityFrom(player);
		if (abilityData == null) {
			return java.util.List.of();
		}

		java.util.List<AbilityRestoreData> slotsToRestore = new java.util.ArrayList<>();
		int presetCount = abilityData.getPresets().size();
		for (int presetIndex = 0; presetIndex < presetCount; presetIndex++) {
			java.util.List<io.github.manasmods.tensura.storage.ability.AbilitySlot> presetSlots = abilityData.getAbilitySlots(presetIndex);
			for (int slotIndex = 0; slotIndex < presetSlots.size(); slotIndex++) {
				io.github.manasmods.tensura.storage.ability.AbilitySlot slot = presetSlots.get(slotIndex);
				if (slot == null || slot.isEmpty() || slot.getSkill() == null) {
					continue;
				}

				if (skill.equals(slot.getSkill())) {
					slotsToRestore.add(new AbilityRestoreData(presetIndex, slotIndex, slot.getMode()));
				}
			}
		}

		return slotsToRestore;
	}

	private static void restoreAbilitySlots(net.minecraft.class_3222 player, io.github.manasmods.manascore.skill.api.ManasSkill skill, java.util.List<AbilityRestoreData> abilitySlots) {
		if (abilitySlots.isEmpty()) {
			return;
		}

		io.github.manasmods.tensura.storage.ability.IAbility abilityData = TensuraStorages.getAbilityFrom(player);
		if (abilityData == null) {
			return;
		}

		int presetCount = abilityData.getPresets().size();
		for (AbilityRestoreData abilitySlot : abilitySlots) {
			// Presets or slots may have changed since capture, so out-of-range positions are
			// skipped rather than written.
			if (abilitySlot.presetIndex() < 0 || abilitySlot.presetIndex() >= presetCount) {
				continue;
			}
			java.util.List<io.github.manasmods.tensura.storage.ability.AbilitySlot> presetSlots = abilityData.getAbilitySlots(abilitySlot.presetIndex());
			if (abilitySlot.slotIndex() < 0 || abilitySlot.slotIndex() >= presetSlots.size()) {
				continue;
			}

			abilityData.setAbilitySlot(abilitySlot.presetIndex(), abilitySlot.slotIndex(), skill, abilitySlot.mode());
		}

		// Marked dirty once after all writes, even if every position was skipped.
		abilityData.markDirty();
	}

	/**
	 * Identifies one pending reset per player UUID and skill id.
	 */
	private record ResetKey(java.util.UUID playerId, net.minecraft.class_2960 skillId) {
	}

	/**
	 * The skill to re-learn, its clamped mastery and the slot positions to refill.
	 */
	private record PendingSkillReset(io.github.manasmods.manascore.skill.api.ManasSkill skill, double mastery,
									 java.util.List<AbilityRestoreData> abilitySlots) {
	}

	private record AbilityRestoreData(int presetIndex, int slotIndex, int mode) {
	}

}
