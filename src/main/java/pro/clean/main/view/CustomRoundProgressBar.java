/*
 * Draws a circular progress ring over a translucent filled disc, with the percentage centered
 * inside. setProgress clamps the value and posts a redraw, which works from any thread.
 * onSizeChanged sizes the ring from the width, and onDraw scales both arc and text by maxValue.
 */
package pro.clean.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import pro.clean.main.ArcProgressAttrs;

public class CustomRoundProgressBar extends View {
    private int backgroundColor;
    private int progressColor;
    private int textColor;
    private float textSize;
    private float strokeWidth;
    private float radius;
    /**
     * Translucent dark fill behind the ring, fixed rather than read from attributes.
     */
    private int centerColor = 0x66282E3C;
    private Paint ringPaint;
    private Paint textPaint;
    private Paint centerPaint;
    private RectF arcRect = new RectF();
    /**
     * Fixed at 100, so the drawn percentage equals currentValue.
     */
    private int maxValue = 100;
    private int currentValue = 0;

    public CustomRoundProgressBar(Context context) {
        this(context, null);
    }

    public CustomRoundProgressBar(Context context, AttributeSet attrSet) {
        this(context, attrSet, 0);
    }

    public CustomRoundProgressBar(Context context, AttributeSet attrSet, int defStyle) {
        super(context, attrSet, defStyle);

        // Indices are positions in ArcProgressAttrs.resourceIdsG; the second arguments are
        // defaults used when an attribute is absent.
        TypedArray attrArray = context.obtainStyledAttributes(attrSet, ArcProgressAttrs.resourceIdsG);
        backgroundColor = attrArray.getColor(0, 0xFFCCCCCC);
        progressColor = attrArray.getColor(1, 0xFF00FF00);
        // Attribute indices are read out of order and 4 is skipped; they must match the positions
        // in ArcProgressAttrs.resourceIdsG.
        textColor = attrArray.getColor(3, 0xFFFFFFFF);
        textSize = attrArray.getDimension(5, 16);
        strokeWidth = attrArray.getDimension(2, 3);
        attrArray.recycle();
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setColor(centerColor);
        centerPaint.setStyle(Paint.Style.FILL);
    }

    public final void setProgress(int progress) {
        // Out-of-range input is clamped: -5 becomes 0 and 150 becomes maxValue.
        progress = progress < 0 ? 0 : progress;
        progress = progress > maxValue ? maxValue : progress;
        if (progress <= maxValue) {
            currentValue = progress;
            this.postInvalidate();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Disc of radius half the width, filling the square under the ring.
        canvas.drawCircle(radius, radius, radius, centerPaint);

        ringPaint.setColor(backgroundColor);
        // Full track first, then the progress arc over it, both starting at 12 o'clock (-90
        // degrees) and running clockwise.
        canvas.drawArc(arcRect, -90, 360, false, ringPaint);

        ringPaint.setColor(progressColor);
        // Integer math truncates: 37 gives 13320 / 100 = 133 degrees.
        canvas.drawArc(arcRect, -90, 360 * currentValue / maxValue, false, ringPaint);

        String text = currentValue * 100 / maxValue + "%";
        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Text is centered horizontally, and adding half its bounds height to the center places
        // the baseline so the digits sit about mid-height.
        canvas.drawText(text, radius, radius + textBounds.height() / 2f, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // getDefaultSize gives 0 for an unspecified dimension; the smaller side is then forced on
        // both, making the view square.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        radius = w / 2f;
        // Inset by the full stroke width, so the stroke, which spreads half a width each side of
        // the path, keeps half a stroke of margin from the edge.
        arcRect.left = strokeWidth;
        arcRect.top = arcRect.left;
        arcRect.right = w - arcRect.left;
        arcRect.bottom = h - arcRect.left;
    }

}
