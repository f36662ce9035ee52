/*
 * Keeps the linked dots in two forms that change together: selected holds their order and used
 * marks which dots are taken, so each dot is linked at most once. Touch events find dots with
 * hitDot and link them with addDot; the release hands the result to the listener through
 * finishPattern. onDraw paints from the same state, using the grid geometry computed in
 * onSizeChanged. Callers reset with clearPattern, mark a wrong entry with showError and can block
 * input with setTouchEnabled.
 */
package pro.clean.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 dot pattern lock. The finger links dots; on release the listener gets the dot indices
 * (0 to 8, row by row) in the order they were linked, or the count when fewer than 4 were linked.
 */
public class LockPattern extends View {

    /**
     * Patterns with fewer linked dots go to onInvalidCount instead of onPatternComplete.
     */
    private static final int MIN_DOTS = 4;
    private static final int DOT_COLOR = 0xFF9E9E9E;
    private static final int TRACE_COLOR = 0xFF4CAF50;
    private static final int ERROR_COLOR = 0xFFF44336;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * selected and used must always agree; addDot updates both and clearPattern resets both.
     */
    private final List<Integer> selected = new ArrayList<Integer>();
    private final boolean[] used = new boolean[9];
    /**
     * finishPattern calls it as soon as at least one dot was linked, so it must be set before the
     * first release.
     */
    private PatternListener listener;
    private boolean touchEnabled = true;
    private boolean traceVisible = true;
    private boolean error;
    /**
     * True only between a touch-down and its release or cancel; it gates dot picking and the line
     * that follows the finger.
     */
    private boolean drawing;
    private float fingerX;
    private float fingerY;
    /**
     * Together with left and top, this places the square grid; all three are set in onSizeChanged.
     */
    private float cellSize;
    private float left;
    private float top;

    public LockPattern(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    /**
     * True draws the linked dots and lines in colour; false keeps the trace hidden while drawing,
     * and only an error shows it.
     */
    public void setColorTheme(boolean visible) {
        traceVisible = visible;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Shows the current trace in the error colour until it is cleared. */
    public void showError() {
        error = true;
        drawing = false;
        invalidate();
    }

    public void clearPattern() {
        selected.clear();
        for (int i = 0; i < used.length; i++) {
            used[i] = false;
        }
        error = false;
        drawing = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The grid is the largest square that fits the padded area and is centred along the longer
        // side; 600 x 900 with no padding gives cells of 200 and top 150.
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        cellSize = size / 3;
        left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2;
        top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2;
        linePaint.setStrokeWidth(cellSize / 12);
    }

    private float centerX(int index) {
        // The column is index % 3 and the row is index / 3, each centred in its cell; index 5 is
        // column 2, row 1.
        return left + cellSize * (index % 3 + 0.5F);
    }

    private float centerY(int index) {
        return top + cellSize * (index / 3 + 0.5F);
    }

    /** Returns the dot under the point, or -1. */
    private int hitDot(float x, float y) {
        // The hit circle is 30 percent of a cell, the same as the ring drawn round linked dots.
        // Centres are a whole cell apart, so no two hit circles overlap.
        float radius = cellSize * 0.3F;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    private void addDot(int index) {
        if (!selected.isEmpty()) {
            // A dot passed over between the last dot and this one is linked too.
            int last = selected.get(selected.size() - 1);
            // Adds the rows and the columns of the two dots; when both sums are even, the midpoint
            // is a dot. For last 0 and index 8: rows 0+2=2, columns 0+2=2, so middle = 1*3+1 = 4.
            // Neighbouring dots give an odd sum and skip this.
            int row = index / 3 + last / 3;
            int col = index % 3 + last % 3;
            if (row % 2 == 0 && col % 2 == 0) {
                int middle = row / 2 * 3 + col / 2;
                if (!used[middle]) {
                    used[middle] = true;
                    selected.add(middle);
                }
            }
        }
        used[index] = true;
        selected.add(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down event ignores the whole gesture, so no later events of it
        // arrive here.
        if (!touchEnabled || !isEnabled()) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch always starts a fresh pattern, which also clears any error shown.
                clearPattern();
                drawing = true;
                // Keeps a paging parent (the app-lock tab) from taking a sideways stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                // falls through: the first dot may be under the finger already
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    int hit = hitDot(fingerX, fingerY);
                    // Dots already used are skipped, so dragging back over one changes nothing.
                    if (hit >= 0 && !used[hit]) {
                        addDot(hit);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    invalidate();
                    finishPattern();
                }
                return true;
            // A cancel drops the pattern without telling the listener.
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
        }
        return true;
    }

    private void finishPattern() {
        // Dots 0, 4, 8, 5 give the code "0485", three dots give onInvalidCount(3), and an empty
        // pattern reports nothing.
        int count = selected.size();
        if (count == 0) {
            return;
        }
        if (count < MIN_DOTS) {
            listener.onInvalidCount(count);
        } else {
            StringBuilder code = new StringBuilder();
            for (int index : selected) {
                code.append(index);
            }
            listener.onPatternComplete(code.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With the trace hidden and no error, every dot is drawn plain and no lines appear.
        boolean showTrace = traceVisible || error;
        int traceColor = error ? ERROR_COLOR : TRACE_COLOR;
        float dotRadius = cellSize / 10;
        if (showTrace && !selected.isEmpty()) {
            linePaint.setColor(traceColor);
            for (int i = 1; i < selected.size(); i++) {
                int from = selected.get(i - 1);
                int to = selected.get(i);
                canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
            }
            if (drawing) {
                int last = selected.get(selected.size() - 1);
                canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, linePaint);
            }
        }
        for (int i = 0; i < 9; i++) {
            boolean lit = showTrace && used[i];
            dotPaint.setStyle(Paint.Style.FILL);
            dotPaint.setColor(lit ? traceColor : DOT_COLOR);
            // Linked dots grow to 1.5 times the base radius, which is a tenth of a cell.
            canvas.drawCircle(centerX(i), centerY(i), lit ? dotRadius * 1.5F : dotRadius, dotPaint);
            if (lit) {
                // A ring marks each linked dot.
                dotPaint.setStyle(Paint.Style.STROKE);
                dotPaint.setStrokeWidth(cellSize / 30);
                canvas.drawCircle(centerX(i), centerY(i), cellSize * 0.3F, dotPaint);
            }
        }
    }
}
