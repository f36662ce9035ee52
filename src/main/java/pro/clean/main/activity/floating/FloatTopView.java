/*
 * Small overlay near the top centre that reports the result of a clean. It sizes a content box
 * from the screen width and places the window horizontally centred at one seventh of the height.
 * It then runs a 4-second alpha animation that fades in, holds, and fades out; FloatWindowManager
 * removes the window separately. updateMessage fills in either the optimized text or the count and
 * freed size.
 */
package pro.clean.main.activity.floating;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import pro.clean.main.util.DeviceUtil;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * 顶部显示清理结果的悬浮窗
 */
public final class FloatTopView extends LinearLayout {

    private Context context;
    private LinearLayout container;
    private TextView messageView, sizeView;

    //手机屏幕的宽度
    private int screenWidth;

    //手机屏幕的高度(去除状态栏的高度)
    private int screenHeight;

    //内容区域的高度和宽度
    private int width, height;

    //顶部小悬浮窗的参数
    private WindowManager.LayoutParams windowParams;


    public FloatTopView(Context context, int screenWidth, int screenHeight) {
        super(context);

        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        if (DeviceUtil.isLargeScreen(context)) {
            // Large screens use a third of the width and others two thirds, always half as tall. A
            // normal 1080 px screen gives 720 by 360 and, below, x = 540 - 360 = 180.
            width = this.screenWidth / 3;
            height = width / 2;
        } else {
            width = this.screenWidth / 3 * 2;
            height = width / 2;
        }


        LayoutInflater.from(this.context).inflate(R.layout.float_window_top, this);
        container = (LinearLayout) findViewById(R.id.float_top_view);
        messageView = (TextView) findViewById(R.id.float_top_message);
        sizeView = (TextView) findViewById(R.id.float_top_size);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        container.setLayoutParams(layoutParams);
        container.setGravity(Gravity.CENTER);

        windowParams = new WindowManager.LayoutParams();
        windowParams.x = this.screenWidth / 2 - width / 2;
        windowParams.y = this.screenHeight / 7;
        windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        windowParams.width = width;
        windowParams.height = height;

        ObjectAnimator containerAlpha = ObjectAnimator
                .ofFloat(container, "alpha", 0.0f, 1.0f, 1.0f, 1.0f, 0.0f);
        containerAlpha.setDuration(4000);
        containerAlpha.start();
    }

    public WindowManager.LayoutParams getWindowParams() {
        return windowParams;
    }

    public void updateMessage(int count, long size) {
        // The pair -1, -1 is the marker startCleaning sends when a clean ran recently: only the
        // optimized text shows and the size line is hidden. Every other pair, including 0, 0 from
        // an empty scan, is formatted into the count and size strings.
        if (count == -1 && size == -1) {
            messageView.setText(R.string.optimized);
            sizeView.setVisibility(View.GONE);
        } else {
            messageView.setText(context.getResources().getString(R.string.float_window_top_clean, count));
            sizeView.setText(context.getResources().getString(R.string.float_window_top_free, SystemInfoUtil.formatSize(size)));
        }
    }
}
