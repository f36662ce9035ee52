/*
 * Draws a square gauge with two arcs for storage use and two small corner rings. The top-right
 * ring shows a memory percent and the bottom-left ring shows a temperature, each with its label
 * and value. updateStats turns two StorageInfo values into percentages. On its first call it
 * stores targets, zeroes the drawn values and starts the animator on a new thread; on later calls
 * it writes the drawn values directly and posts a redraw. onSizeChanged derives every coordinate
 * from a unit of one twentieth of half the width, so onDraw and onTouchEvent both depend on it
 * having run. onTouchEvent sends each touch to a StateListener by region.
 */
package pro.clean.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import pro.clean.main.ArcProgressAttrs;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.model.StorageInfo;
import pro.clean.main.util.SystemInfoUtil;

public class CircleProgressView extends View {

    /**
     * Bounds for the main arcs and the two corner rings; they stay empty until onSizeChanged fills
     * them.
     */
    private RectF mainArcRect = new RectF();
    private RectF topArcRect = new RectF();
    private RectF bottomArcRect = new RectF();
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint textPaint;

    private float trackStrokeWidth;
    private float progressStrokeWidth;
    private float innerTrackStrokeWidth;
    private float innerProgressStrokeWidth;
    private int trackColor;
    private int mainColor;
    private float mainTextSize;
    private float percentSignSize;
    private float detailTextSize;
    private float topTextSize;
    private float secondaryTextSize;
    private float labelTextSize;
    private float tertiaryTextSize;
    private float cpuLabelSize;
    private String detailText;
    private String topLabel;
    private String bottomLabel;
    /**
     * Targets captured on the first updateStats call; they are public, so code outside the view
     * can read them.
     */
    public int firstPercent;
    public int secondPercent;
    public int thirdPercent;
    /**
     * Values actually drawn: a storage percent, a memory percent and a temperature; they start at
     * zero and are package-visible.
     */
    int primaryProgress;
    int secondaryProgress;
    int tertiaryProgress;
    /**
     * Largest of the three first-call targets, package-visible.
     */
    int maxProgress;
    /**
     * Layout step equal to one twentieth of centerX, so the view is 40 units across; every offset
     * in onDraw and onTouchEvent is a multiple of it.
     */
    private float unit;
    /**
     * Half the width, used as both the x and the y center because onMeasure makes the view square.
     */
    private float centerX;
    /**
     * 13 units, the distance along each axis from the view center to a corner ring center.
     */
    private float shiftX;
    /**
     * Half the angular gap between the two main arcs; arcSweep is 90 degrees plus two of these.
     */
    private float gapAngle;
    private float arcSweep;
    /**
     * Package-visible counter; updateStats writes progress directly only while it is zero or
     * below.
     */
    int animationTicks = 0;
    /**
     * True until the first updateStats call, not the first draw.
     */
    private boolean firstDraw = true;
    /**
     * Given this view and started on a new thread by the first updateStats call.
     */
    private Runnable animator = new CircleProgressAnimator(this);
    private StateListener clickListener;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrSet) {
        this(context, attrSet, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrSet, int defStyle) {
        super(context, attrSet, defStyle);

        // Each index below is a position in ArcProgressAttrs.resourceIdsF; the second argument is
        // the pixel or color default used when the attribute is absent.
        TypedArray attrArray = context.obtainStyledAttributes(attrSet, ArcProgressAttrs.resourceIdsF);
        trackStrokeWidth = attrArray.getDimension(0, 6);
        progressStrokeWidth = attrArray.getDimension(1, 18);
        innerTrackStrokeWidth = attrArray.getDimension(2, 4);
        innerProgressStrokeWidth = attrArray.getDimension(3, 12);
        trackColor = attrArray.getColor(4, 0x4DFFFFFF);
        mainColor = attrArray.getColor(5, 0xFFFFFFFF);
        mainTextSize = attrArray.getDimension(6, 76);
        percentSignSize = attrArray.getDimension(7, 28);
        detailTextSize = attrArray.getDimension(8, 16);
        topTextSize = attrArray.getDimension(9, 20);
        secondaryTextSize = attrArray.getDimension(10, 28);
        labelTextSize = attrArray.getDimension(11, 12);
        tertiaryTextSize = attrArray.getDimension(12, 28);
        cpuLabelSize = attrArray.getDimension(13, 16);
        topLabel = attrArray.getString(14);
        bottomLabel = attrArray.getString(15);
        attrArray.recycle();

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        // Round caps extend each arc end by half the stroke width beyond its sweep.
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(mainColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(mainColor);
        // textPaint is shared by all text in onDraw, so each text block there resets size and
        // typeface before drawing.
        textPaint.setTypeface(MyApplication.typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Percentages truncate toward zero: a 64 GB total with 16 GB free gives 0.75 * 100 = 75. A
     * total of zero makes the double division NaN, which casts to 0. The temperature is used as
     * given, and detailText is rebuilt on every call.
     */
    public final void updateStats(StorageInfo info, StorageInfo memoryInfo, int temperature) {

        int storageUsed = (int) ((((double) info.totalBytes - info.availBytes) / info.totalBytes) * 100);
        int memoryUsed = (int) ((((double) memoryInfo.totalBytes - memoryInfo.availBytes) / memoryInfo.totalBytes) * 100);
        long usedSpace = info.totalBytes - info.availBytes;
        detailText = SystemInfoUtil.formatSize(usedSpace) + "/" + SystemInfoUtil.formatSize(info.totalBytes);
        // The first call stores targets, picks the largest as maxProgress, resets drawn values to
        // zero and hands off to the animator thread. Storage 75, memory 60 and temperature 40 give
        // maxProgress 75. When neither firstPercent nor thirdPercent is strictly larger than both
        // others, secondPercent is taken.
        if (firstDraw) {
            firstDraw = false;
            firstPercent = storageUsed;
            secondPercent = memoryUsed;
            thirdPercent = temperature;
            if ((firstPercent > secondPercent) && (firstPercent > thirdPercent)) {
                maxProgress = firstPercent;
            } else if ((thirdPercent > firstPercent) && (thirdPercent > secondPercent)) {
                maxProgress = thirdPercent;
            } else {
                maxProgress = secondPercent;
            }
            primaryProgress = 0;
            secondaryProgress = 0;
            tertiaryProgress = 0;
            new Thread(animator).start();
        } else if (!firstDraw && animationTicks <= 0) {
            primaryProgress = storageUsed;
            secondaryProgress = memoryUsed;
            tertiaryProgress = temperature;
            this.postInvalidate();
        }

    }

    /**
     * onTouchEvent notifies this listener; while it is null, touches are still consumed but no
     * callback runs.
     */
    public final void setClickListener(StateListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw track arcs of main progress
        trackPaint.setStrokeWidth(trackStrokeWidth);
        // Angles are in degrees, clockwise from 3 o'clock. With gapAngle near 17.1 and arcSweep
        // near 124.2, the first track spans about 163 to 287 degrees and the second about -17 to
        // 107. That leaves gaps at the upper right and lower left, where the corner rings sit.
        canvas.drawArc(mainArcRect, 180 - gapAngle, arcSweep, false, trackPaint);
        canvas.drawArc(mainArcRect, 0 - gapAngle, arcSweep, false, trackPaint);

        // draw track circles of sub progress
        trackPaint.setStrokeWidth(innerTrackStrokeWidth);
        // Full circles behind the two corner rings.
        canvas.drawArc(topArcRect, 180 - gapAngle, 360, false, trackPaint);
        canvas.drawArc(bottomArcRect, 180 - gapAngle, 360, false, trackPaint);

        // draw top label
        if (topLabel != null) {
            textPaint.setTextSize(topTextSize);
            textPaint.setTypeface(Typeface.DEFAULT);
            // Baseline 8 units below the center, under the main value.
            canvas.drawText(topLabel, centerX, centerX + unit * 8, textPaint);
        }

        // Moves the origin 13 units right and 13 up, so (centerX, centerX) now lands on the
        // top-right ring center at 33 units across, 7 down.
        canvas.translate(shiftX, -shiftX);
        // draw secondary label
        if (bottomLabel != null) {
            textPaint.setTextSize(labelTextSize);
            textPaint.setTypeface(Typeface.DEFAULT);
            // bottomLabel sits 3.5 units below the top-right ring center.
            canvas.drawText(bottomLabel, centerX, centerX + unit * 3.5f, textPaint);
        }
        // draw label
        canvas.translate(-(shiftX * 2), +(shiftX * 2));

        // After the double translate the origin is 13 units left and down of the original, so
        // centerX falls on the bottom-left ring center and "CPU" goes 3.5 units below it.
        textPaint.setTextSize(cpuLabelSize);
        textPaint.setTypeface(Typeface.DEFAULT);
        canvas.drawText("CPU", centerX, centerX + unit * 3.5f, textPaint);

        // Returns the origin to its starting place, so the main arc and its text use the unshifted
        // frame.
        canvas.translate(shiftX, -shiftX);
        // draw progress of main arc
        progressPaint.setStrokeWidth(progressStrokeWidth);
        // From 0 to 50 the first arc fills in proportion; above 50 it is full and the second arc
        // fills. For 75 the second gets arcSweep * 25 / 50, half its length.
        if (primaryProgress <= 50) {
            canvas.drawArc(mainArcRect, 180 - gapAngle, arcSweep * primaryProgress / 50, false, progressPaint);
        } else {
            canvas.drawArc(mainArcRect, 180 - gapAngle, arcSweep, false, progressPaint);
            canvas.drawArc(mainArcRect, 0 - gapAngle, arcSweep * (primaryProgress - 50) / 50, false, progressPaint);
        }

        // draw progress of sub arcs
        progressPaint.setStrokeWidth(innerProgressStrokeWidth);
        // Integer math truncates: 37 gives 13320 / 100 = 133 degrees. Both rings treat 100 as a
        // full circle, so a temperature of 100 closes the ring.
        canvas.drawArc(topArcRect, 180 - gapAngle, secondaryProgress * 360 / 100, false, progressPaint);
        canvas.drawArc(bottomArcRect, 180 - gapAngle, tertiaryProgress * 360 / 100, false, progressPaint);

        String primaryString = String.valueOf(primaryProgress);
        textPaint.setTypeface(MyApplication.typeface);
        // The value and percent sign are placed by digit count so the pair stays roughly centered.
        // Three digits shift the number 3 units left and put the sign 8 units right; two digits
        // use 2 and 5.5, and one digit uses 1 and 4.
        if (primaryString.length() > 2) {
            // main progress value
            textPaint.setTextSize(mainTextSize);
            canvas.drawText(primaryString, centerX - unit * 3, centerX, textPaint);
            // percent sign
            textPaint.setTextSize(percentSignSize);
            canvas.drawText("%", centerX + unit * 8, centerX, textPaint);
        } else if (primaryString.length() > 1) {
            // main progress value
            textPaint.setTextSize(mainTextSize);
            canvas.drawText(primaryString, centerX - unit * 2, centerX, textPaint);
            // percent sign
            textPaint.setTextSize(percentSignSize);
            canvas.drawText("%", centerX + unit * 5.5f, centerX, textPaint);
        } else {
            // main progress value
            textPaint.setTextSize(mainTextSize);
            canvas.drawText(primaryString, centerX - unit * 1, centerX, textPaint);
            // percent sign
            textPaint.setTextSize(percentSignSize);
            canvas.drawText("%", centerX + unit * 4f, centerX, textPaint);
        }
        // detail text
        if (detailText != null) {
            textPaint.setTextSize(detailTextSize);
            textPaint.setTypeface(Typeface.DEFAULT);
            // detailText is null until the first updateStats call, so nothing shows before it;
            // once set, it is drawn 4 units below the center.
            canvas.drawText(detailText, centerX, centerX + unit * 4, textPaint);
        }

        textPaint.setTypeface(MyApplication.typeface);
        // Moves to the top-right ring center again; the memory value's baseline is half a unit
        // below it.
        canvas.translate(shiftX, -shiftX);
        // draw secondary progress text
        String secondaryString = String.valueOf(secondaryProgress);
        textPaint.setTextSize(secondaryTextSize);
        canvas.drawText(secondaryString + "%", centerX, centerX + unit / 2f, textPaint);

        canvas.translate(-(shiftX + shiftX), +(shiftX + shiftX));
        // temperature of bottom arc
        String tertiaryString = String.valueOf(tertiaryProgress);
        // After the double translate the origin is at the bottom-left ring center, where the
        // temperature is drawn.
        textPaint.setTextSize(tertiaryTextSize);
        // The bottom circle shows tertiaryProgress, the temperature, with a Celsius sign.
        canvas.drawText(tertiaryString + "\u2103", centerX, centerX + unit / 2f, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Draw the view in the biggest square it can
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // getDefaultSize gives the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED. The
        // smaller side then becomes an exact size for both dimensions, and an unspecified
        // dimension yields a 0 by 0 view.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Example: w = 400 gives centerX 200, unit 10 and shiftX 130.
        centerX = w / 2f;
        unit = centerX / 20;
        shiftX = unit * 13;

        float halfProgressStrokeWidth = progressStrokeWidth / 2f;
        // Inset 4 units plus half the stroke so the thick progress stroke stays inside the view;
        // with unit 10 and an 18 px stroke, left is 49.
        mainArcRect.left = halfProgressStrokeWidth + unit * 4;
        mainArcRect.top = mainArcRect.left;
        mainArcRect.right = w - mainArcRect.left;
        mainArcRect.bottom = h - mainArcRect.left;
        // atan(4u / 13u) is the same at any size, about 17.1 degrees, so arcSweep is about 124.2.
        gapAngle = (float) Math.toDegrees(Math.atan(unit * 4 / shiftX));
        arcSweep = 90 + gapAngle + gapAngle;

        float halfInnerProgressStrokeWidth = innerProgressStrokeWidth / 2f;
        // A 14-unit square in the top-right corner, inset by half the inner stroke. With w 400,
        // unit 10 and a 12 px stroke it spans 266 to 394 across and 6 to 134 down, centered at 33
        // units, 7 units.
        topArcRect.left = w - unit * 14 + halfInnerProgressStrokeWidth;
        topArcRect.top = halfInnerProgressStrokeWidth;
        topArcRect.right = w - halfInnerProgressStrokeWidth;
        topArcRect.bottom = unit * 14 - halfInnerProgressStrokeWidth;

        // Mirror square in the bottom-left corner, centered at 7 units across, 33 down.
        bottomArcRect.left = halfInnerProgressStrokeWidth;
        bottomArcRect.top = h - unit * 14 + halfInnerProgressStrokeWidth;
        bottomArcRect.right = unit * 14 - halfInnerProgressStrokeWidth;
        bottomArcRect.bottom = h - halfInnerProgressStrokeWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is examined, and true is returned for every event so the view keeps
        // receiving the rest of the gesture.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                float headWidth = getHeight();

                float x = event.getX();
                float y = event.getY();

                // touch inside the bottom-left circle
                boolean inside = !(x < 0 || x > unit * 14 || y < unit * 26 || y > headWidth);

                // The ring boxes are tested before the main area because both overlap it (4 to 36
                // units), so a touch in the overlap fires only the ring callback.
                if (inside) {
                    if (clickListener != null) {
                        clickListener.onTemperatureClick();
                    }
                    break;
                }

                headWidth = getWidth();

                x = event.getX();
                y = event.getY();

                // touch inside the top-right circle
                inside = !(x < unit * 26 || x > headWidth || y < 0 || y > unit * 14);

                if (inside) {
                    if (clickListener != null) {
                        clickListener.onMemoryClick();
                    }
                    break;
                }

                headWidth = getWidth();
                float headHeight = getHeight();

                x = event.getX();
                y = event.getY();

                // touch inside the main area
                inside = !(x < unit * 4 || x > headWidth - unit * 4 || y < unit * 4 || y > headHeight - unit * 4);

                if (inside) {
                    if (clickListener != null) {
                        clickListener.onStorageClick();
                    }
                }

                break;
            }
        }
        return true;
    }

}
