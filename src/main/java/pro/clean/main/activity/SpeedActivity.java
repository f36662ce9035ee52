/*
 * Holds the speed-up flow in one frame, showing either the scan list or the completion page.
 * onCreate shows the list when TimeFormatter.isOverTwoMinutes holds for the stored speed time;
 * otherwise it sets showComplete and opens the completion page. A back press while the list's scan
 * is running asks for confirmation through RubbishHintDialog instead of closing.
 */
package pro.clean.main.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import pro.clean.main.activity.base.BaseFragmentActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.activity.dialog.RubbishHintDialog;
import pro.clean.main.activity.fragment.speed.SpeedCompleteFragment;
import pro.clean.main.activity.fragment.speed.SpeedListFragment;
import pro.clean.main.util.TimeFormatter;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public class SpeedActivity extends BaseFragmentActivity {
    private SpeedListFragment listFragment;
    private SpeedCompleteFragment completeFragment;
    private FragmentManager fragmentManager;
    /**
     * Last mode passed to showFragment: 0 for the list, 1 for the completion page.
     */
    private int currentMode;
    public long elapsedTime;
    public boolean showComplete;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_speed);
        fragmentManager = getSupportFragmentManager();
        findViewById(R.id.speed_back).setOnClickListener(this);
        if (TimeFormatter.isOverTwoMinutes(MyApplication.appConfig.getSpeedTime())) {
            showFragment(0);
        } else {
            showComplete= true;
            showFragment(1);
        }
    }

    public final void cancelLoading() {
        // Does nothing when the list fragment was never created.
        if (listFragment != null) {
            listFragment.cancelLoading();
        }
    }

    public final void showFragment(int mode) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replacements stay off the back stack, so a back press never returns to the previous
        // fragment.
        transaction.disallowAddToBackStack();

        // Only 0 and 1 commit a replacement; any other value commits nothing yet is still recorded
        // in currentMode.
        switch (mode) {
            case 0:
                listFragment = new SpeedListFragment();
                transaction.replace(R.id.speed_frameLayout, listFragment, "FragmentSpeedList").commit();
                break;
            case 1:
                completeFragment = new SpeedCompleteFragment();
                transaction.replace(R.id.speed_frameLayout, completeFragment, "FragmentSpeedComplete").commit();
                break;
        }

        currentMode = mode;
    }

    @Override
    public void onBackPressed() {
        // The confirmation dialog is shown only while the list is on screen and its scan is running.
        if (currentMode == 0 && listFragment != null && MyApplication.speedScanning) {
            new RubbishHintDialog(this, 2).show();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.speed_back)
            onBackPressed();
    }
}
