/*
 * Draws a small right-pointing chevron at the right edge of the text view, then the text over it.
 */
package pro.clean.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import pro.clean.onenumber.cleanerr.ramcpu.R;

public class CustomTextView extends TextView {

    private int arrowSize;
    private Paint arrowPaint;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Chevron size; only two thirds of it is used as the chevron's width.
        arrowSize = (int) getResources().getDimension(R.dimen.file_path_index_text_angle_size);
        arrowPaint = new Paint();
        arrowPaint.setAntiAlias(true);
        arrowPaint.setDither(true);
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setColor(context.getResources().getColor(R.color.text_small_color));
        arrowPaint.setStrokeWidth(2.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // Two 2 px lines meet 3 px from the right edge at mid-height, starting at one third and
        // two thirds of the height; with arrowSize 12 they start 8 px in from the edge. They are
        // drawn before super.onDraw, so the text paints over them.
        canvas.drawLine(w - (float) arrowSize / 3 * 2, (float) h / 3, w - 3, (float) h / 2, arrowPaint);
        canvas.drawLine(w - 3, (float) h / 2, w - (float) arrowSize / 3 * 2, (float) h / 3 * 2, arrowPaint);

        super.onDraw(canvas);
    }
}
