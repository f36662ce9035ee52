/*
 * Draws a fixed-layout header by hand from four fields: each setter stores its value and calls
 * invalidate, and onDraw repaints from whatever the fields hold. onMeasure asks for 150 dp plus
 * padding in height and takes the width it is given. onDraw lays out three rows inside the padded
 * bounds: the formatted junk size, a small line under it, and a thin rounded bar near the bottom.
 * The same paints and rect are reused on every frame instead of being made in onDraw.
 */
package pro.clean.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * Header of the junk screen: the junk size in large type, under it the path being scanned (or,
 * once the scan is over, the total found), and a bar with the scan or clean progress.
 */
public class RubbishProgress extends View {

    private long rubbishSize;
    private long foundSize;
    private int progressValue;
    private String pathText = "";
    private TextPaint textPaint;
    private Paint barPaint;
    private RectF barRect = new RectF();
    private float density;

    public RubbishProgress(Context context) {
        this(context, null);
    }

    public RubbishProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RubbishProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);
    }

    public void setRubbishSize(long size) {
        rubbishSize = size;
        invalidate();
    }

    /**
     * Total size found by the finished scan; shown while no path is.
     */
    public void setFoundSize(long size) {
        foundSize = size;
        invalidate();
    }

    /**
     * Progress in percent, 0 to 100.
     */
    public void setProgressValue(int value) {
        // Values outside the range are clamped: 130 becomes 100 and -5 becomes 0, so the filled
        // part never runs past the track or backwards.
        progressValue = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public void setPathText(String text) {
        // Must not be null, because onDraw reads its length. An empty string means no path, which
        // lets the found total show instead.
        pathText = text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // resolveSize keeps 150 dp plus padding unless the parent's spec says otherwise: EXACTLY
        // replaces it and AT_MOST caps it. At density 2 with no padding, the view asks for 300 px.
        int height = resolveSize((int) (150 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The 16 dp inset on both sides bounds both the ellipsized text width and the bar, so the
        // two line up.
        float left = getPaddingLeft() + 16 * density;
        float right = getWidth() - getPaddingRight() - 16 * density;
        float centerX = getWidth() / 2f;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();

        // size, e.g. "12.5 MB"
        textPaint.setTypeface(MyApplication.typeface);
        textPaint.setTextSize(44 * density);
        // The baseline sits at 45% of the padded height: on 300 px with no padding that is 135 px.
        // The second line is drawn 28 dp below it.
        float sizeBaseline = top + (bottom - top) * 0.45f;
        canvas.drawText(SystemInfoUtil.formatSize(rubbishSize), centerX, sizeBaseline, textPaint);

        // path while scanning, else the size found
        String line = pathText;
        // The total replaces the line only when no path is set and something was found. With no
        // path and a zero total, the line stays empty.
        if (line.length() == 0 && foundSize > 0) {
            line = getResources().getString(R.string.rubbish_progress_found, SystemInfoUtil.formatSize(foundSize));
        }
        // The paint is shared with the size text, which set the app typeface, so it is reset to
        // the default here.
        textPaint.setTypeface(null);
        textPaint.setTextSize(13 * density);
        // Long paths are cut in the middle to fit between the insets. Math.max keeps the width
        // from going negative on a view narrower than 32 dp.
        CharSequence shown = TextUtils.ellipsize(line, textPaint, Math.max(0, right - left), TextUtils.TruncateAt.MIDDLE);
        canvas.drawText(shown, 0, shown.length(), centerX, sizeBaseline + 28 * density, textPaint);

        // progress bar: the track, then the filled part
        float barHeight = 4 * density;
        barRect.set(left, bottom - 16 * density - barHeight, right, bottom - 16 * density);
        barPaint.setColor(0x4DFFFFFF);
        canvas.drawRoundRect(barRect, barHeight / 2, barHeight / 2, barPaint);
        // The same rect is reused with only its right edge moved to the percentage. For example,
        // 40 on a 600 px track fills 240 px from left.
        barRect.right = left + (right - left) * progressValue / 100f;
        barPaint.setColor(0xFFFFFFFF);
        canvas.drawRoundRect(barRect, barHeight / 2, barHeight / 2, barPaint);
    }
}
