package org.dorlanor.stextras.handler.client;

import io.github.manasmods.tensura.util.client.XrayHelper;

import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_746;
import net.minecraft.class_761;
import net.minecraft.class_9799;

/**
 * Outlines the block under the crosshair each frame, through its own buffer source on the x-ray
 * line layer, as the radar does.
 */
public final class ClientBlockOutlineHandler {
    private static final class_4597.class_4598 OUTLINE_SOURCE = class_4597.method_22991(new class_9799(256));

    public static void render(class_4587 poseStack, class_243 cameraPos, class_746 player) {
        class_239 target = class_310.method_1551().field_1765;
        if (player == null || !(target instanceof class_3965 blockHit) || target.method_17783() != class_239.class_240.field_1332) {
            return;
        }

        class_2338 pos = blockHit.method_17777();
        poseStack.method_22903();
        // The box is in world coordinates, so the pose is shifted by the negated camera position.
        poseStack.method_22904(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);
        class_761.method_22980(poseStack, OUTLINE_SOURCE.getBuffer(XrayHelper.XRAY_LINES), pos.method_10263(), pos.method_10264(), pos.method_10260(),
                pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.method_22909();
        OUTLINE_SOURCE.method_22994(XrayHelper.XRAY_LINES);
    }

    private ClientBlockOutlineHandler() {
    }
}
