/*
 * Draws a client-side radar of colored box outlines around the player, visible through terrain
 * while WispRadarHelper reports the radar active. Each frame renderRadar asks updateCacheIfNeeded
 * whether a rebuild is due. If so, rescan walks loaded chunks inside an ellipsoid around the eye
 * block and keeps the nearest blocks the helper accepts, and cacheEntities adds the nearest living
 * entities. The two static caches persist between frames, so outlines are redrawn from the last
 * scan rather than recomputed every frame. They are emptied when the radar is inactive or there is
 * no player or level.
 */
package org.dorlanor.stextras.client.render;

import com.mojang.blaze3d.systems.RenderSystem;

import io.github.manasmods.tensura.util.client.XrayHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_4076;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_9799;

import org.dorlanor.stextras.support.WispRadarHelper;
import org.joml.Matrix4f;
import org.joml.Matrix4fStack;

public final class WispRadarRenderer {
   /**
    * Half-extent in blocks along X and Z of the scanned ellipsoid and of the entity search box; 24
    * gives a 49-block span centered on the eye block.
    */
   private static final int HORIZONTAL_RADIUS = 24;
   /**
    * Half-extent along Y, which rescan further clamps to the level's build range.
    */
   private static final int VERTICAL_RADIUS = 16;
   /**
    * Only the nearest 3500 block candidates survive a rescan; MAX_ENTITY_OUTLINES applies the same
    * cut to entities at 96.
    */
   private static final int MAX_OUTLINES = 3500;
   private static final int MAX_ENTITY_OUTLINES = 96;
   /**
    * Rescan triggers used by updateCacheIfNeeded: player ticks elapsed since the last scan, and
    * eye-block movement measured by method_19455.
    */
   private static final int RESCAN_INTERVAL_TICKS = 8;
   private static final int RESCAN_MOVE_THRESHOLD = 2;
   /**
    * Block boxes grow by this much on every side and entity boxes by ENTITY_OUTLINE_EXPANSION, so
    * a block at x=5 spans 4.9975 to 6.0025.
    */
   private static final double OUTLINE_EXPANSION = 0.0025D;
   private static final double ENTITY_OUTLINE_EXPANSION = 0.05D;
   /**
    * Outlines built by the latest rescan and redrawn every frame until the next one; both lists
    * are cleared and refilled in place.
    */
   private static final List<CachedOutline> BLOCK_CACHE = new ArrayList<>(2048);
   private static final List<CachedOutline> ENTITY_CACHE = new ArrayList<>(128);
   /**
    * Where, in which dimension and at which player tick the last rescan ran. lastScanDimension
    * starts null, so the first active frame rescans through the dimension check.
    */
   private static class_2338 lastScanOrigin = class_2338.field_10980;
   private static class_5321<class_1937> lastScanDimension;
   private static int lastScanTick = Integer.MIN_VALUE;
   /**
    * Dedicated batching buffer source for the line vertices; renderRadar flushes it with
    * method_22994 once both caches are drawn.
    */
   private static final class_9799 RADAR_BUFFER = new class_9799(2048);
   private static final class_4597.class_4598 RADAR_SOURCE = class_4597.method_22991(RADAR_BUFFER);

   private WispRadarRenderer() {
   }

