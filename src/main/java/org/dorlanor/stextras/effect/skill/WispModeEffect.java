/*
 * Applies a per-tick status effect that lets server players fly, keeps their fall distance at
 * zero, tops up a hidden night vision effect and pushes them out of configured blacklisted blocks.
 * Each tick, method_5572 adds the player to TRACKED_PLAYERS and marks which grants it made itself.
 * A server post-tick hook registered by initServerHooks walks the tracked set and undoes those
 * grants once the effect is gone. Blacklist checks read WispfolkConfig through ConfigRegistry and
 * are also exposed as public static helpers. While the effect holds, each player's last position
 * clear of blacklisted blocks is remembered as the first place to return to.
 */
package org.dorlanor.stextras.effect.skill;

import dev.architectury.event.events.common.TickEvent;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_4081;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.config.race.WispfolkConfig;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;

public class WispModeEffect extends class_1291 {
   /**
    * Static per-UUID bookkeeping shared by the effect tick and the cleanup hook; the GRANTED sets
    * record only grants this effect made, so cleanup revokes just those.
    */
   private static final Set<UUID> TRACKED_PLAYERS = new HashSet<>();
   private static final Set<UUID> GRANTED_FLIGHT = new HashSet<>();
   private static final Set<UUID> GRANTED_NIGHT_VISION = new HashSet<>();
   /**
    * Last spot where each player touched no blacklisted block, tagged with its dimension.
    */
   private static final Map<UUID, SafePhasePosition> LAST_SAFE_PHASE_POSITIONS = new HashMap<>();
   private static final Map<UUID, PhaseAccessSnapshot> LAST_PHASE_ACCESS_SNAPSHOTS = new HashMap<>();
   /**
    * Guard so repeated initServerHooks calls register the cleanup listener only once.
    */
   private static boolean hooksInitialized;

   public WispModeEffect() {
      super(class_4081.field_18271, 11591935);
   }

   public static void initServerHooks() {
      if (!hooksInitialized) {
         hooksInitialized = true;
         TickEvent.SERVER_POST.register((server) -> serverTickCleanup(server));
      }

   }

   /**
    * Returns false for null; otherwise checks for the registered WISP_MODE effect.
    */
   public static boolean isActive(class_1309 entity) {
      return entity != null && entity.method_6059(TensuraMobEffects.getReference(STExtrasMobEffects.WISP_MODE));
   }

   /**
    * Returning true for every duration and amplifier makes method_5572 run on each tick the effect
    * is present.
    */
   public boolean method_5552(int duration, int amplifier) {
      return true;
   }

   /**
    * Only server players are changed; any other entity passes through, and the tick still returns
    * true.
    */
   public boolean method_5572(class_1309 entity, int amplifier) {
      if (entity instanceof class_3222 serverPlayer) {
         UUID playerId = serverPlayer.method_5667();
         TRACKED_PLAYERS.add(playerId);
         // Survival and adventure players get flight and, if they could not already fly, a record
         // for later revocation.
         if (!serverPlayer.method_7337() && !serverPlayer.method_7325()) {
            boolean hadMayfly = serverPlayer.method_31549().field_7478;
            boolean changedAbilities = false;
            if (!serverPlayer.method_31549().field_7478) {
               serverPlayer.method_31549().field_7478 = true;
               changedAbilities = true;
            }

            if (!serverPlayer.method_31549().field_7479) {
               serverPlayer.method_31549().field_7479 = true;
               changedAbilities = true;
            }

            // Abilities are synced with method_7355 only when a flag actually changed.
            if (changedAbilities) {
               serverPlayer.method_7355();
            }

            // Only flight granted by this effect is revoked on cleanup
            if (!hadMayfly) {
               GRANTED_FLIGHT.add(playerId);
            }
         } else {
            boolean changedAbilities = false;
            if (!serverPlayer.method_31549().field_7478) {
               serverPlayer.method_31549().field_7478 = true;
               changedAbilities = true;
            }

            if (!serverPlayer.method_31549().field_7479) {
               serverPlayer.method_31549().field_7479 = true;
               changedAbilities = true;
            }

            if (changedAbilities) {
               serverPlayer.method_7355();
            }
         }

         // Fall distance is zeroed each tick, so distance built up while the effect holds does not
         // carry into a later landing.
         serverPlayer.field_6017 = 0.0F;
         // May teleport the player, and refreshes the last safe position while the player is
         // clear.
         enforcePhaseBlacklist(serverPlayer, playerId);
         class_1293 currentNightVision = serverPlayer.method_6112(class_1294.field_5925);
         // Night vision is renewed when absent, at another amplifier, or at 220 ticks or less; a
         // fresh 300-tick grant is therefore renewed about every 80 ticks.
         if (currentNightVision == null || currentNightVision.method_5578() != 1 || currentNightVision.method_5584() <= 220) {
            // Ambient, with hidden particles and no icon; cleanup looks for this amplifier and
            // these flags to recognize the grant.
            serverPlayer.method_6092(new class_1293(class_1294.field_5925, 300, 1, true, false, false));
            GRANTED_NIGHT_VISION.add(playerId);
         }

      }

      return true;
   }

