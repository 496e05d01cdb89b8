// Stand-in for Cobblemon's PokemonGuiUtilsKt: draws a Pokémon's model in a GUI; here it records
// "model <id> x=.. y=.." at the screen position of the pose's origin.
package com.cobblemon.mod.common.client.gui;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;
import com.cobblemon.mod.common.entity.PoseType;

import net.minecraft.class_2960;
import net.minecraft.class_4587;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import standin.Frame;

public final class PokemonGuiUtilsKt {
    private PokemonGuiUtilsKt() {}

    public static void drawProfilePokemon(class_2960 species, class_4587 pose, Quaternionf rotation, PoseType poseType,
                                          PosableState state, float partialTicks, float scale, boolean applyProfileTransform,
                                          boolean applyBaseScale, boolean doQuirks, float r, float g, float b, float a,
                                          int headYaw, int headPitch) {
        Vector3f p = pose.position(0, 0);
        Frame.add("model " + species + " x=" + (int) p.x + " y=" + (int) p.y);
    }
}
