package pro.clean.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two waves that roll along the bottom of the view for as long as it is shown.
 */
public class WaveView extends View {

    private Paint wavePaint;
    private Path wavePath = new Path();
    /**
     * In radians, kept between 0 and 2π so it never grows without bound.
     */
    private float phase;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // the back wave is paler and runs half a wave ahead
        wavePaint.setColor(0x40FFFFFF);
        drawWave(canvas, w, h, phase + (float) Math.PI);
        wavePaint.setColor(0x80FFFFFF);
        drawWave(canvas, w, h, phase);
        // At 0.15 radians a frame, one full roll takes about 42 frames.
        phase += 0.15f;
        if (phase > 2 * Math.PI) {
            phase -= 2 * Math.PI;
        }
        // the next frame is asked for only while the view is on screen
        if (isShown()) {
            // 40 ms between frames is about 25 a second; once the view is hidden the loop stops
            // and resumes only on the next draw.
            postInvalidateDelayed(40);
        }
    }

    /**
     * Fills the area under one sine wave, one wave length across the view, resting at 60% of the
     * height and a tenth of the height high.
     */
    private void drawWave(Canvas canvas, int w, int h, float shift) {
        float level = h * 0.6f;
        float amplitude = h * 0.05f;
        wavePath.reset();
        // Starting at the bottom-left corner makes the filled shape cover everything under the
        // curve.
        wavePath.moveTo(0, h);
        // Points every 4px; when the width is not a multiple of 4, the lineTo below still reaches
        // the right edge.
        for (int x = 0; x <= w; x += 4) {
            // max(1, w) avoids a division by zero while the view has no width yet.
            float y = level + amplitude * (float) Math.sin(2 * Math.PI * x / Math.max(1, w) + shift);
            wavePath.lineTo(x, y);
        }
        wavePath.lineTo(w, h);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
    }
}
