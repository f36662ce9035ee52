/*
 * Draws a cloud bitmap scaled to the view width and anchored to its bottom edge, seen only through
 * clipRect. onSizeChanged sets the source, destination and an initially empty clip, then posts
 * scrollTask to the UI thread; clipRect and cloudBitmap are package-visible.
 */
package pro.clean.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import pro.clean.onenumber.cleanerr.ramcpu.R;

public class CloudImageView extends ImageView {

    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    Rect clipRect = new Rect();
    private Paint bitmapPaint;
    private Runnable scrollTask = new CloudAnimator(this);
    Bitmap cloudBitmap;

    public CloudImageView(Context context) {
        this(context, null);
    }

    public CloudImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cloudBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cloud);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore keep the clip from reaching later drawing; super.onDraw is not called,
        // so no ImageView drawable is drawn.
        canvas.save();
        canvas.clipRect(clipRect);
        canvas.drawBitmap(cloudBitmap, srcRect, dstRect, bitmapPaint);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        srcRect.set(0, 0, cloudBitmap.getWidth(), cloudBitmap.getHeight());
        // Keeps the aspect ratio: a 200 by 100 bitmap in a 400 by 300 view gets height 200 and
        // spans y 100 to 300.
        dstRect.set(0, (int) (h - (float) cloudBitmap.getHeight() * w / cloudBitmap.getWidth()), w, h);
        // Zero height at the bottom edge, so nothing shows until clipRect grows.
        clipRect.set(0, h, w, h);
        post(scrollTask);
    }
}
