/*
 * Runs the cooling flow in one frame: a scan fragment (tab 0), a list fragment (tab 1) and a
 * completion fragment (tab 2), swapped by showFragment, which records currentTab. onCreate either
 * starts the scan or goes straight to completion, based on the last cooling time. Battery updates
 * from BasePowerActivity produce a temperature that is pushed to the list while it is shown. Back
 * is held while a scan is running.
 */
package pro.clean.main.activity;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import pro.clean.main.activity.base.BasePowerActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.activity.dialog.RubbishHintDialog;
import pro.clean.main.activity.cooling.CoolingCompleteFragment;
import pro.clean.main.activity.cooling.CoolingListFragment;
import pro.clean.main.activity.cooling.CoolingScanFragment;
import pro.clean.main.model.ScanConfig;
import pro.clean.main.util.DeviceInfo;
import pro.clean.main.util.TimeFormatter;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public class CoolingActivity extends BasePowerActivity {
    private android.support.v4.app.FragmentManager fragmentManager;
    private CoolingScanFragment scanFragment;
    private CoolingListFragment listFragment;
    private CoolingCompleteFragment completeFragment;
    public boolean skipScan;
    private int currentTab;
    public List items = new ArrayList();
    /**
     * Degrees Celsius from the CPU sensor, or from the battery reading when the sensor gives 0.
     */
    public int temperature;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooling);

        fragmentManager = getSupportFragmentManager();
        findViewById(R.id.cooling_back).setOnClickListener(this);
        // Scans again only when more than two minutes have passed since the last cooling;
        // otherwise skipScan records that the result screen was shown without a scan.
        if (TimeFormatter.isOverTwoMinutes(MyApplication.appConfig.getCoolingTime())) {
            showFragment(0);

        } else {
            skipScan = true;
            showFragment(2);
        }
    }


    public final void showFragment(int which) {
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // No back stack entry is added; onBackPressed decides what back does.
        transaction.disallowAddToBackStack();
        String tag;

        switch (which) {
            case 0: {
                scanFragment = new CoolingScanFragment();
                tag = "FragmentCoolingScan";
                transaction.replace(R.id.cooling_frameLayout, scanFragment, tag).commit();
                break;
            }

            case 1: {
                listFragment = new CoolingListFragment();
                tag = "FragmentCoolingList";
                transaction.replace(R.id.cooling_frameLayout, listFragment, tag).commit();
                break;
            }

            case 2: {
                completeFragment = new CoolingCompleteFragment();
                tag = "FragmentCoolingComplete";
                transaction.replace(R.id.cooling_frameLayout, completeFragment, tag).commit();
                break;
            }
        }

        // Recorded after the switch, also for values outside 0 to 2, which change no fragment.
        currentTab = which;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cooling_back) {
            onBackPressed();
        }
    }


    @Override
    public void onBackPressed() {
        // During a running scan, back shows hint dialog type 3 and keeps the screen open.
        if ((currentTab == 0) && (scanFragment != null) && MyApplication.coolingRunning) {
            new RubbishHintDialog(this, 3).show();

        } else {
            if ((currentTab == 2) && (completeFragment != null)) {
                // The completion animation is stopped before finishing.
                completeFragment.stopFlakes();
            }

            finish();
        }
    }

    public final void stopScan() {
        // Does nothing if the scan fragment was never created, as when skipScan was set.
        if (scanFragment != null) {
            scanFragment.stopScan();
        }
    }

    @Override
    public final void onBatteryChanged(ScanConfig config) {
        temperature = DeviceInfo.getCpuTemperature();
        // 0 is taken as no CPU reading; the battery value is in tenths of a degree, so 357 becomes
        // 35, with integer division dropping the fraction.
        if ((temperature == 0) && (config != null)) {
            temperature = config.getTemperature() / 10;
        }

        // Only the list tab receives updates; on other tabs the value is just kept in temperature.
        if ((currentTab == 1) && (listFragment != null)) {
            listFragment.setTemperature(temperature);
        }
    }
}
