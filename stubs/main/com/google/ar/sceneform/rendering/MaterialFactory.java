// Stand-in for Sceneform (com.google.ar.sceneform, not served): MaterialFactory, materials made at once.
package com.google.ar.sceneform.rendering;

import android.content.Context;

import java.util.concurrent.CompletableFuture;

/**
 * Makes materials; with nothing to load, the future is complete at once.
 */
public final class MaterialFactory {
    private MaterialFactory() {
    }

    public static CompletableFuture<Material> makeOpaqueWithColor(Context context, Color color) {
        return CompletableFuture.completedFuture(new Material(color));
    }
}
