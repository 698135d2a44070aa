/*
 * Draws one dot of the pattern grid as a bitmap centered on its cell's pixel position, and keeps a
 * state that PatternView sets as the user draws. setState picks a palette color for the circle and
 * fill paint, then swaps the bitmap. A dot gets the theme's plain icon when it is cleared or
 * pattern visibility is off, and otherwise the result of loadBitmap. loadBitmap reads an image
 * file named in the app settings, caches it per path and crops wide images. It falls back to a
 * second theme icon when the file is absent or cannot be used.
 */
package com.peltatia.cloud.applock.ui.custom.passwordview.pattern;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.helper.AppLog;
import com.peltatia.cloud.applock.helper.StringUtils;

import java.io.File;
import java.util.HashMap;

public class PatternDot extends Drawable {
    /**
     * Indexed by dot state: PatternView uses 0 for cleared, 1 for selected, 3 for a correct
     * pattern and 4 for a wrong one.
     */
    public final static int[] palette = {
            0x22999999,
            0xFF00CC00,
            0xFF00CCCC,
            0xFF1111FF,
            0xFFDD1111,
            0xFF999999
    };
    /**
     * Only index 2 is read here, as the starting color of the circle.
     */
    public final static int[] stateColors = {
            palette[0],
            0x00000000,
            0x22FFFFFF,
    };

    protected int state;

    protected int color;
    protected float outerRadius;
    protected float middleRadius;
    protected float innerRadius;
    ShapeDrawable circle;
    float size;
    Context context;
    protected Paint fillPaint;
    protected PatternCell cell;
    protected float scale;
    /**
     * Decoded file images keyed by path, so repeated state changes reuse a bitmap instead of
     * decoding the file again.
     */
    private HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    /**
     * Width in pixels above which a loaded image is cropped.
     */
    private final int maxIconSize = 128;
    private final int iconResId;
    private final int fallbackIconResId;

    private Bitmap bitmap;
    private final Paint bitmapPaint;


    public PatternDot(Context context, float size, PatternCell cell,
                      boolean addCircle, int iconResId, int fallbackIconResId) {
        this.cell = cell;
        state = 0;
        scale = Float.NaN;
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.context = context;
        this.size = size;
        this.iconResId = iconResId;
        this.fallbackIconResId = fallbackIconResId;

        // The circle radius is a tenth of the dot size, truncated: a size of 75 gives 7.5, stored
        // as 7, so the circle spans 14 pixels around the cell center.
        int radius = (int) (size * 0.2f / 2.0f);
        if (addCircle) {
            circle = new ShapeDrawable(new OvalShape());
            circle.setBounds(cell.x - radius, cell.y - radius,
                    cell.x + radius, cell.y + radius);
            Paint circlePaint = circle.getPaint();
            circlePaint.setColor(stateColors[2]);
            circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        }

        // The ring radii are fractions of a quarter of the dot size; for a size of 75 that quarter
        // is 18.75, giving 16.875, 11.25 and 5.625.
        float ringRadius = 0.5f * size / 2.0f;
        outerRadius = 0.9f * ringRadius;
        middleRadius = 0.6f * ringRadius;
        innerRadius = 0.3f * ringRadius;

        bitmapPaint = new Paint();
        // The plain icon is decoded here so that draw has a bitmap before the first setState.
        bitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
        bitmapPaint.setColor(Color.RED);
    }

    public PatternCell getCell() {
        return cell;
    }

    public void setState(int state) {

        int color = this.color;

        // State 5 keeps the current color
        if (state != 5) {
            color = palette[state];
        }

        circle.getPaint().setColor(color);
        fillPaint.setColor(color);
        this.state = state;

        // Resource icons are decoded again on each such call; only file images go through the
        // cache.
        if (!AppManager.getInstance().getSettings().isPatternVisibleOnDrawing() || state == 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
        } else {
            bitmap = loadBitmap();
        }
    }

    public Bitmap loadBitmap() {
        try {
            String filePath = AppManager.getInstance().getSettings().getButtonPatternTheme();

            if (!StringUtils.isEmpty(filePath) && new File(
                    filePath).exists()) {

                // A cached null counts as a miss, so the file is decoded again.
                if (bitmapCache.containsKey(filePath)) {
                    if (bitmapCache.get(filePath) != null) {
                        return bitmapCache.get(filePath);
                    }
                }

                Bitmap icon = null;
                Bitmap croppedIcon = null;

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;

                icon = BitmapFactory
                        .decodeFile(filePath, options);

                int width = icon.getWidth();
                int height = icon.getHeight();

                // Images at most 128 pixels wide are cached and returned unchanged, whatever their
                // height.
                if (width <= maxIconSize) {
                    bitmapCache.put(filePath, icon);
                    return icon;
                }

                // Larger icons are cropped to the top-left corner, no taller than the icon
                croppedIcon = Bitmap.createBitmap(icon, 0, 0,
                        maxIconSize, Math.min(height, maxIconSize), new Matrix(),
                        true);

                bitmapCache.put(filePath, croppedIcon);
                return croppedIcon;
            }
        } catch (Exception ex) {
            // Any exception, including one from reading the size of a decode that returned no
            // bitmap, is logged and ends in the fallback icon below.
            AppLog.logDebug("getActiveIconBtn",
                    "getActiveIconBtn: " + ex.getMessage());
        }
        // Also reached when the settings path is empty or names no existing file.
        return BitmapFactory.decodeResource(context.getResources(), fallbackIconResId);
    }

    @Override
    public void draw(Canvas canvas) {
        // The width sets the horizontal offset and the height the vertical one, so the bitmap is
        // centered on the cell.
        float offset = (float) (bitmap.getWidth() / 2.0);
        canvas.drawBitmap(bitmap, cell.x - offset, cell.y - (float) (bitmap.getHeight() / 2.0), bitmapPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
