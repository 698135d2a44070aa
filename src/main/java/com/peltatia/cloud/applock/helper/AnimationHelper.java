/*
 * Plays view animations loaded from the app's animation resources; each call loads a fresh
 * Animation from the given context and starts it on the view at once.
 */
package com.peltatia.cloud.applock.helper;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.peltatia.cloud.applock.R;

public class AnimationHelper {
    private static int fadeDurationMs = 200;
    public static final AlphaAnimation fadeOutHalf = new AlphaAnimation(1f, 0.5f);

    /**
     * góc trên cùng hiện ra
     */
    public static void showToTop(Context context, View view) {
        // loadAnimation builds a new Animation on every call, so two views animating together
        // never share one instance's state.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_show_to_top);
        view.startAnimation(anim);
    }

    /**
     * Chạm đáy, rồi hiện lên 50%
     */
    public static void hideToBottom(Context context, View view) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_hide_to_bottom_to_50);
        view.startAnimation(anim);
    }

}
