/*
 * Launch-pad overlay shown along the bottom of the screen while the floating ball is dragged. It
 * is as wide as the screen and one eighth of its height, and fades in over 600 ms. Its image
 * switches between a hold state and a fire state as FloatWindowManager reports whether the dragged
 * ball is over it.
 */
package pro.clean.main.activity.floating;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * 拖动小悬浮窗时显示在屏幕底部的火箭发射井悬浮窗
 */
public final class FloatLauncherView extends LinearLayout {

    private ImageView imageView;

    private Context context;

    //手机屏幕的宽度
    private int screenWidth;

    //手机屏幕的高度(去除状态栏的高度)
    private int screenHeight;

    //设计的悬浮窗大小
    private int iconWidth, iconHeight;

    //发射井悬浮窗的参数
    private WindowManager.LayoutParams windowParams;

    public FloatLauncherView(Context context, int screenWidth, int screenHeight) {
        super(context);

        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        iconWidth = this.screenWidth;
        // A 1920 px tall area gives 240 px, and windowParams.y below becomes 1920 - 240 = 1680, so
        // the pad sits flush with the bottom edge.
        iconHeight = this.screenHeight / 8;

        LayoutInflater.from(this.context).inflate(R.layout.float_window_launcher, this);
        imageView = (ImageView) findViewById(R.id.float_launcher_image);
        LinearLayout.LayoutParams imageLayout = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        imageLayout.width = iconWidth;
        imageLayout.height = iconHeight;
        imageView.setLayoutParams(imageLayout);

        windowParams = new WindowManager.LayoutParams();
        windowParams.x = 0;
        windowParams.y = this.screenHeight - iconHeight;
        windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        windowParams.width = iconWidth;
        windowParams.height = iconHeight;

        ObjectAnimator imageAlpha = ObjectAnimator
                .ofFloat(imageView, "alpha", 0.0f, 1.0f);
        imageAlpha.setDuration(600);
        imageAlpha.start();
    }

    /**
     * FloatWindowManager.isSmallOverLauncher uses this width to derive the middle third of the pad
     * as the drop zone.
     */
    public int getIconWidth() {
        return iconWidth;
    }

    /**
     * Called on every drag move through updateLauncherWindow; true shows the fire image and false
     * the hold image.
     */
    public void setFireState(boolean isFire) {
        imageView.setImageResource(isFire ? R.drawable.launcher_bg_fire : R.drawable.launcher_bg_hold);
    }

    public WindowManager.LayoutParams getWindowParams() {
        return windowParams;
    }
}
