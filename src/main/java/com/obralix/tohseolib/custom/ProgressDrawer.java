/*
 * Paints a looping four-colour progress animation into a clip rectangle for a host view. start and
 * stop record timestamps and request a redraw. draw works out every frame from the elapsed time,
 * filling the strip with a background colour and growing circles from the centre, and keeps
 * requesting frames while active. After stop, a one-second exit phase runs. The clip rectangle is
 * empty until setBounds is called.
 */
package com.obralix.tohseolib.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

final class ProgressDrawer {
    private static final Interpolator interpolator = ProgressInterpolator.getInstance();
    private final Paint paint = new Paint();
    private final RectF arcBounds = new RectF();
    private Rect clipBounds = new Rect();
    private View view;
    private float scale;
    private boolean refreshing;
    private long startTime;
    private long stopTime;

    private int color1 = -1291845632;
    private int color2 = -2147483648;
    private int color3 = 1291845632;
    private int color4 = 436207616;

    public ProgressDrawer(View view) {
        this.view = view;
    }

    /**
     * The radius is cx, half the width, so at full scale a circle spans the strip; the linear
     * scale is bent by the shared interpolator, and save/restore keeps the transform local to this
     * circle.
     */
    private void drawScaledCircle(Canvas canvas, float cx, float cy, int color, float scale) {
        paint.setColor(color);
        final float radius = cx;
        canvas.save();
        canvas.translate(cx, cy);
        final float s = interpolator.getInterpolation(scale);
        canvas.scale(s, s);
        canvas.drawCircle(0, 0, radius, paint);
        canvas.restore();
    }

    private void drawIdleCircle(Canvas canvas, int cx, int cy) {
        paint.setColor(color1);
        canvas.drawCircle(cx, cy, cx * scale, paint);
    }

    /**
     * Stamps the phase origin that draw measures from; a second call while running is ignored, so
     * the phase is not reset.
     */
    void start() {
        if (!refreshing) {
            scale = 0f;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            refreshing = true;
            view.postInvalidate();
        }
    }

    void setColors(int color1, int color2, int color3, int color4) {
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
    }

    void draw(Canvas canvas) {
        // Clip to the bounds for all draw actions
        final int width = clipBounds.width();
        final int height = clipBounds.height();
        final int cx = width / 2;
        final int cy = height / 2;
        int saveCount = canvas.save();
        canvas.clipRect(clipBounds);
        // Check if we're in a refreshing state
        if (refreshing || stopTime > 0) {
            // Draw the progress starting at the current time
            final long now = AnimationUtils.currentAnimationTimeMillis();
            final long duration = 2000;
            // Each 2000 ms cycle maps to a percent from 0 to 100; 2500 ms after start gives
            // modTime 500, whichCircle 1 and percent 500 / 20 = 25.
            long modTime = (now - startTime) % duration;
            long whichCircle = (now - startTime) / duration;
            final float percent = (float) modTime / (duration / 100);

            boolean clipForAnimation = false;
            // After stop the exit phase lasts 1000 ms and then drawing ends; until then a
            // zero-alpha layer is saved over a centred region whose half-width grows with the
            // interpolated fraction, e.g. 500 ms gives fadeFraction 0.5.
            if (!refreshing) {
                long elapsedTime = now - stopTime;
                if (elapsedTime >= 1000) {
                    // Done with the animation, cleanup
                    stopTime = 0;
                    return;
                } else {
                    long fading = elapsedTime % 1000;
                    final float fadeFraction = (float) fading / (1000 / 100) / 100;
                    float clipWidth = cx * interpolator.getInterpolation(fadeFraction);
                    arcBounds.set(cx - clipWidth, 0, cx + clipWidth, height);
                    canvas.saveLayerAlpha(arcBounds, 0, 0);
                    clipForAnimation = true;
                }
            }

            // The first cycle keeps color1 as background; later cycles pick it by quarter, e.g.
            // percent 60 gives color2, the colour whose circle last reached full scale.
            int colorToDraw = color1;
            if (whichCircle != 0) {
                if (percent >= 0 && percent < 25) {
                    colorToDraw = color4;
                } else if (percent >= 25 && percent < 50) {
                    colorToDraw = color1;
                } else if (percent >= 50 && percent < 75) {
                    colorToDraw = color2;
                } else {
                    colorToDraw = color3;
                }
            }

            canvas.drawColor(colorToDraw);

            // Overlapping windows keep up to three circles growing at once, each reaching scale 1
            // when its window ends; at percent 10, color1 is at 2 × 35 / 100 = 0.7 and color2 at
            // 0.2.
            if (percent >= 0 && percent <= 25) {
                drawScaledCircle(canvas, cx, cy, color1, 2 * (percent + 25) / 100);
            }
            if (percent >= 0 && percent <= 50) {
                drawScaledCircle(canvas, cx, cy, color2, 2 * percent / 100);
            }
            if (percent >= 25 && percent <= 75) {
                drawScaledCircle(canvas, cx, cy, color3, 2 * (percent - 25) / 100);
            }
            if (percent >= 50 && percent <= 100) {
                drawScaledCircle(canvas, cx, cy, color4, 2 * (percent - 50) / 100);
            }
            if (percent >= 75 && percent <= 100) {
                drawScaledCircle(canvas, cx, cy, color1, 2 * (percent - 75) / 100);
            }

            if (scale > 0 && clipForAnimation) {
                canvas.restoreToCount(saveCount);

                //Swap canvas
                saveCount = canvas.save();
                canvas.clipRect(clipBounds);
                drawIdleCircle(canvas, cx, cy);
            }
            // Requests the next frame, so frames keep coming while refreshing or the exit phase is
            // active.
            ViewCompat.postInvalidateOnAnimation(view);
        } else {
            // Only draw if the scale is larger than 0
            if (scale > 0 && scale <= 1.0) {
                drawIdleCircle(canvas, cx, cy);
            }
        }
        canvas.restoreToCount(saveCount);
    }

    /**
     * Stamps stopTime so draw plays the exit phase; like start, it acts only on a change of state.
     */
    void stop() {
        if (refreshing) {
            scale = 0f;
            stopTime = AnimationUtils.currentAnimationTimeMillis();
            refreshing = false;
            // Invalidate so the progress can be animated
            view.postInvalidate();
        }
    }

    /**
     * Set the background bounds for the clip rect of the progress drawable
     */
    void setBounds(int left, int top, int right, int bottom) {
        clipBounds.left = left;
        clipBounds.top = top;
        clipBounds.right = right;
        clipBounds.bottom = bottom;
    }
}
