/*
 * Draws a ring stroked with a sweep gradient from transparent to white, and spins it by redrawing
 * at a growing angle. RotateTask changes the shared angle field. The view posts that task on
 * attach, removes it on detach, and restarts it when the size changes.
 */
package com.lb.library.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.lb.library.DisplayUtil;

public class CommenProgressView extends View {
    private Paint paint;
    private SweepGradient shader;

    int angle;
    private Runnable rotateTask = new RotateTask(this);

    public CommenProgressView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public CommenProgressView(Context context, AttributeSet attr, int def) {
        super(context, attr, def);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtil.dpToPx(getContext(), 4.0F));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(rotateTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(rotateTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Rotating the canvas about the centre turns the gradient with the circle; save and
        // restore keep the rotation away from later drawing.
        canvas.rotate(angle, getWidth() / 2, getHeight() / 2);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2,
                (Math.min(getWidth(), getHeight()) - paint.getStrokeWidth()) / 2, paint);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient is centred on the view, so it has to be rebuilt for each new size.
        shader = new SweepGradient(w / 2, h / 2, Color.TRANSPARENT, Color.WHITE);
        paint.setShader(shader);
        // Restarts the one loop rather than adding a second.
        removeCallbacks(rotateTask);
        post(rotateTask);
    }
}
