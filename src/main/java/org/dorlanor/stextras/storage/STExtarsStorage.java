/*
 * Holds per-player skill lock state in memory, keyed by UUID: the set of locked skill ids and each
 * player's soul grade. Both are kept in concurrent maps, next to the single SkillLockConfig that
 * STExtras registers.
 */
package org.dorlanor.stextras.storage;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.config.SkillLockConfig;

public final class STExtarsStorage {
    /** Per-player data, keyed by the player's UUID. */
    public static final class Player {
        /**
         * This is the very instance STExtras registers, so this RestSkillData flag is the
         * registered setting.
         */
        public static final SkillLockConfig CONFIG_SKILL_LOCK = new SkillLockConfig();
        private static final Map<UUID, Set<class_2960>> LOCKED_SKILLS = new ConcurrentHashMap<>();
        private static final Map<UUID, Integer> SOUL_GRADES = new ConcurrentHashMap<>();

        public static boolean isSkillLocked(class_3222 player, class_2960 skillId) {
            // A player with no entry falls back to an empty set, so nothing reads as locked for
            // them.
            return LOCKED_SKILLS.getOrDefault(player.method_5667(), Set.of()).contains(skillId);
        }

        public static void setSkillLocked(class_3222 player, class_2960 skillId, boolean locked) {
            // The set is created on first use even when unlocking, so unlocking for a new player
            // leaves an empty set behind.
            Set<class_2960> skills = LOCKED_SKILLS.computeIfAbsent(player.method_5667(), id -> ConcurrentHashMap.newKeySet());
            if (locked) {
                skills.add(skillId);
            } else {
                skills.remove(skillId);
            }
        }

        public static int getSoulGradeLevel(class_3222 player) {
            // A player who was never given a grade reads as grade 0.
            return SOUL_GRADES.getOrDefault(player.method_5667(), 0);
        }

        public static void setSoulGradeLevel(class_3222 player, int grade) {
            SOUL_GRADES.put(player.method_5667(), grade);
        }

        private Player() {
        }
    }

    private STExtarsStorage() {
    }
}
