/*
 * Draws a ring gauge in three layers: a faint full track, a white arc sized by the clamped
 * percent, and centred text for the number and the optional label. setProgress stores the values
 * and asks for a redraw. onMeasure forces the view square, onSizeChanged fits the ring inside that
 * square, and onDraw reads the state set by all three.
 */
package pro.clean.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import pro.clean.main.activity.base.MyApplication;

/**
 * Battery gauge: an open ring of 270 degrees filled to the level, the level in percent in the
 * middle and a label (the time left) under it. It draws in the biggest square it gets.
 */
public class ArcProgressBar extends View {

    /**
     * Android measures angles clockwise from three o'clock, so starting at 135 (lower left) and
     * sweeping 270 leaves the 90-degree gap centred at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private int progress;
    private String label;
    private Paint arcPaint;
    private Paint textPaint;
    private RectF arcRect = new RectF();
    private float strokeWidth;

    public ArcProgressBar(Context context) {
        this(context, null);
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Ten density-independent pixels turned into pixels; for example, 30 px at density 3.
        strokeWidth = 10 * getResources().getDisplayMetrics().density;
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(strokeWidth);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param level percent, 0 to 100
     * @param label text under the number
     */
    public void setProgress(int level, String label) {
        // Clamping keeps the filled sweep between 0 and 270 degrees; a level of 120 becomes 100
        // and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, level));
        this.label = label;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes each side's default size, then measures again with both sides exactly equal to the
        // smaller one, so a 300 x 500 slot gives a 300 x 300 view.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The inset is half the stroke so the thick, round-capped stroke stays inside the view;
        // the left padding is added on all four sides.
        float inset = strokeWidth / 2 + getPaddingLeft();
        arcRect.set(inset, inset, w - inset, h - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        arcPaint.setColor(0x4DFFFFFF);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        arcPaint.setColor(0xFFFFFFFF);
        // SWEEP_ANGLE is a float, so the division keeps its fraction: 37 percent gives 270 * 37 /
        // 100 = 99.9 degrees.
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * progress / 100, false, arcPaint);

        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        textPaint.setTypeface(MyApplication.typeface);
        // The number is a quarter of the width tall, and moving the baseline down by a third of
        // the text size roughly centres the digits; at width 400 the size is 100 and the baseline
        // sits at centre + 33.
        textPaint.setTextSize(getWidth() / 4f);
        canvas.drawText(progress + "%", centerX, centerY + textPaint.getTextSize() / 3, textPaint);
        if (label != null) {
            // The label goes back to the default typeface, a fourteenth of the width tall, with
            // its baseline a quarter of the height below centre.
            textPaint.setTypeface(null);
            textPaint.setTextSize(getWidth() / 14f);
            canvas.drawText(label, centerX, centerY + getHeight() / 4f, textPaint);
        }
    }
}
