/*
 * Home screen that shows storage, memory and temperature in a circular progress view, five tiles
 * that open the feature screens, and a side drawer menu. Battery updates arrive through
 * onBatteryChanged and redraw the stats only while the visible flag, kept by onStart and onStop,
 * is true. onCreate also decides whether to open a cleanup dialog, either by days passed since the
 * saved reminder time or by low free storage, and loads a banner ad. Back first closes an open
 * drawer and otherwise hands over to the exit ad.
 */
package pro.clean.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.ijoysoft.ad.AdBannerManager;
import com.lb.library.DisplayUtil;
import com.lb.library.LogUtil;

import pro.clean.main.activity.base.BasePowerActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.activity.dialog.FileDeleteDialog2;
import pro.clean.main.model.ScanConfig;
import pro.clean.main.model.StorageInfo;
import pro.clean.main.util.DeviceInfo;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.main.view.CircleProgressView;
import pro.clean.main.view.StateListener;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public class ActivityMain extends BasePowerActivity implements StateListener {
    /**
     * 内存卡进度
     */
    private CircleProgressView progressView;
    private DrawerLayout drawerLayout;
    private LinearLayout menuLayout;
    private SideMenu sideMenu;
    /**
     * Set by onStart and cleared by onStop; onBatteryChanged does nothing while it is false.
     */
    private boolean visible = true;
    /**
     * 五个扇形图标
     */
    private final int[] itemIds = new int[]{R.id.main_item_01,
            R.id.main_item_02,
            R.id.main_item_03,
            R.id.main_item_04,
            R.id.main_item_05};
    /**
     * 扇形图标背景
     */
    private final int[] itemIcons = new int[]{R.drawable.home_speed,
            R.drawable.home_rubbish,
            R.drawable.home_cooling,
            R.drawable.home_saftware,
            R.drawable.home_power};
    /**
     * 扇形图标菜单
     */
    private final int[] itemTitles = new int[]{R.string.home_accelerator,
            R.string.home_cleaning,
            R.string.home_cooling,
            R.string.home_appmanager,
            R.string.home_powersaving};

    /**
     * 按菜单位置打开对应的功能页面
     */
    static void startItem(ActivityMain main, int index) {
        // Index follows the tile arrays' order: 0 SpeedActivity, 1 RubbishActivity, 2
        // CoolingActivity, 3 SaftwareActivity, 4 PowerActivity; any other index starts nothing.
        switch (index) {
            case 0:
                main.startActivity(new Intent(main, SpeedActivity.class));
                break;
            case 1:
                main.startActivity(new Intent(main, RubbishActivity.class));
                break;
            case 2:
                main.startActivity(new Intent(main, CoolingActivity.class));
                break;
            case 3:
                main.startActivity(new Intent(main, SaftwareActivity.class));
                break;
            case 4:
                main.startActivity(new Intent(main, PowerActivity.class));
                break;
        }
    }

    @Override
    public final void onTemperatureClick() {
        startActivity(new Intent(this, CoolingActivity.class));
    }

    @Override
    public final void onMemoryClick() {
        startActivity(new Intent(this, SpeedActivity.class));
    }

    @Override
    public final void onStorageClick() {
        startActivity(new Intent(this, DeepCleanActivity.class));
    }

    @Override
    public final void onBatteryChanged(ScanConfig config) {
        // Storage, memory and CPU temperature are read fresh on each call, so while the screen is
        // stopped these queries are skipped entirely.
        if (visible) {
            StorageInfo storage = SystemInfoUtil.getStorageInfo(this);
            StorageInfo memory = SystemInfoUtil.getMemoryInfo(this);
            int temperature = DeviceInfo.getCpuTemperature();
            // A CPU reading of 0 or less counts as unavailable and falls back to the battery value
            // from the battery info.
            if (temperature > 0) {
                progressView.updateStats(storage, memory, temperature);
            } else if (config != null) {
                //否则直接设置温度
                LogUtil.log("ActivityMain", "电池温度：" + config.getTemperature());
                // The config value is divided by 10 with integer division, e.g. 355 becomes 35;
                // with no CPU reading and a null config nothing is redrawn.
                progressView.updateStats(storage, memory, config.getTemperature() / 10);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The drawer is tested first so that back closes an open drawer before the exit ad is
        // shown.
        if (drawerLayout.isDrawerOpen(menuLayout)) {
            drawerLayout.closeDrawer(menuLayout);
        } else {
            AdBannerManager.getInstance().showExitAd(this, new MainRefreshRunnable(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_menu:
                // The same button closes an open drawer; attach is called again before every open,
                // not only in onCreate.
                if (drawerLayout.isDrawerOpen(menuLayout)) {
                    drawerLayout.closeDrawer(menuLayout);
                } else {
                    sideMenu.attach(menuLayout);
                    drawerLayout.openDrawer(menuLayout);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);
        //设置点击事件
        layout.findViewById(R.id.main_menu).setOnClickListener(this);
        progressView = (CircleProgressView) layout.findViewById(R.id.main_progressView);
        progressView.setClickListener(this);
        // Each tile takes its icon and title from the same index i, so the three arrays must keep
        // equal length and the order used by startItem; the click listener receives that index
        // too.
        for (int i = 0; i < itemIds.length; i++) {
            View itemLayout = layout.findViewById(itemIds[i]);
            //图片
            ImageView imageView = (ImageView) itemLayout.findViewById(R.id.content_item_image);
            TextView textView = (TextView) itemLayout.findViewById(R.id.content_item_text);
            imageView.setImageResource(itemIcons[i]);
            textView.setText(itemTitles[i]);
            itemLayout.setOnClickListener(new MainMenuClickListener(this, i));
        }
        //菜单布局
        menuLayout = (LinearLayout) findViewById(R.id.menu_layout);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) menuLayout.getLayoutParams();
        // Drawer width is fixed at 280 dp converted to pixels for this screen's density.
        params.width = DisplayUtil.dpToPx(this, 280.0F);
        menuLayout.setLayoutParams(params);
        sideMenu = new SideMenu(this, drawerLayout);
        sideMenu.attach(menuLayout);
        // The reminder check runs only when rubbish cleaning is enabled in the config.
        if (MyApplication.appConfig.isRubbishClean()) {
            long lastTime = MyApplication.appConfig.getCleanRemindTime();
            // On the first run only the start time is recorded.
            if (lastTime == 0) {
                MyApplication.appConfig.setCleanRemindTime(System.currentTimeMillis());
            } else {
                // Interval is the configured day count in milliseconds, e.g. 3 days gives 3 ×
                // 86,400,000 = 259,200,000; this method does not move the saved time forward when
                // the dialog opens.
                long interval = MyApplication.appConfig.getCleanRemindDay() * 24 * 60 * 60 * 1000;
                if (System.currentTimeMillis() - lastTime >= interval) {
                    new FileDeleteDialog2(this, 0).show();
                }
            }
        }
        if (MyApplication.appConfig.isStorageLack()) {
            StorageInfo data = SystemInfoUtil.getStorageInfo(this);
            // 838,860,800 is 800 × 1,048,576 bytes; free space at or below it opens the dialog
            // with 2, and this can happen in the same onCreate as the reminder dialog.
            if (data.availBytes <= 838860800L) {
                //800M
                new FileDeleteDialog2(this, 2).show();
            }
        }
        AdBannerManager.getInstance().loadBanner(this, (ViewGroup) findViewById(R.id.main_adv_banner_layout));
        //广告条
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detach pairs with the attach calls made in onCreate and onClick.
        sideMenu.detach();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause and resume calls follow the activity's own onPause and onResume.
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        visible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        visible = false;
    }
}
