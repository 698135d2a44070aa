/*
 * Maps animation progress from 0 to 1 onto a cosine ease curve, through one shared instance that
 * holds no state.
 */
package com.obralix.tohseolib.custom;

import android.view.animation.Interpolator;

/**
 * Ease in and out: slow at both ends, fastest in the middle.
 */
public final class ProgressInterpolator implements Interpolator {
    private static final ProgressInterpolator INSTANCE = new ProgressInterpolator();

    private ProgressInterpolator() {
    }

    public static ProgressInterpolator getInstance() {
        return INSTANCE;
    }

    @Override
    public float getInterpolation(float input) {
        // Computed in double and cast once: input 0 gives cos(π)/2 + 0.5 = 0, input 0.5 gives 0.5,
        // input 1 gives 1.
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0f) + 0.5f;
    }
}
