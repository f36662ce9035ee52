package pro.clean.main.view.flake;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.lb.library.LogUtil;

import java.util.ArrayList;

import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * This is what the user will use to display the snowflake view it is done as
 * a view so that it can be added and removed as the user decides.
 * Call addFlakes() to add flakes then reset() to get rid of them
 */
public final class FlakeView extends View {

    // this is the number of flakes in use
    int flakeCount = 0;
    
    /**
     * FlakeUpdateListener measures frame time from this value and then overwrites it.
     * onSizeChanged sets it just before starting the animator, so the first step stays small.
     */
    long lastUpdateTime;
    
    // this is where the flakes are held
    ArrayList flakes = new ArrayList();
    
    // this is the animator that drives the animation
    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    
    // this is the bitmap for each flake
    Bitmap flakeBitmapMedium;

    Bitmap flakeBitmapLarge;
    
    Bitmap flakeBitmapSmall;

    Paint paint;
    
    long lastFpsTime;
    int frameCount = 0;
    float fps = 0;
    /**
     * This is the Flake View contstructor, there is some initilizations here.
     *
     * @param context The context you're in
     */
    public FlakeView(Context context) {
        super(context);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(24);
        flakeBitmapMedium  = BitmapFactory.decodeResource(getResources(),
                R.drawable.flakes_01);
        flakeBitmapLarge  = BitmapFactory.decodeResource(getResources(),
                R.drawable.flakes_02);
        flakeBitmapSmall  = BitmapFactory.decodeResource(getResources(),
                R.drawable.flakes_03);
        // this listener moves the flakes on every animation frame
        animator.addUpdateListener(new FlakeUpdateListener(this));

        // this tells the animator to repeast indefinitley
        animator.setRepeatCount( ValueAnimator.INFINITE );

        // this updater runs for 2 seconds
        animator.setDuration(2000);
    }
    
    /**
     * This resets the Flake view to how it started.
     */
    public void reset() {
        LogUtil.log("FragmentCoolingComplete","--->停止雪花动画");
    	flakes.clear();
    	flakeCount = 0;
    	// The animator stays stopped until onSizeChanged starts it again.
    	animator.cancel();
    	frameCount = 0;
    }
    /**
     * This adds flakes to the animator so they can be updated and drawn.
     * Nothing is added once more than 75 flakes are in use.
     *
     * @param numFlakes - the number of flakes to add
     */
    public void addFlakes(int numFlakes) {
    	// The limit is checked before adding, so the count can pass 75. At 70, adding 20 leaves 90
    	// flakes.
    	if(flakeCount > 75)
    		return;
        for(int i = 0; i < numFlakes; i ++) {
        	  // The sizes cycle large, medium, small, so each size gets about a third of the new
        	  // flakes.
        	  if(i%3 == 0) {
        		 // Call this after layout. getWidth() is 0 before then, which makes startX
        		 // negative.
        		 flakes.add(Flake.create(getWidth(), flakeBitmapLarge));
        	  } else if (i%3 == 1) {
        		 flakes.add(Flake.create(getWidth(),flakeBitmapMedium));
        	  } else {
        		 flakes.add(Flake.create(getWidth(),flakeBitmapSmall));
        	  }
        }

        flakeCount+=numFlakes;
    }

    Matrix matrix = new Matrix();

    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
        // draw the bitmaps using a matrix. This will rotate and translate all in one
        // step
        for(int i = 0; i < flakeCount;i++) {
          final Flake flake = (Flake) flakes.get(i);
          // This moves the centre to the origin, rotates, then moves back and out to the start
          // position, so each flake spins about its own centre.
          matrix.setTranslate(-flake.width/2,-flake.height/2);
          matrix.postRotate(flake.rotation);
          matrix.postTranslate(flake.width/2 + flake.startX,
                  flake.height/2 + flake.startY);
          
          canvas.drawBitmap(flake.bitmap, matrix, null);
            
        }  
        frameCount ++;
        long currentTime = System.currentTimeMillis();
    	long deltaTime = (currentTime - lastFpsTime);
        if (deltaTime > 1000) {
        	// For example, 45 frames in 1500 ms gives 30 fps.
        	fps = (frameCount)/(deltaTime/1000.0f);
        	lastFpsTime = currentTime;
            frameCount = 0;
        }
        
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	// Existing flakes were placed for the old width, so they are dropped here. The timestamps
    	// are reset before start() so the first elapsed time is not measured from an old frame.
    	flakes.clear();
    	flakeCount = 0;
        addFlakes(0);
        animator.cancel();
        lastFpsTime = System.currentTimeMillis();
        lastUpdateTime = lastFpsTime;
        frameCount = 0;
        animator.start();
    }
    
}