   /**
    * Called with the current camera. It refreshes the caches if a rescan is due, then draws every
    * cached outline with depth testing off so the outlines show through terrain. An inactive
    * radar, a missing player or a missing level clears both caches instead.
    */
   public static void renderRadar(class_4184 camera) {
      class_310 mc = class_310.method_1551();
      class_1657 player = mc.field_1724;
      class_1937 level = mc.field_1687;
      if (player != null && level != null && WispRadarHelper.isRadarActive(player)) {
         class_243 scanOrigin = player.method_33571();
         class_2338 eyePos = class_2338.method_49638(scanOrigin);
         updateCacheIfNeeded(player, level, eyePos);
         if (!BLOCK_CACHE.isEmpty() || !ENTITY_CACHE.isEmpty()) {
            class_4587 poseStack = new class_4587();
            // The blackout is drawn only when method_19333 is true. The model-view is reset to
            // identity for it and restored right after, so later drawing keeps the camera
            // transform.
            if (camera.method_19333()) {
               // Fill the view with an opaque black quad before drawing the outlines
               RenderSystem.setShader(class_757::method_34540);
               RenderSystem.disableDepthTest();
               RenderSystem.depthMask(false);
               RenderSystem.enableBlend();
               RenderSystem.defaultBlendFunc();
               Matrix4fStack modelViewStack = RenderSystem.getModelViewStack();
               modelViewStack.pushMatrix();
               modelViewStack.identity();
               RenderSystem.applyModelViewMatrix();
               class_4587 blackoutStack = new class_4587();
               Matrix4f blackoutMatrix = blackoutStack.method_23760().method_23761();
               class_287 bufferBuilder = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
               bufferBuilder.method_22918(blackoutMatrix, -10.0F, -10.0F, -1.0F).method_22915(0.0F, 0.0F, 0.0F, 1.0F);
               bufferBuilder.method_22918(blackoutMatrix, 10.0F, -10.0F, -1.0F).method_22915(0.0F, 0.0F, 0.0F, 1.0F);
               bufferBuilder.method_22918(blackoutMatrix, 10.0F, 10.0F, -1.0F).method_22915(0.0F, 0.0F, 0.0F, 1.0F);
               bufferBuilder.method_22918(blackoutMatrix, -10.0F, 10.0F, -1.0F).method_22915(0.0F, 0.0F, 0.0F, 1.0F);
               class_286.method_43433(bufferBuilder.method_60800());
               modelViewStack.popMatrix();
               RenderSystem.applyModelViewMatrix();
            }

            // Depth testing and depth writes stay off until after the flush below, so lines behind
            // blocks remain visible and write no depth.
            class_4588 buffer = RADAR_SOURCE.getBuffer(XrayHelper.XRAY_LINES);
            RenderSystem.disableDepthTest();
            RenderSystem.depthMask(false);
            poseStack.method_22903();
            // Outline boxes are in world coordinates, so translating by the negated camera
            // position makes them camera-relative; for example, a block edge at x=105 with the
            // camera at x=100.5 is drawn at 4.5.
            poseStack.method_22904(-camera.method_19326().field_1352, -camera.method_19326().field_1351, -camera.method_19326().field_1350);
            renderCachedOutlines(poseStack, buffer, BLOCK_CACHE);
            renderCachedOutlines(poseStack, buffer, ENTITY_CACHE);
            poseStack.method_22909();
            // Flushing here, before depth is re-enabled, makes the lines render with the depth
            // state set above.
            RADAR_SOURCE.method_22994(XrayHelper.XRAY_LINES);
            RenderSystem.depthMask(true);
            RenderSystem.enableDepthTest();
         }
      } else {
         BLOCK_CACHE.clear();
         ENTITY_CACHE.clear();
      }
   }

   /**
    * Emits one line box per cached outline into the shared buffer. The packed color is split into
    * red, green and blue through WispRadarHelper, and each box is drawn at full opacity.
    */
   private static void renderCachedOutlines(class_4587 poseStack, class_4588 buffer, List<CachedOutline> cache) {
      for(CachedOutline outline : cache) {
         class_761.method_22980(poseStack, buffer, outline.bounds.field_1323, outline.bounds.field_1322, outline.bounds.field_1321, outline.bounds.field_1320, outline.bounds.field_1325, outline.bounds.field_1324, WispRadarHelper.red(outline.color), WispRadarHelper.green(outline.color), WispRadarHelper.blue(outline.color), 1.0F);
      }

   }

