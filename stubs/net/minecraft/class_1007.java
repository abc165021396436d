// Stand-in for Minecraft's PlayerEntityRenderer (class_1007): the model pose follows isSpectator.
package net.minecraft;

public class class_1007 {
    public boolean spectatorPose;

    public void method_4218(class_742 player) {
        spectatorPose = player.method_7325();
    }
}
