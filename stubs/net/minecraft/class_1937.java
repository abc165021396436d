// Stand-in for Minecraft's World (class_1937): block states by position (air elsewhere), entities, collisions.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(class_2960.method_60655("minecraft", "dimension"), class_2960.method_60655("minecraft", "overworld"));
    public final boolean field_9236;
    final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    private final class_5321<class_1937> key;
    private final int bottomY, topY;

    public class_1937(class_5321<class_1937> key, boolean isClient, int bottomY, int topY) {
        this.key = key;
        this.field_9236 = isClient;
        this.bottomY = bottomY;
        this.topY = topY;
    }

    public void setBlock(class_2338 pos, class_2248 block) {
        if (block.air) blocks.remove(pos);
        else blocks.put(pos.method_10062(), block.state);
    }

    public class_5321<class_1937> method_27983() { return key; }
    public int method_31607() { return bottomY; }
    public int method_31600() { return topY; }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2248.AIR.state);
    }

    public class_2818 method_8497(int chunkX, int chunkZ) {
        // Builds a new chunk on each call, while Minecraft returns the loaded one.
        return new class_2818(this, chunkX, chunkZ);
    }

    /** Height of the top colliding block of the column plus one; the bottom when there is none. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        // The heightmap type is ignored, while Minecraft's result depends on which heightmap is
        // asked for.
        int top = bottomY;
        for (Map.Entry<class_2338, class_2680> e : blocks.entrySet()) {
            class_2338 p = e.getKey();
            if (p.method_10263() == x && p.method_10260() == z && !e.getValue().method_26220(this, p).method_1110()) {
                top = Math.max(top, p.method_10264() + 1);
            }
        }
        return top;
    }

    public List<class_265> method_20812(class_1297 entity, class_238 box) {
        List<class_265> hits = new ArrayList<>();
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int x = class_3532.method_15357(box.field_1323); x <= class_3532.method_15357(box.field_1320); x++)
            for (int y = class_3532.method_15357(box.field_1322); y <= class_3532.method_15357(box.field_1325); y++)
                for (int z = class_3532.method_15357(box.field_1321); z <= class_3532.method_15357(box.field_1324); z++)
                    for (class_238 b : method_8320(pos.method_10103(x, y, z)).method_26220(this, pos).method_1090())
                        if (b.method_996(pos).method_994(box)) hits.add(new class_265(List.of(b.method_996(pos))));
        return hits;
    }

    /**
     * Only block shapes count here, while Minecraft also checks colliding entities and the world
     * border.
     */
    public boolean method_8587(class_1297 entity, class_238 box) {
        return method_20812(entity, box).isEmpty();
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return entities.stream().filter(e -> e != except && e.method_5829().method_994(box) && predicate.test(e)).toList();
    }
}
