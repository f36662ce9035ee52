/*
 * Application object holding process-wide state: static scan and run flags, the preferences
 * wrapper and typeface, and the list of live activities that the base activities add themselves to
 * and remove themselves from. onCreate sets up the libraries and managers in order, hands a
 * three-thread pool to the app, APK and recommended-package loaders, starts the floating-window
 * service and notification schedule according to saved settings, and then configures the app wall
 * and ads.
 */
package pro.clean.main.activity.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import com.ijoysoft.ad.AdBannerManager;
import com.ijoysoft.ad.AdConfig;
import com.ijoysoft.appwall.AppWallManager;
import com.ijoysoft.appwall.AppWallOptions;
import com.lb.library.LibraryConfig;
import com.lb.library.image.ImageLoader;
import com.lb.library.image.ImageOptions;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import pro.clean.main.activity.floating.FloatWindowManager;
import pro.clean.main.mode.AppSortManager;
import pro.clean.main.mode.ApkManager;
import pro.clean.main.mode.FileScanner;
import pro.clean.main.mode.ImageScanner;
import pro.clean.main.mode.LockModeManager;
import pro.clean.main.mode.NotificationScheduler;
import pro.clean.main.mode.db.AppDatabaseManager;
import pro.clean.main.mode.file.FileListManager;
import pro.clean.main.service.FloatWindowService;
import pro.clean.main.util.AppPrefs;
import pro.clean.main.util.CountdownController;

/**
 * Apprication 用于管理当前activity集合、全局过程资源、全局变量等
 */
public class MyApplication extends Application
{
	// 字体
	public static Typeface typeface;
	// 设置对象
	public static AppPrefs appConfig;

	// 全部activity对象
	public List<Activity> activities = new LinkedList<Activity>();
	// 是否正在扫描文件列表 fragment锁定
	public static boolean fileScanning = false;
	// 软件管理扫描 fragment锁定
	public static boolean apkScanning = false;
	// 加速扫描 fragment锁定
	public static boolean speedScanning = false;
	// 清理标示 fragment锁定
	public static boolean cleaning = false;
	// 垃圾扫描
	public static boolean rubbishScanning = false;
	// 降温扫描
	public static boolean coolingRunning = false;
	// 省电扫描
	public static boolean powerScanning = false;
	// 图片压缩
	public static boolean compressRunning = false;
	// 解锁图案错误次数
	public static int failedAttempts;
	// 悬浮框是否显示
	public static boolean floatWindowShown = false;
	public static int launchCount;
	public static boolean lockDisabled = false;
	// 应用上下文
	private Context appContext;
	// 线程池
	private Executor threadPool = Executors.newFixedThreadPool(3);

	public final void finishAllActivities()
	{
		// Removes from the head before finishing, so each pass shrinks the list and the loop ends
		// even though finish completes later; the later onDestroy removal then finds nothing.
		while (!activities.isEmpty())
		{
			Activity activity = activities.remove(0);
			if (activity != null)
			{
				activity.finish();
			}
		}
	}

	public void onCreate()
	{
		super.onCreate();

		
		LibraryConfig.getInstance().setAppName("CleanMasterMain");
		appContext = getApplicationContext();
		typeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/defaultTextStyle.ttf");
		// Created before the setting checks below and exposed statically, for example for
		// SpeedCleanTask's speed timestamp.
		appConfig = new AppPrefs(appContext);
		ImageLoader.getInstance().init(appContext, new ImageOptions().enableForceReload());
		CountdownController.getInstance().createTimer();

		AppDatabaseManager.getInstance().init(appContext);
		FileScanner.getInstance().setContext(appContext);
		ImageScanner.getInstance().setContext(appContext);
		FileListManager.getInstance().loadStorages(appContext);
		// 应用加载管理
		AppSortManager.getInstance().loadApps(appContext, threadPool);
		ApkManager.getInstance().startLoading(appContext, threadPool);
		LockModeManager.getInstance().loadRecommendedPackages(appContext, threadPool);
		FloatWindowManager.getInstance().initialize(appContext);
		// 调度管理加载
		NotificationScheduler.getInstance().setContext(appContext);
		if (appConfig.isLevitateWindow())
		{
			startService(new Intent(appContext, FloatWindowService.class));
		}
		// With notifications enabled, scheduling is skipped when the saved flag says it is already
		// running; with them disabled, any schedule is cancelled.
		if (appConfig.isNotifiMessage())
		{
			if (!appConfig.isNotifiRuning())
			{
				NotificationScheduler.getInstance().scheduleNotification();
			}
		} else
		{
			NotificationScheduler.getInstance().cancelNotification();
		}
		initAppWall();
		initAds();

	}

	private void initAppWall()
	{
		Context applicationContext = getApplicationContext();
		AppWallOptions settings = new AppWallOptions().enablePopup().enableNotification();
		AppWallManager.getInstance()
				.init(applicationContext.getApplicationContext(), settings);
	}

	private void initAds()
	{
		// Every ad format this config offers here is enabled, plus logging, before the banner
		// manager is initialised; SpeedCompleteFragment later takes its banner view from this
		// manager.
		AdConfig adConfig = new AdConfig().enableBanner().enableInterstitial()
				.enableNative().enableFullScreen().enableVideo().enableExitAd().enableLogging();
		AdBannerManager.getInstance().init(appContext, adConfig);
	}

}
