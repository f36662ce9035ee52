/*
 * Draggable floating ball that shows RAM use as a round progress bar and turns into a rocket while
 * dragged. Touch handling moves the window with the finger and has FloatWindowManager show and
 * update the launch pad. A short tap opens the big window. On release the ball either snaps to the
 * nearer side edge or, when dropped on the pad, the window animates upward through the progressY
 * property. The ball's position is stored in MyApplication.appConfig as an "x,y" string and read
 * back in the constructor.
 */
package pro.clean.main.activity.floating;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lb.library.DisplayUtil;

import java.util.List;

import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.model.StorageInfo;
import pro.clean.main.util.DeviceUtil;
import pro.clean.main.util.StringUtil;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.main.view.CustomRoundProgressBar;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * 悬浮窗的图像控件，包含数字
 */
public final class FloatSmallView extends LinearLayout {

    private Context context;

    /**
     * Package-visible so that RocketAnimatorListener and RocketRestoreRunnable can switch between
     * the rocket and the progress bar after a launch.
     */
    CustomRoundProgressBar progressBar;
    ImageView rocket;

    //手机屏幕的宽度
    private int screenWidth;

    //手机屏幕的高度(去除状态栏的高度)
    private int screenHeight;

    //状态栏的高度
    private int statusBarHeight;

    //记录小悬浮窗的宽度
    private int progressWidth;
    private int progressHeight;

    //更新小悬浮窗的位置
    private WindowManager windowManager;

    //小悬浮窗的参数
    private WindowManager.LayoutParams windowParams;

    //记录当前是否触摸了小悬浮窗
    private boolean touching;

    //记录当前手指在小悬浮窗中的位置
    float xInView;
    /**
     * Together with xInView, this is the touch offset inside the window; subtracting it from the
     * screen point keeps the finger at the same spot on the ball while dragging.
     */
    float yInView;

    //记录当前手指位置在屏幕上的横坐标值
    private float xInScreen;
    //记录当前手指位置在屏幕上的纵坐标值
    private float yInScreen;

    //记录手指按下时在的横坐标值
    float xDownInScreen;
    //记录手指按下时在屏幕上的纵坐标值
    float yDownInScreen;

    //设计的火箭悬浮窗大小
    private int rocketWidth;
    private int rocketHeight;

    public FloatSmallView(Context context, int screenWidth, int screenHeight,
                          int statusBarHeight) {
        super(context);

        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.statusBarHeight = statusBarHeight;

        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        progressWidth = DisplayUtil.dpToPx(context, 32.0F);
        // The ball is a 32 dp square; the larger rocket size below replaces it while a drag is in
        // progress.
        progressHeight = progressWidth;

        if (DeviceUtil.isLargeScreen(context)) {
            rocketWidth = DisplayUtil.dpToPx(context, 80.0F);
            rocketHeight = DisplayUtil.dpToPx(context, 155.0F);
        } else {
            rocketWidth = DisplayUtil.dpToPx(context, 60.0F);
            rocketHeight = DisplayUtil.dpToPx(context, 120.0F);
        }

        LayoutInflater.from(this.context).inflate(R.layout.float_window_small, this);
        progressBar = (CustomRoundProgressBar) findViewById(R.id.float_window_progressbar);
        rocket = (ImageView) findViewById(R.id.float_window_rocket);

        RelativeLayout.LayoutParams progressLayout = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        progressLayout.width = progressWidth;
        progressLayout.height = progressHeight;
        progressBar.setLayoutParams(progressLayout);

        RelativeLayout.LayoutParams imageLayout = (RelativeLayout.LayoutParams) rocket.getLayoutParams();
        imageLayout.width = rocketWidth;
        imageLayout.height = rocketHeight;
        rocket.setLayoutParams(imageLayout);

        StorageInfo ram = SystemInfoUtil.getMemoryInfo(this.context);
        // Used percent of RAM, truncated toward zero; 4 GB total with 1 GB available gives 3 / 4 *
        // 100 = 75.
        int ramUse = (int) ((double) (ram.totalBytes - ram.availBytes) / ram.totalBytes * 100.0);
        progressBar.setProgress(ramUse);

        windowParams = new WindowManager.LayoutParams();
        // With FLAG_NOT_TOUCH_MODAL and FLAG_NOT_FOCUSABLE, touches outside the ball and all key
        // input go to the app beneath.
        windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        windowParams.width = progressWidth;
        windowParams.height = progressHeight;

        String pos = MyApplication.appConfig.getFloatPoint();

        // With no saved point, the ball starts at x equal to the screen width, vertically centred.
        // Otherwise the stored string is split on commas, and its first two parts must parse as
        // integers or parseInt throws.
        if (StringUtil.isEmpty(pos)) {
            windowParams.x = this.screenWidth;
            windowParams.y = this.screenHeight / 2;
        } else {

            List<String> posList = StringUtil.split(pos, ",");
            windowParams.x = Integer.parseInt(posList.get(0));
            windowParams.y = Integer.parseInt(posList.get(1));
        }
    }

