/*
 * Stand-in for the letter-icon library's colour generator, which no registry serves: a_2.a picks a
 * colour for a text from a fixed palette, the same colour for the same text.
 */
package com.a.a.a;

public class a_2 {

    public static final a_2 a = new a_2(new int[]{
            0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8, 0xFF4DB6AC});

    private final int[] colors;

    private a_2(int[] colors) {
        this.colors = colors;
    }

    public int a(Object key) {
        return colors[Math.abs(key.hashCode() % colors.length)];
    }
}
