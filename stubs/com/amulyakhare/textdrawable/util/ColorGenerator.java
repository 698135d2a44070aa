/*
 * Stand-in for the colour generator of the TextDrawable letter-icon library, which no registry
 * here serves. Only the members that ViewUtils.createLetterDrawable calls: MATERIAL.getColor picks
 * a colour for a text from a fixed palette, the same colour for the same text.
 */
package com.amulyakhare.textdrawable.util;

public class ColorGenerator {

    /**
     * Six colours, fewer than the library's MATERIAL palette holds.
     */
    public static final ColorGenerator MATERIAL = new ColorGenerator(new int[]{
            0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8, 0xFF4DB6AC});

    private final int[] colors;

    private ColorGenerator(int[] colors) {
        this.colors = colors;
    }

    public int getColor(Object key) {
        return colors[Math.abs(key.hashCode() % colors.length)];
    }
}
