/*
 * Process-wide singleton that owns the five floating windows and adds or removes them through the
 * system WindowManager. initialize must run with a context before any show method, because it
 * stores the context, screen size and status bar height that every window is built with. Each show
 * method creates its view only when the field is null, and each hide method removes the view and
 * nulls the field. So the fields also act as "is shown" flags that the other classes consult
 * through this manager.
 */
package pro.clean.main.activity.floating;

import android.content.Context;
import android.os.Vibrator;
import android.view.WindowManager;

import com.lb.library.ScreenUtil;

import pro.clean.main.model.StorageInfo;
import pro.clean.main.util.SystemInfoUtil;

/**
 * 悬浮窗管理，单例模式
 */
public final class FloatWindowManager {

    Context context;
    private Vibrator vibrator;
    private WindowManager windowManager;

    private FloatLauncherView launcherView;
    private FloatSmallView smallView;
    private FloatBigView bigView;
    private FloatCloudView cloudView;
    private FloatTopView topView;

    /**
     * Created lazily with no locking; every caller shown here runs on the main thread.
     */
    private static FloatWindowManager instance;

    //手机屏幕的宽度
    private int screenWidth;
    //手机屏幕的高度(去除状态栏的高度)
    private int screenHeight;
    //状态栏的高度
    private int statusBarHeight;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    /**
     * 一键清理
     */
    public void startCleaning(int cleanedRecently) {
        // A positive cleanedRecently only shows the "optimized" message with the -1,-1 marker.
        // Zero or less runs a real cache scan first.
        if (cleanedRecently > 0) {
            showTopWindow(-1, -1);
        } else {
            // The task calls showTopWindow with its counts later, from onPostExecute.
            new CleanJunkTask(this).execute();
        }
    }

    /**
     * 创建顶部悬浮窗，创建时增加View到WindowManager中
     */
    public void showTopWindow(final int count, final long size) {
        // If a top window is already showing, the new count and size are dropped instead of
        // updating the existing window.
        if (topView == null) {
            topView = new FloatTopView(context, screenWidth, screenHeight);
            topView.updateMessage(count,size);
            windowManager.addView(topView, topView.getWindowParams());
        }
    }

    /**
     * 初始化屏幕尺寸和系统服务
     */
    public void initialize(Context context) {
        this.context = context;
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE); // 获取震荡服务
        this.screenWidth = ScreenUtil.getScreenWidth(context);
        this.screenHeight = ScreenUtil.getScreenHeight(context);
        this.statusBarHeight = ScreenUtil.getStatusBarHeight(context);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 尝试创建小悬浮窗
     */
    public void showSmallWindow() {
        if (smallView == null) {
            smallView = new FloatSmallView(context, screenWidth, screenHeight,
                    statusBarHeight);
            windowManager.addView(smallView, smallView.getWindowParams());
        }
    }

    /**
     * 尝试隐藏小悬浮窗
     */
    public void hideSmallWindow() {
        if (smallView != null) {
            windowManager.removeView(smallView);
            smallView = null;
        }
    }

    /**
     * 尝试创建大悬浮窗，其实就是在SmallView上面的全屏View，同时也要关闭火箭悬浮窗
     */
    public void showBigWindow() {
        if (bigView == null) {
            bigView = new FloatBigView(context, screenWidth, screenHeight);
            windowManager.addView(bigView, bigView.getWindowParams());
            // Any launch pad still on screen is removed in the same step, because the big window
            // can open from a tap that followed a small drag.
            if (launcherView != null) {
                windowManager.removeView(launcherView);
                launcherView = null;
            }
        }
    }

    /**
     * 尝试隐藏大悬浮窗
     */
    public void hideBigWindow() {
        if (bigView != null) {
            windowManager.removeView(bigView);
            bigView = null;
        }
    }

    /**
     * 尝试创建火箭发射井悬浮窗
     */
    public void showLauncherWindow() {
        if (launcherView == null) {
            launcherView = new FloatLauncherView(context, screenWidth, screenHeight);
            windowManager.addView(launcherView, launcherView.getWindowParams());
        }
    }

    /**
     * 尝试隐藏火箭发射井悬浮窗
     */
    public void hideLauncherWindow() {
        if (launcherView != null) {
            windowManager.removeView(launcherView);
            launcherView = null;
        }
    }

    /**
     * 更新火箭发射井悬浮窗的状态
     */
    public void updateLauncherWindow() {
        if (launcherView != null) {
            // isSmallOverLauncher returns false when either window is absent. Otherwise it
            // requires the ball to overlap the middle third of the pad horizontally and the ball's
            // bottom edge to lie below the pad's top. With a 1080 px pad, a 96 px ball at x 400
            // passes the horizontal test because 496 > 360 and 400 < 720.
            launcherView.setFireState(isSmallOverLauncher());
        }
    }

    /**
     * 尝试创建清理过程中的云动画悬浮窗
     */
    public void showCloudWindow() {
        if (cloudView == null) {
            cloudView = new FloatCloudView(context, screenWidth, screenHeight);
            windowManager.addView(cloudView, cloudView.getWindowParams());
        }
    }

    /**
     * 尝试隐藏清理过程中的云动画悬浮窗
     */
    public void hideCloudWindow() {
        if (cloudView != null) {
            windowManager.removeView(cloudView);
            cloudView = null;
        }
    }

    /**
     * 隐藏顶部悬浮窗
     */
    public void hideTopWindow() {
        if (topView != null) {
            windowManager.removeView(topView);
            topView = null;
        }
    }

    /**
     * 更新内存百分比
     */
    public void updateSmallProgress() {
        if (smallView != null) {
            StorageInfo ram = SystemInfoUtil.getMemoryInfo(context);
            // Same formula as FloatSmallView's constructor; 8 GB total with 6 GB available gives 2
            // / 8 * 100 = 25.
            int ramUse = (int) ((double) (ram.totalBytes - ram.availBytes) / ram.totalBytes * 100.0);
            smallView.setProgress(ramUse);
        }
    }

    /**
     * 小悬浮窗或大的悬浮窗是否显示
     */
    public boolean hasSmallOrBigWindow() {
        // Reads only the fields, so it is true from a show call until the matching hide call.
        return smallView != null || bigView != null;
    }

    /**
     * 判断小图标是否滑动到火箭发射井上
     */
    public boolean isSmallOverLauncher() {

		/* 首先判断火箭发射井是否处于显示状态
         * 悬浮球的X点没越过发射井区域边界
		 * 悬浮球的下边界进入发射井区域
		 */

        return smallView != null &&
                launcherView != null &&
                smallView.getWindowParams().x + smallView.getWindowParams().width > launcherView.getIconWidth() / 3 &&
                smallView.getWindowParams().x < launcherView.getIconWidth() / 3 * 2 &&
                smallView.getWindowParams().y + smallView.getWindowParams().height > launcherView.getWindowParams().y;
    }
}
