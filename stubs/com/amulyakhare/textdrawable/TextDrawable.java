/*
 * Stand-in for the TextDrawable letter-icon library, which no registry here serves. Only the
 * members that ViewUtils.createLetterDrawable calls: TextDrawable.builder().round().build(letter, color)
 * gives a round icon in that colour with the letter on it.
 */
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class TextDrawable extends ShapeDrawable {

    private final String letter;
    private final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(String letter, int color) {
        super(new OvalShape());
        this.letter = letter;
        getPaint().setColor(color);
        letterPaint.setColor(Color.WHITE);
        letterPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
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
        /**
         * Changes nothing: this stub always draws an oval, while the library draws a rectangle
         * unless round() is called.
         */
        public Builder round() {
            return this;
        }

        public TextDrawable build(String letter, int color) {
            return new TextDrawable(letter, color);
        }
    }
}
