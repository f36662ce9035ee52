/*
 * Overlay holding the cloud image shown while the rocket launch animation runs. The constructor
 * stretches the image to the full width and height passed in and builds the window parameters that
 * FloatWindowManager passes to addView. The window is neither focusable nor touch-modal.
 */
package pro.clean.main.activity.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class FloatCloudView extends LinearLayout {

    private ImageView imageView;
    private Context context;

    /**
     * 手机屏幕的宽度
     */
    private int width;

    /**
     * 手机屏幕的高度(去除状态栏的高度)
     */
    private int height;

    /**
     * 内容区域的高度和宽度
     */
    private int contentWidth, contentHeight;

    /**
     * 云动画悬浮窗的参数
     */
    private WindowManager.LayoutParams windowParams;

    public FloatCloudView(Context context, int width, int height) {
        super(context);

        this.context = context;
        this.width = width;
        this.height = height;

        // The content size is simply the full size handed over by FloatWindowManager, so the image
        // and the window cover that whole area.
        contentWidth = this.width;
        contentHeight = this.height;

        LayoutInflater.from(this.context).inflate(R.layout.float_window_cloud, this);
        imageView = (ImageView) findViewById(R.id.float_cloud_img);
        LinearLayout.LayoutParams imageLayout = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        imageLayout.width = contentWidth;
        imageLayout.height = contentHeight;
        imageView.setLayoutParams(imageLayout);

        windowParams = new WindowManager.LayoutParams();

        windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;

        // FLAG_NOT_FOCUSABLE keeps key input with other windows, and FLAG_NOT_TOUCH_MODAL lets
        // touches outside this window's bounds reach the windows behind it.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.gravity = Gravity.TOP;
        windowParams.width = contentWidth;
        windowParams.height = contentHeight;
        windowParams.x = 0;
        windowParams.y = 0;
    }

    public WindowManager.LayoutParams getWindowParams() {
        return windowParams;
    }
}