   private static void updateCacheIfNeeded(class_1657 player, class_1937 level, class_2338 eyePos) {
      // A rescan happens after 8 or more ticks or when the tick count went back (a new player
      // entity), when the eye block has moved at least 2 by method_19455, or when the dimension
      // changes. Otherwise the cached outlines are reused.
      boolean tickDue = player.field_6012 - lastScanTick >= RESCAN_INTERVAL_TICKS || player.field_6012 < lastScanTick;
      boolean moved = eyePos.method_19455(lastScanOrigin) >= RESCAN_MOVE_THRESHOLD;
      boolean dimChanged = !Objects.equals(lastScanDimension, level.method_27983());
      if (tickDue || moved || dimChanged) {
         rescan(level, player, eyePos);
         // Bookkeeping is updated only after a rescan, so movement is measured from the last scan
         // point rather than the previous frame; drifting one block per frame triggers a rescan
         // once the eye is two blocks from that point.
         lastScanOrigin = eyePos.method_10062();
         lastScanDimension = level.method_27983();
         lastScanTick = player.field_6012;
      }
   }

   /**
    * Rebuilds both caches from scratch. It gathers every block the helper accepts inside the
    * ellipsoid, sorts the blocks by squared distance and keeps the nearest MAX_OUTLINES, then adds
    * entities when the level is a client level.
    */
   private static void rescan(class_1937 level, class_1657 player, class_2338 eyePos) {
      BLOCK_CACHE.clear();
      ENTITY_CACHE.clear();
      List<OutlineCandidate> blockCandidates = new ArrayList<>();
      int minX = eyePos.method_10263() - HORIZONTAL_RADIUS;
      int maxX = eyePos.method_10263() + HORIZONTAL_RADIUS;
      // Y bounds are clipped to the level's minimum and to one below method_31600, so no position
      // outside the build range is read.
      int minY = Math.max(level.method_31607(), eyePos.method_10264() - VERTICAL_RADIUS);
      int maxY = Math.min(level.method_31600() - 1, eyePos.method_10264() + VERTICAL_RADIUS);
      int minZ = eyePos.method_10260() - HORIZONTAL_RADIUS;
      int maxZ = eyePos.method_10260() + HORIZONTAL_RADIUS;
      // Squares are held in long so the cross products in the ellipsoid test have room; with radii
      // 24 and 16, maxDistSq is 576 * 256 = 147456.
      long hRadSq = (long)HORIZONTAL_RADIUS * HORIZONTAL_RADIUS;
      long vRadSq = (long)VERTICAL_RADIUS * VERTICAL_RADIUS;
      long maxDistSq = hRadSq * vRadSq;
      class_2338.class_2339 mutable = new class_2338.class_2339();
      // Chunk coordinates of the box corners; for example, eye x=100 gives blocks 76..124 and
      // chunks 4..7.
      int minChunkX = class_4076.method_18675(minX);
      int maxChunkX = class_4076.method_18675(maxX);
      int minChunkZ = class_4076.method_18675(minZ);
      int maxChunkZ = class_4076.method_18675(maxZ);
      for(int chunkX = minChunkX; chunkX <= maxChunkX; ++chunkX) {
         for(int chunkZ = minChunkZ; chunkZ <= maxChunkZ; ++chunkZ) {
            class_2818 chunk = level.method_8497(chunkX, chunkZ);
            // Chunks for which method_12223 is true are skipped whole, so none of their columns is
            // read.
            if (!chunk.method_12223()) {
               // Clamp the scan box to this chunk's 16 columns; with minX 76, chunk 4 (blocks
               // 64..79) yields x 76..79.
               int startX = Math.max(minX, chunkX << 4);
               int endX = Math.min(maxX, (chunkX << 4) + 15);
               int startZ = Math.max(minZ, chunkZ << 4);
               int endZ = Math.min(maxZ, (chunkZ << 4) + 15);

               for(int x = startX; x <= endX; ++x) {
                  long dx = x - eyePos.method_10263();
                  long dxSq = dx * dx;

                  for(int z = startZ; z <= endZ; ++z) {
                     long dz = z - eyePos.method_10260();
                     long dzSq = dz * dz;
                     long hDistSq = dxSq + dzSq;
                     // The horizontal circle test prunes whole columns before any per-Y work.
                     if (hDistSq <= hRadSq) {
                        for(int y = minY; y <= maxY; ++y) {
                           long dy = y - eyePos.method_10264();
                           long vDistSq = dy * dy;
                           // Keep only positions inside the ellipsoid with horizontal and vertical radii
                           if (hDistSq * vRadSq + vDistSq * hRadSq <= maxDistSq) {
                              mutable.method_10103(x, y, z);
                              class_2680 state = chunk.method_8320(mutable);
                              if (WispRadarHelper.shouldOutlineBlock(level, mutable, state)) {
                                 // distanceSq is the plain squared distance from the eye block and
                                 // is used only to rank candidates.
                                 blockCandidates.add(new OutlineCandidate(createBlockBounds(mutable), WispRadarHelper.getBlockOutlineColor(level, mutable, state), hDistSq + vDistSq));
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Nearest first, so the cut to MAX_OUTLINES drops the farthest blocks.
      blockCandidates.sort((l, r) -> Double.compare(l.distanceSq, r.distanceSq));
      int limit = Math.min(MAX_OUTLINES, blockCandidates.size());

      for(int i = 0; i < limit; ++i) {
         BLOCK_CACHE.add(new CachedOutline(blockCandidates.get(i).bounds, blockCandidates.get(i).color));
      }

      // Entities are collected only when the level is a class_638; otherwise ENTITY_CACHE stays
      // empty after the clear above.
      if (level instanceof class_638 clientLevel) {
         cacheEntities(clientLevel, player);
      }

   }

   /**
    * Finds entities other than the player that pass shouldOutlineEntity inside the player's box
    * widened by the radii. The search area is a box, not the ellipsoid used for blocks. Keeps the
    * nearest MAX_ENTITY_OUTLINES by squared distance.
    */
   private static void cacheEntities(class_638 level, class_1657 player) {
      class_238 searchBounds = player.method_5829().method_1009(HORIZONTAL_RADIUS, VERTICAL_RADIUS, HORIZONTAL_RADIUS);
      List<OutlineCandidate> entityCandidates = new ArrayList<>();

      for(class_1297 entity : level.method_8333(player, searchBounds, WispRadarRenderer::shouldOutlineEntity)) {
         // An entity's color comes from the block state at its block position, passed through the
         // same helper used for block outlines.
         int color = WispRadarHelper.getBlockOutlineColor(level, entity.method_24515(), level.method_8320(entity.method_24515()));
         // Distance here is measured between entity and player positions, not from the eye block
         // as for blocks.
         entityCandidates.add(new OutlineCandidate(entity.method_5829().method_1014(ENTITY_OUTLINE_EXPANSION), color, entity.method_19538().method_1025(player.method_19538())));
      }

      entityCandidates.sort((l, r) -> Double.compare(l.distanceSq, r.distanceSq));
      int limit = Math.min(MAX_ENTITY_OUTLINES, entityCandidates.size());

      for(int i = 0; i < limit; ++i) {
         ENTITY_CACHE.add(new CachedOutline(entityCandidates.get(i).bounds, entityCandidates.get(i).color));
      }

   }

   /**
    * Only entities that are alive, not removed and not spectators are outlined.
    */
   private static boolean shouldOutlineEntity(class_1297 entity) {
      return entity.method_5805() && !entity.method_31481() && !entity.method_7325();
   }

   private static class_238 createBlockBounds(class_2338 pos) {
      return new class_238(pos.method_10263() - OUTLINE_EXPANSION, pos.method_10264() - OUTLINE_EXPANSION, pos.method_10260() - OUTLINE_EXPANSION, pos.method_10263() + 1 + OUTLINE_EXPANSION, pos.method_10264() + 1 + OUTLINE_EXPANSION, pos.method_10260() + 1 + OUTLINE_EXPANSION);
   }

   /**
    * Box and packed color pair held in the caches and read each frame.
    */
   private static final class CachedOutline {
      private final class_238 bounds;
      private final int color;

      private CachedOutline(class_238 bounds, int color) {
         this.bounds = bounds;
         this.color = color;
      }
   }

   /**
    * Rescan-time entry carrying a sort key; only its bounds and color are copied into the caches.
    */
   private static final class OutlineCandidate {
      private final class_238 bounds;
      private final int color;
      private final double distanceSq;

      private OutlineCandidate(class_238 bounds, int color, double distanceSq) {
         this.bounds = bounds;
         this.color = color;
         this.distanceSq = distanceSq;
      }
   }
}