   /**
    * iterator.remove lets entries drop during the loop. A player missing from the player list is
    * no longer tracked but keeps its grant records, so flight and night vision granted before a
    * logout are still undone when the effect ends after the return.
    */
   public static void serverTickCleanup(MinecraftServer server) {
      Iterator<UUID> iterator = TRACKED_PLAYERS.iterator();

      while(iterator.hasNext()) {
         UUID id = iterator.next();
         class_3222 serverPlayer = server.method_3760().method_14602(id);
         if (serverPlayer == null) {
            LAST_SAFE_PHASE_POSITIONS.remove(id);
            iterator.remove();
         } else if (!serverPlayer.method_6059(TensuraMobEffects.getReference(STExtrasMobEffects.WISP_MODE))) {
            cleanupPlayer(serverPlayer, id);
            iterator.remove();
         }
      }

   }

   /**
    * Undoes this effect's grants in a fixed order: its night vision, the saved spot, a lift out of
    * collision, then flight. The player is therefore moved clear before flying ends.
    */
   private static void cleanupPlayer(class_3222 serverPlayer, UUID id) {
      if (GRANTED_NIGHT_VISION.remove(id)) {
         class_1293 nightVision = serverPlayer.method_6112(class_1294.field_5925);
         // Removes night vision only while it still matches the amplifier-1, ambient, invisible
         // grant, leaving differently flagged night vision in place.
         if (nightVision != null && nightVision.method_5578() == 1 && nightVision.method_5591() && !nightVision.method_5581()) {
            serverPlayer.method_6016(class_1294.field_5925);
         }
      }

      // The next session starts without this session's last clear spot.
      LAST_SAFE_PHASE_POSITIONS.remove(id);
      popOutAbove(serverPlayer);
      // GRANTED_FLIGHT.remove is reached only for non-creative, non-spectator players, so for
      // others the record stays in the set.
      if (!serverPlayer.method_7337() && !serverPlayer.method_7325() && GRANTED_FLIGHT.remove(id)) {
         serverPlayer.method_31549().field_7479 = false;
         serverPlayer.method_31549().field_7478 = false;
         serverPlayer.method_7355();
      }

   }

   /**
    * Compares the identifier's string form with config entries; a missing config or list means the
    * dimension is not blacklisted.
    */
   public static boolean isDimensionBlacklisted(class_2960 dimensionId) {
      WispfolkConfig config = getConfig();
      return config != null && config.blacklistedDimensions != null && config.blacklistedDimensions.contains(dimensionId.toString());
   }

   public static boolean isOpacSupportEnabled() {
      WispfolkConfig config = getConfig();
      return config != null && config.opacSupport;
   }

   /**
    * An empty or missing list returns false before the registry lookup of the block's identifier.
    */
   public static boolean isBlockBlacklisted(class_2680 state) {
      WispfolkConfig config = getConfig();
      if (config != null && config.blacklistedBlocks != null && !config.blacklistedBlocks.isEmpty()) {
         class_2960 blockId = class_7923.field_41175.method_10221(state.method_26204());
         return blockId != null && config.blacklistedBlocks.contains(blockId.toString());
      } else {
         return false;
      }
   }

   /**
    * True when any collision box of a blacklisted block overlaps bounds. Bounds are floored to an
    * inclusive block range, so x 0.3..1.7 checks blocks 0 and 1. Callers shrink by 1e-6, so an
    * edge resting exactly at 2.0 reaches only block 1.
    */
   public static boolean intersectsBlacklistedBlock(class_1937 level, class_238 bounds) {
      class_2338.class_2339 mutable = new class_2338.class_2339();
      int minX = class_3532.method_15357(bounds.field_1323);
      int maxX = class_3532.method_15357(bounds.field_1320);
      int minY = class_3532.method_15357(bounds.field_1322);
      int maxY = class_3532.method_15357(bounds.field_1325);
      int minZ = class_3532.method_15357(bounds.field_1321);
      int maxZ = class_3532.method_15357(bounds.field_1324);

      for(int x = minX; x <= maxX; ++x) {
         for(int y = minY; y <= maxY; ++y) {
            for(int z = minZ; z <= maxZ; ++z) {
               mutable.method_10103(x, y, z);
               class_2680 state = level.method_8320(mutable);
               if (isBlockBlacklisted(state)) {
                  class_265 shape = state.method_26220(level, mutable);
                  if (!shape.method_1110()) {
                     for(class_238 shapeBox : shape.method_1090()) {
                        // Shape boxes are local to the block, so each is moved to mutable's
                        // position before the overlap test.
                        if (shapeBox.method_996(mutable).method_994(bounds)) {
                           return true;
                        }
                     }
                  }
               }
            }
         }
      }

      return false;
   }

