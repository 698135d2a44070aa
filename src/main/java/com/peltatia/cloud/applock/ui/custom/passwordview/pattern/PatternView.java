/*
 * Lets the user draw an unlock pattern on a square grid of PatternDot drawables and reports the
 * finished path to a PasswordInputListener as JSON. In practice mode, touch events hit-test the
 * finger against dot centers and append cells to path and visited, filling in a skipped middle
 * dot. Lifting the finger compares path with presetPath and recolors the drawn dots through a
 * DotStateStrategy; outside practice mode the preset path is shown instead. The grid is rebuilt
 * from the view width and the ShapeTheme whenever either changes, and onDraw paints connecting
 * lines first and the dots on top.
 */
package com.peltatia.cloud.applock.ui.custom.passwordview.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.source.theme.ThemeManager;
import com.peltatia.cloud.applock.theme.ShapeTheme;
import com.peltatia.cloud.applock.ui.custom.passwordview.PasswordInputListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PatternView extends View {

    protected boolean practiceMode;
    protected Paint paint;
    ShapeTheme theme;

    Context context;
    protected boolean vibrateEnabled;

    ////////////////////////////////////////////////////////////////////////////////
    // View properties (size, grid, dots)
    ////////////////////////////////////////////////////////////////////////////////
    protected int size;
    /**
     * Dots per row and column; the grid holds gridSize squared dots.
     */
    protected int gridSize;
    /**
     * Indexed as dots[x][y], column first, and empty until the first onSizeChanged builds the
     * grid.
     */
    protected PatternDot[][] dots;

    private PasswordInputListener listener;


    ////////////////////////////////////////////////////////////////////////////////
    // Temporary view state (like the cell below the finger)
    ////////////////////////////////////////////////////////////////////////////////
    protected int cellSize;
    /**
     * Largest distance in pixels from a dot center that still counts as touching that dot.
     */
    protected int hitRadius;
    /**
     * Cells already in the current pattern, so the touch code adds a cell at most once per
     * pattern.
     */
    protected Set<PatternCell> visited;
    /**
     * Cells in the order they were reached, stored as grid indices rather than pixels.
     */
    protected List<PatternCell> path;
    protected List<PatternCell> presetPath;
    protected DotStateStrategy presetStrategy;
    /**
     * Last finger position in pixels, used for the trailing line while touching.
     */
    protected PatternCell touchPoint;
    /**
     * Reused for every hit test; addCell receives a copy because this object changes on the next
     * event.
     */
    protected PatternCell hitCell;
    protected boolean touching;
    /**
     * Set when a pattern is submitted, so the next touch-down starts a fresh one.
     */
    protected boolean finished;

    protected DotStateStrategy errorStrategy;
    protected DotStateStrategy correctStrategy;

    ////////////////////////////////////////////////////////////////////////////////
    // Misc. utilities
    ////////////////////////////////////////////////////////////////////////////////

    protected Handler handler;
    protected Vibrator vibrator;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;


        practiceMode = true;

        size = 100;
        gridSize = 3;
        dots = new PatternDot[0][0];

        // The preset starts empty, so the setPracticeMode call below can clear its dots before any
        // dots exist.
        presetPath = Collections.emptyList();
        presetStrategy = new DefaultDotStrategy();
        touchPoint = new PatternCell(-1, -1);
        hitCell = new PatternCell(-1, -1);
        touching = false;
        finished = false;

        errorStrategy = new ErrorDotStrategy();
        correctStrategy = new CorrectDotStrategy();

        handler = new Handler();
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

        // This call creates the path and visited collections that the touch code relies on.
        setPracticeMode(true);

        theme = (ShapeTheme) ThemeManager.getInstance().getTheme(0, 0);
    }

    private void updatePaint(float dotSize) {
        // The line paint is rebuilt with each grid because its stroke width depends on the dot
        // size.
        int color = getResources().getColor(theme.getOverlayColor());

        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // A theme id of 0 gives strokes five times wider. With a dot size of 75 that is 18.75 px
        // instead of 3.75 px.
        if (theme.getThemeId() == 0) {
            paint.setStrokeWidth(0.25f * dotSize);
        } else {
            paint.setStrokeWidth(0.05f * dotSize);
        }
    }

    private void rebuildDots() {
        dots = new PatternDot[gridSize][gridSize];
        // With a width of 300 and gridSize 3, cellSize is 100, dotSize 75, hitRadius 37 and offset
        // 50, which puts the dot centers at 50, 150 and 250 on each axis.
        cellSize = size / gridSize;
        float dotSize = (3 * cellSize) / 4.0f;
        hitRadius = (int) (dotSize / 2.0f);
        int offset = cellSize / 2;

        updatePaint(dotSize);

        int iconId;


        for (int y = 0; y < gridSize; y++) {
            for (int x = 0; x < gridSize; x++) {
                // Icons are taken row by row, so the dot in column 2 of row 1 uses index 5; both
                // theme arrays need gridSize squared entries.
                iconId = y * gridSize + x;
                dots[x][y] = new PatternDot(
                        context,
                        dotSize,
                        new PatternCell(offset + x * cellSize, offset + y * cellSize),
                        true,
                        theme.dotImages[iconId],
                        theme.activeDotImages[iconId]
                );
            }
        }
        // Outside practice mode the preset is repainted because the new dots start in state 0.
        if (!practiceMode)
            applyStrategy(presetPath, presetStrategy);
    }

    public void clearPattern() {

        // Dots are reset before path is emptied, since path is the only record of which dots were
        // colored.
        clearDots(path);
        path.clear();
        visited.clear();
        finished = false;
    }

    private void addCell(PatternCell point) {
        // A move that skips over one dot also selects the dot in between
        PatternCell middle = new PatternCell(point);
        PatternCell last;
        boolean added = false;

        if (path != null && !path.isEmpty()) {
            // From (0,0) to (2,2) the middle is (1,1), and from (0,0) to (2,0) it is (1,0); a move
            // to (2,1) adds no middle.
            last = path.get(path.size() - 1);

            if ((Math.abs(point.x - last.x) == 2) && (point.y == last.y)) {
                middle.x = (point.x + last.x) / 2;
                added = true;
            } else if ((Math.abs(point.y - last.y) == 2) && (point.x == last.x)) {
                middle.y = (point.y + last.y) / 2;
                added = true;
            } else if ((Math.abs(point.x - last.x) == 2) && (Math.abs(point.y - last.y) == 2)) {
                middle.x = (point.x + last.x) / 2;
                middle.y = (point.y + last.y) / 2;
                added = true;
            }

            // A skipped dot is added only if it is not already in the pattern, and it goes ahead
            // of the dot that was hit.
            if (added && !visited.contains(middle)) {
                selectDot(path, middle);
                visited.add(middle);
            }
        }

        selectDot(path, point);
        visited.add(point);
    }

    private void finishPattern() {
        finished = true;
        DotStateStrategy strategy = errorStrategy;

        // List.equals compares the lists element by element in order, so the same cells drawn in
        // reverse count as wrong.
        if (path.equals(presetPath)) {
            strategy = correctStrategy;
        }

        // Every dot of a correct path takes state 3, and every dot of a wrong one takes state 4.
        applyStrategy(path, strategy);

        if (listener != null) {
            // Gson serializes the grid indices in path, so the listener receives cells, not pixel
            // positions.
            listener.onPasswordEntered(new com.google.gson.Gson().toJson(path));
        }
    }

    private void selectDot(List<PatternCell> path, PatternCell cell) {
        // State 1 marks a selected dot.
        dots[cell.x][cell.y].setState(1);
        path.add(cell);
    }

    private void clearDots(List<PatternCell> path) {
        for (PatternCell c : path) {
            dots[c.x][c.y].setState(0);
        }
    }

    private void applyStrategy(List<PatternCell> path, DotStateStrategy strategy) {
        for (int i = 0; i < path.size(); i++) {
            PatternCell cell = path.get(i);
            PatternDot dot = dots[cell.x][cell.y];
            dot.setState(strategy.stateFor(dot, i, path.size(), cell.x, cell.y, gridSize));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Practice mode draws what the user is drawing; otherwise the stored preset is shown.
        List<PatternCell> activePath = presetPath;
        if (practiceMode) {
            activePath = path;
        }

        if (AppManager.getInstance().getSettings().isPatternVisibleOnDrawing()) {
            // The iterator maps each grid cell to its dot's pixel center, so the lines join dot
            // centers.
            PatternDotIterator iterator = new PatternDotIterator(activePath.iterator());

            if (iterator.hasNext()) {
                PatternCell last = iterator.nextDot();
                PatternCell cur;

                while (iterator.hasNext()) {
                    cur = iterator.nextDot();
                    canvas.drawLine(
                            last.x - 1, last.y - 1,
                            cur.x - 1, cur.y - 1,
                            paint);
                    last = cur;
                }

                // While the finger is down, a last segment runs from the final dot to the finger.
                if (touching)
                    canvas.drawLine(
                            last.x - 1, last.y - 1,
                            touchPoint.x, touchPoint.y,
                            paint);
            }
        }

        // Dots are drawn after the lines so they cover the line ends.
        for (int y = 0; y < gridSize; y++) {
            for (int x = 0; x < gridSize; x++) {
                dots[x][y].draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is kept square using the width spec for both dimensions
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the width is used, which equals the height because onMeasure makes the view square.
        size = w;
        rebuildDots();
        if (!practiceMode)
            applyStrategy(presetPath, presetStrategy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!practiceMode) {
            // Outside practice mode, touches get the default handling and the pattern is left
            // unchanged.
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (finished) clearPattern();

                if (listener != null) listener.onInputStarted();
                touching = true;
            // ACTION_DOWN has no break, so the touch-down point is hit-tested like a move.
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                touchPoint.x = (int) x;
                touchPoint.y = (int) y;

                // The cast truncates the coordinate before the integer division: with cellSize
                // 100, an x of 160 gives column 1 and an x of -50 gives column 0, leaving the
                // distance test to reject it.
                hitCell.x = (int) event.getX() / cellSize;
                hitCell.y = (int) event.getY() / cellSize;
                if (hitCell.x >= 0 && hitCell.x < gridSize && hitCell.y >= 0 && hitCell.y < gridSize) {
                    PatternCell c = dots[hitCell.x][hitCell.y].getCell();
                    // A touch at (160, 40) is about 14 pixels from the center (150, 50) and hits
                    // that dot. A touch at (100, 100) is 70 pixels from the center (150, 150),
                    // beyond a hitRadius of 37.
                    int distance = (int) Math.sqrt(Math.pow((x - c.x), 2) + Math.pow((y - c.y), 2));
                    if (distance < hitRadius && !visited.contains(hitCell)) {
                        if (vibrateEnabled)
                            vibrator.vibrate(35);

                        addCell(new PatternCell(hitCell));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                // Lifting the finger submits the path, even an empty one from a touch that reached
                // no dot.
                finishPattern();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is dropped, not entered.
                touching = false;
                clearPattern();
                break;
            // Other actions are not consumed and do not redraw.
            default:
                return super.onTouchEvent(event);
        }

        invalidate();
        return true;
    }

    /**
     * clearPattern does not redraw on its own, so reset asks for a redraw.
     */
    public void reset() {
        clearPattern();
        invalidate();
    }

    /**
     * Maps a dot's place in a path to the state passed to PatternDot.setState; each of the three
     * built-in strategies ignores its arguments and returns a fixed state.
     */
    public static interface DotStateStrategy {
        public int stateFor(PatternDot dot, int pathPosn, int pathSize, int dotX, int dotY, int gridSize);
    }

    public static class DefaultDotStrategy implements DotStateStrategy {
        @Override
        public int stateFor(PatternDot dot, int pathPosn, int pathSize, int dotX, int dotY, int gridSize) {
            return 1;
        }
    }

    public static class ErrorDotStrategy implements DotStateStrategy {
        @Override
        public int stateFor(PatternDot dot, int pathPosn, int pathSize, int dotX, int dotY, int gridSize) {
            return 4;
        }
    }

    public static class CorrectDotStrategy implements DotStateStrategy {
        @Override
        public int stateFor(PatternDot dot, int pathPosn, int pathSize, int dotX, int dotY, int gridSize) {
            return 3;
        }
    }

    /**
     * Yields the pixel centers of the dots a cell iterator names, so it only works while dots
     * covers every cell in the path.
     */
    private class PatternDotIterator implements Iterator {

        private Iterator<PatternCell> cellIterator;

        public PatternDotIterator(Iterator<PatternCell> cellIterator) {
            this.cellIterator = cellIterator;
        }

        public PatternCell nextDot() {
            PatternCell cell = cellIterator.next();
            return dots[cell.x][cell.y].getCell();
        }

        @Override
        public boolean hasNext() {
            return cellIterator.hasNext();
        }

        @Override
        public Object next() {
            return nextDot();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }


    public void setOnPasswordListener(PasswordInputListener listener) {
        this.listener = listener;
    }

    public void setPracticeMode(boolean practiceMode) {
        this.finished = false;
        this.practiceMode = practiceMode;
        // Entering practice mode starts a fresh path and clears the preset's coloring; leaving it
        // clears the user's coloring and paints the preset.
        if (practiceMode) {
            path = new ArrayList<PatternCell>();
            visited = new HashSet<PatternCell>();
            clearDots(presetPath);
        } else {
            clearDots(path);
            applyStrategy(presetPath, presetStrategy);
        }
    }

    public void setTheme(ShapeTheme theme) {
        // Another theme is stored and rebuilds the grid. Rebuilding creates new dots, so the user's
        // path coloring is lost, though the preset is reapplied outside practice mode.
        if (theme != this.theme) {
            // The check compares object references, not theme ids as PasscodeView does, so a
            // separate theme object with the same id still triggers a rebuild.
            this.theme = theme;
            rebuildDots();
            invalidate();
        }
    }
}