    public WindowManager.LayoutParams getWindowParams() {
        return windowParams;
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Property "progressY" of the rocket launch animation: moves the window to the given y.
     */
    public void setProgressY(int y) {
        // Matches the "progressY" property of the launch ObjectAnimator, which calls it on every
        // frame. Each call pushes the new y (and any pending x change) to the window manager, so
        // the view must still be attached.
        windowParams.y = y;
        windowManager.updateViewLayout(this, windowParams);
    }

    /**
     * 处理小悬浮窗的拖动、点击和松开
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                xInView = event.getX();
                yInView = event.getY();

                xDownInScreen = event.getRawX();
                // The status bar height is subtracted so that screen coordinates line up with the
                // coordinate space used for windowParams.y.
                yDownInScreen = event.getRawY() - statusBarHeight;
                // Returning true claims the gesture so that the following MOVE and UP events are
                // delivered here.
                return true;

            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - statusBarHeight;

                // Example: a finger 10 px into the ball at raw (500, 800), with a 60 px status
                // bar, moves the window to (490, 730).
                windowParams.x = (int) (xInScreen - xInView);
                windowParams.y = (int) (yInScreen - yInView);
                windowManager.updateViewLayout(this, windowParams);
                FloatWindowManager.getInstance().updateLauncherWindow();

                // Only when the finger is more than 2 px from the down point on both axes does
                // control fall through to the code after the switch, which expands the rocket.
                // Smaller moves return here without changing shape.
                if (Math.abs((int) xDownInScreen - (int) xInScreen) > 2 &&
                        Math.abs((int) yDownInScreen - (int) yInScreen) > 2) {
                    break;
                }
                return true;

            case MotionEvent.ACTION_UP:
                touching = false;
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - statusBarHeight;

                // Less than 10 px from the down point on both axes counts as a tap. The down point
                // minus the in-view offset, which is the window's position at press, is saved.
                // Then the big window opens and the ball is removed.
                if (Math.abs((int) xDownInScreen - (int) xInScreen) < 10 &&
                        Math.abs((int) yDownInScreen - (int) yInScreen) < 10) {
                    String x = Integer.toString((int) (xDownInScreen - xInView));
                    String y = Integer.toString((int) (yDownInScreen - yInView));
                    MyApplication.appConfig.setFloatPoint(x + "," + y);

                    FloatWindowManager.getInstance().showBigWindow();
                    FloatWindowManager.getInstance().hideSmallWindow();
                    return true;

                } else if (FloatWindowManager.getInstance().isSmallOverLauncher()) {
                    FloatWindowManager.getInstance().hideLauncherWindow();

                    //创建话火箭的过程
                    windowParams.x = screenWidth / 2 - rocketWidth / 2;

                    ObjectAnimator animator = ObjectAnimator
                            .ofInt(this, "progressY", screenHeight - rocketHeight, -20);
                    animator.setDuration(1200);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.addListener(new RocketAnimatorListener(this));
                    animator.start();
                    return true;
                }
                // Any other release falls through to the collapse branch below.
                break;

            // Every other action is consumed without moving or reshaping the window.
            default:
                return true;
        }

        // Reached only from a large MOVE, where touching is true, or from an UP that was neither a
        // tap nor a drop on the pad, where touching is false.
        if (touching) { // 按下的时候，展开火箭
            // The visibility check makes the expansion, and the request to show the launch pad,
            // happen once per drag even though every large move reaches this point.
            if (rocket.getVisibility() == View.GONE) {
                windowParams.width = rocketWidth;
                windowParams.height = rocketHeight;

                progressBar.setVisibility(View.GONE);
                rocket.setVisibility(View.VISIBLE);
                windowManager.updateViewLayout(this, windowParams);
                FloatWindowManager.getInstance().showLauncherWindow();
            }
        } else { // 放开的时候，隐藏回去
            windowParams.width = progressWidth;
            windowParams.height = progressHeight;

            // Snaps to the nearer side: a ball whose left edge is at or past the screen middle
            // moves to screen width minus its width, otherwise to x 0. The dragged y is kept and
            // the result is saved.
            if (windowParams.x >= screenWidth / 2) {
                windowParams.x = screenWidth - progressWidth;
            } else {
                windowParams.x = 0;
            }

            rocket.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            windowManager.updateViewLayout(this, windowParams);
            FloatWindowManager.getInstance().hideLauncherWindow();

            MyApplication.appConfig.setFloatPoint(windowParams.x + "," + windowParams.y);
        }
        return true;
    }
}
