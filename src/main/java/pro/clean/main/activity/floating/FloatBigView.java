/*
 * Full-screen dimmed overlay with a centred panel holding a settings button and four feature
 * items. The constructor sizes the background to the screen and the panel to a fraction of the
 * screen. It also builds the LayoutParams that FloatWindowManager passes to addView and fades the
 * background in over 600 ms. Clicks go to FloatBigClickListener, and the back key asks
 * FloatWindowManager to close the window.
 */
package pro.clean.main.activity.floating;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.library.DisplayUtil;

import pro.clean.main.util.DeviceUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * 方形悬浮窗,大尺寸的颜色深的
 */
public final class FloatBigView extends LinearLayout {

    /**
     * The three arrays are parallel: entry i of ids, icons and texts describes the same item, and
     * i is also the listener index that FloatBigClickListener maps to an activity. Keep them the
     * same length and order.
     */
    private final int[] itemIds = {
            R.id.float_big_item_01,
            R.id.float_big_item_02,
            R.id.float_big_item_03,
            R.id.float_big_item_04
    };
    private final int[] itemIcons = {
            R.drawable.home_rubbish,
            R.drawable.home_speed,
            R.drawable.home_saftware,
            R.drawable.home_cooling
    };
    private final int[] itemTexts = {
            R.string.home_cleaning,
            R.string.home_accelerator,
            R.string.home_appmanager,
            R.string.home_cooling
    };

    /**
     * 方形悬浮窗的参数
     */
    private WindowManager.LayoutParams windowParams;

    /**
     * 上下文环境
     */
    Context context;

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
     * 方形悬浮窗的View
     */
    private LinearLayout backgroundView;
    private LinearLayout contentView;

    public FloatBigView(Context context, int width, int height) {
        super(context);

        this.context = context;
        this.width = width;
        this.height = height;

        if (DeviceUtil.isLargeScreen(context)) {
            // Integer division truncates before the multiplication; a 1200 px wide large screen
            // gives 1200 / 3 * 2 = 800 wide and 800 / 6 * 5 = 665 high.
            contentWidth = this.width / 3 * 2;
            contentHeight = contentWidth / 6 * 5;
        } else {
            // On other screens the panel is the screen width minus 30 dp; at 3 px per dp, 1080 px
            // gives 990 wide and 990 / 6 * 5 = 825 high.
            contentWidth = this.width - DisplayUtil.dpToPx(context, 30.0F);
            contentHeight = contentWidth / 6 * 5;
        }

        // Must come after contentWidth and contentHeight are set, because initViews applies them
        // to the panel's layout params.
        initViews();

        windowParams = new WindowManager.LayoutParams();
        windowParams.x = 0;
        windowParams.y = 0;
        windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        windowParams.dimAmount = 0.4f;
        windowParams.width = this.width;
        windowParams.height = this.height;
        // Unlike the other floating windows, this one leaves out FLAG_NOT_FOCUSABLE, so it can
        // take focus and receive the back key handled in dispatchKeyEvent. FLAG_DIM_BEHIND with
        // dimAmount 0.4 darkens whatever lies beneath.
        windowParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        ObjectAnimator dialogAlpha = ObjectAnimator
                .ofFloat(backgroundView, "alpha", 0.0f, 1.0f);
        dialogAlpha.setDuration(600);
        dialogAlpha.start();
    }

    /**
     * 初始化所有控制项
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.float_window_big, this);
        backgroundView = (LinearLayout) findViewById(R.id.float_big_background);
        contentView = (LinearLayout) findViewById(R.id.float_big_view);
        View setting = findViewById(R.id.float_big_setting);
        // The settings button gets index -1 and the background -2, so tapping the background
        // closes the window without launching anything.
        setting.setOnClickListener(new FloatBigClickListener(this, -1));
        backgroundView.setOnClickListener(new FloatBigClickListener(this, -2));

        LinearLayout.LayoutParams dialogLayout = (LinearLayout.LayoutParams) backgroundView.getLayoutParams();
        dialogLayout.width = width;
        dialogLayout.height = height;
        backgroundView.setLayoutParams(dialogLayout);

        LinearLayout.LayoutParams contentLayout = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentLayout.width = contentWidth;
        contentLayout.height = contentHeight;
        contentView.setLayoutParams(contentLayout);

        contentView.setGravity(Gravity.CENTER);

        // Each item slot must contain views with the ids float_big_item_view, float_big_item_image
        // and float_big_item_text. The slot's position i becomes its listener index.
        for (int i = 0; i < itemIds.length; i++) {
            View view = findViewById(itemIds[i]);
            LinearLayout itemView = (LinearLayout) view.findViewById(R.id.float_big_item_view);
            ImageView itemImage = (ImageView) view.findViewById(R.id.float_big_item_image);
            TextView itemText = (TextView) view.findViewById(R.id.float_big_item_text);
            itemImage.setImageResource(itemIcons[i]);
            itemText.setText(itemTexts[i]);

            itemView.setOnClickListener(new FloatBigClickListener(this, i));
        }
    }

    public WindowManager.LayoutParams getWindowParams() {
        return windowParams;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Back hides the window, and the event still goes on to super so normal key
                // dispatch continues.
                FloatWindowManager.getInstance().hideBigWindow();
                break;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }
}
