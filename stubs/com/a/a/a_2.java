/*
 * Stand-in for the letter-icon library (TextDrawable), which no registry serves. Only the chain
 * that ViewUtils.createLetterDrawable calls: a_2.a().a().a(letter, color) gives a round icon in
 * that colour with the letter on it.
 */
package com.a.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class a_2 extends ShapeDrawable {

    private final String letter;
    private final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private a_2(String letter, int color) {
        super(new OvalShape());
        this.letter = letter;
        getPaint().setColor(color);
        letterPaint.setColor(Color.WHITE);
        letterPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder a() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float size = Math.min(getBounds().width(), getBounds().height());
        letterPaint.setTextSize(size / 2);
        canvas.drawText(letter, getBounds().centerX(),
                getBounds().centerY() - (letterPaint.descent() + letterPaint.ascent()) / 2, letterPaint);
    }

    public static class Builder {
        public Builder a() {
            return this;
        }

        public a_2 a(String letter, int color) {
            return new a_2(letter, color);
        }
    }
}
