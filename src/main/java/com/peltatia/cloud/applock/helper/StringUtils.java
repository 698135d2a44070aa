/*
 * Small text helpers over TextUtils, Html and Normalizer, plus a reversible swap that lets a
 * folder path be stored as one folder name.
 */
package com.peltatia.cloud.applock.helper;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.text.Normalizer;

public class StringUtils {

    /** Stands for "/" in a folder path kept as one folder name. */
    private static final char PATH_SEPARATOR_IN_NAME = '\u2215';

    /** Null, empty and blank text are empty. */
    public static boolean isEmpty(CharSequence text) {
        // Trimming first makes "  " empty too.
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean isEqual(CharSequence first, CharSequence second) {
        // Two nulls compare equal; null and any text do not.
        return TextUtils.equals(first, second);
    }

    /** The parts one after another. */
    public static String concat(String... parts) {
        // Example: concat("a", "b") gives "ab".
        return TextUtils.join("", parts);
    }

    /** The parts with a space between them. */
    public static String join(String... parts) {
        return TextUtils.join(" ", parts);
    }

    public static String format(String format, Object... args) {
        // Uses the default locale, so numbers may format differently from one device to another.
        return String.format(format, args);
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html);
    }

    /** The last part of a path. */
    public static String getFileName(String path) {
        // With no "/", lastIndexOf gives -1 and the whole text comes back; "a/b/c.jpg" gives
        // "c.jpg", and a trailing "/" gives "".
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Swaps "/" with a sign that may stand in a file name, so a folder path becomes one folder
     * name and that name becomes the path again.
     */
    public static String encode(String text) {
        StringBuilder result = new StringBuilder(text);
        // Both directions are swapped in one pass, so encode undoes itself: encoding "a/b" and
        // then encoding the result gives "a/b" again.
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            if (c == '/') {
                result.setCharAt(i, PATH_SEPARATOR_IN_NAME);
            } else if (c == PATH_SEPARATOR_IN_NAME) {
                result.setCharAt(i, '/');
            }
        }
        return result.toString();
    }

    /** Without accents, so that a search for "cafe" finds "Café". */
    public static String normalize(String text) {
        // NFD splits "é" into "e" and a combining mark, and \p{M} removes the marks.
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
