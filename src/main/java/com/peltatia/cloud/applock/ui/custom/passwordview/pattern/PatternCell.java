/*
 * Value type for a grid point whose equality and hash depend only on x and y.
 */
package com.peltatia.cloud.applock.ui.custom.passwordview.pattern;

/**
 * One point of the pattern grid: grid indices in a path, pixel centers in a dot. Paths are saved
 * as Gson JSON of these cells, so equal cells must compare and hash equal.
 */
public class PatternCell {
    public int x;
    public int y;

    public PatternCell(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public PatternCell(PatternCell other) {
        this(other.x, other.y);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PatternCell)) return false;
        PatternCell other = (PatternCell) o;
        return x == other.x && y == other.y;
    }

    @Override
    public int hashCode() {
        // Example: (1, 2) hashes to 33, as does (0, 33); equals still tells them apart.
        return 31 * x + y;
    }
}