   private static WispfolkConfig getConfig() {
      return (WispfolkConfig)ConfigRegistry.getConfig(WispfolkConfig.class);
   }

   /**
    * Lifts a player whose slightly shrunken box method_8587 does not report as clear. It tries the
    * current Y, then 0.5-block steps up to 29.5 blocks higher, each clamped to two below
    * method_31600. If none is clear, it places the player 0.1 above the column's heightmap top,
    * also clamped. Velocity is kept and fall distance cleared in every case.
    */
   private static void popOutAbove(class_3222 serverPlayer) {
      double step = 0.5D;
      int maxSteps = 60;
      double startX = serverPlayer.method_23317();
      double startY = serverPlayer.method_23318();
      double startZ = serverPlayer.method_23321();
      class_243 deltaMovement = serverPlayer.method_18798();
      class_1937 level = serverPlayer.method_37908();
      int worldCeil = level.method_31600() - 2;
      class_238 currentBox = serverPlayer.method_5829().method_1011(1.0E-6D);
      if (level.method_8587(serverPlayer, currentBox)) {
         serverPlayer.field_6017 = 0.0F;
      } else {
         // Step upward until a free spot is found, otherwise fall back to the surface height
         for(int i = 0; i < maxSteps; ++i) {
            double targetY = Math.min(startY + i * step, worldCeil);
            // dy is measured from the current Y, which still equals the start Y because nothing
            // moves until a clear spot is found.
            double dy = targetY - serverPlayer.method_23318();
            class_238 moved = serverPlayer.method_5829().method_989(0.0D, dy, 0.0D);
            if (level.method_8587(serverPlayer, moved.method_1011(1.0E-6D))) {
               serverPlayer.method_5859(startX, targetY, startZ);
               serverPlayer.method_18799(deltaMovement);
               serverPlayer.field_6017 = 0.0F;
               return;
            }
         }

         // The fallback uses the heightmap of the column under the start position.
         int topY = level.method_8624(class_2902.class_2903.field_13203, class_3532.method_15357(startX), class_3532.method_15357(startZ));
         double safeY = Math.min(topY + 0.1D, worldCeil);
         serverPlayer.method_5859(startX, safeY, startZ);
         serverPlayer.method_18799(deltaMovement);
         serverPlayer.field_6017 = 0.0F;
      }
   }

   /**
    * Remembers the current position while the player is clear of blacklisted blocks. When the
    * player overlaps one, it returns them to the last clear spot if that spot is in the same
    * dimension and still clear, with velocity zeroed. Otherwise it falls back to popOutAbove.
    */
   private static void enforcePhaseBlacklist(class_3222 serverPlayer, UUID id) {
      class_238 bounds = serverPlayer.method_5829().method_1011(1.0E-6D);
      if (!intersectsBlacklistedBlock(serverPlayer.method_37908(), bounds)) {
         LAST_SAFE_PHASE_POSITIONS.put(id, new SafePhasePosition(serverPlayer.method_37908().method_27983(), serverPlayer.method_19538()));
      } else {
         SafePhasePosition safePosition = LAST_SAFE_PHASE_POSITIONS.get(id);
         if (safePosition != null && safePosition.dimension().equals(serverPlayer.method_37908().method_27983())) {
            class_243 pos = safePosition.position();
            // The player's box is shifted by the offset to the saved spot, so the check happens at
            // the destination before teleporting.
            class_238 safeBounds = serverPlayer.method_5829().method_989(pos.field_1352 - serverPlayer.method_23317(), pos.field_1351 - serverPlayer.method_23318(), pos.field_1350 - serverPlayer.method_23321()).method_1011(1.0E-6D);
            if (!intersectsBlacklistedBlock(serverPlayer.method_37908(), safeBounds)) {
               serverPlayer.method_5859(pos.field_1352, pos.field_1351, pos.field_1350);
               serverPlayer.method_18799(class_243.field_1353);
               serverPlayer.field_6017 = 0.0F;
               return;
            }
         }

         popOutAbove(serverPlayer);
      }
   }

   private static record PhaseAccessSnapshot(class_5321<class_1937> dimension, Set<Long> blockedChunks) {
   }

   private static record SafePhasePosition(class_5321<class_1937> dimension, class_243 position) {
   }
}
