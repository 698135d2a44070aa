/*
 * An image view built on the shapeimageview library's PorterImageView, whose clipping mask is
 * drawn from a replaceable shape drawable. When the mask is painted, a bitmap shape whose
 * intrinsic size differs from the view is scaled uniformly to fit and centered through a matrix.
 * Any other shape is stretched over the full mask area. The shape comes from the siShape attribute
 * or from setShape, and exceptions from the superclass's size handling are printed rather than
 * thrown.
 */
package com.peltatia.cloud.applock.ui.custom.passwordview.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.github.siyamed.shapeimageview.R;
import com.github.siyamed.shapeimageview.mask.PorterImageView;

public class MyPorterShapeImageView extends PorterImageView {
    // Set to matrix when a bitmap shape is fitted to the view, null otherwise
    private Matrix drawMatrix;
    private Drawable shape;
    /**
     * Reused for every fit, so painting does not allocate a new matrix.
     */
    private Matrix matrix;

    public MyPorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public MyPorterShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public MyPorterShapeImageView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    /**
     * Example: for a 200x100 view and a 50x50 bitmap, scale is min(4, 2) = 2 and the scaled bitmap
     * is 100x100. Then dx = (200 - 100) / 2 = 50 and dy = 0, giving a translate of (50, 0). A
     * bitmap of exactly the view size, or one with no intrinsic size, leaves drawMatrix null.
     */
    private void configureShapeMatrix(int width, int height) {
        // Cleared first, so a size that no longer needs fitting falls back to stretching.
        drawMatrix = null;
        int w = shape.getIntrinsicWidth();
        int h = shape.getIntrinsicHeight();
        if (w > 0 && h > 0) {
            boolean sameSize = width == w && height == h;
            if (!sameSize) {
                this.shape.setBounds(0, 0, w, h);
                float scale = Math.min((float) width / w, (float) height / h);
                float dx = (width - w * scale) * 0.5f;
                float dy = (height - h * scale) * 0.5f;
                this.matrix.setScale(scale, scale);
                // Adding 0.5 before the int cast rounds the offsets to whole pixels.
                this.matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
                drawMatrix = this.matrix;
            }
        }
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShaderImageView, defStyleAttr, 0);
            this.shape = a.getDrawable(R.styleable.ShaderImageView_siShape);
            a.recycle();
        }
        // Allocated even without attributes, since configureShapeMatrix writes into it.
        this.matrix = new Matrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        try {
            super.onSizeChanged(w, h, oldw, oldh);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void paintMaskCanvas(Canvas canvas, Paint paint, int width, int height) {
        if (this.shape != null && canvas != null) {
            if (this.shape instanceof BitmapDrawable) {
                configureShapeMatrix(width, height);
                if (this.drawMatrix != null) {
                    // Restoring to the saved count keeps the fit matrix off the canvas for later
                    // drawing.
                    int saveCount = canvas.getSaveCount();
                    canvas.save();
                    canvas.concat(this.matrix);
                    this.shape.draw(canvas);
                    canvas.restoreToCount(saveCount);
                    return;
                }
            }
            // Non-bitmap shapes, and bitmaps that need no fitting, are stretched to the full mask
            // area.
            this.shape.setBounds(0, 0, width, height);
            this.shape.draw(canvas);
        }
    }

    public void setShape(int shapeId) {
        // Replaces the drawable that paintMaskCanvas draws as the mask.
        this.shape = ContextCompat.getDrawable(getContext(), shapeId);
    }
}
