/*
 * Runs a battery-saving flow as four fragment stages swapped in one container: 0 level, 1 scan, 2
 * list, 3 complete. showStage replaces the container's fragment, keeps a reference to the new one
 * and records currentStage, which onBackPressed and onBatteryChanged read to choose what to do.
 * Battery updates always store the percent; only on stage 0 do they turn it into displayedValue
 * through powerService.calculate and push both values to the level fragment. level, displayedValue
 * and animDelta are exposed through public getters.
 */
package pro.clean.main.activity;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import pro.clean.main.activity.base.BasePowerActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.activity.dialog.RubbishHintDialog;
import pro.clean.main.activity.power.fragment.PowerCompleteFragment;
import pro.clean.main.activity.power.fragment.PowerListFragment;
import pro.clean.main.activity.power.fragment.PowerLevelFragment;
import pro.clean.main.activity.power.fragment.PowerScanFragment;
import pro.clean.main.model.ScanConfig;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public class PowerActivity extends BasePowerActivity {

	private PowerLevelFragment levelFragment;
	private PowerScanFragment scanFragment;
    private PowerListFragment listFragment;
	private PowerCompleteFragment completeFragment;
    private android.support.v4.app.FragmentManager fragmentManager;
    private int level;
    private float displayedValue;
    private float animDelta;
    public boolean interrupted;
    private int currentStage;
    public List items = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_power);
		fragmentManager = getSupportFragmentManager();
		findViewById(R.id.saving_back).setOnClickListener(this);
    	showStage(0);
	}

	@Override
	public void onBackPressed() {
		// From scan, back shows a hint dialog while MyApplication.powerScanning is set, otherwise
		// it returns to stage 0. From list it returns to stage 0. From level or complete it
		// finishes.
		if (currentStage == 1 && scanFragment != null) {
			if (MyApplication.powerScanning) {
		    	new RubbishHintDialog(this, 4).show();
			} else {
				showStage(0);
			}
		} else if (currentStage == 2) {
			showStage(0);
    	} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.saving_back:
			onBackPressed();
			break;
		}
	}

	@Override
	public final void onBatteryChanged(ScanConfig batteryInfo) {
		level = batteryInfo.getPercent();
		if (currentStage == 0 && levelFragment != null) {
			// displayedValue is recomputed here only while stage 0 is showing; on other stages
			// only level is updated.
			displayedValue = powerService.calculate(level);
			levelFragment.showLevel(level, displayedValue);
		}
	}

	public final int getLevel() {
		return level;
	}

	public final void showStage(int stage) {
		android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Nothing goes on the back stack, so onBackPressed alone moves between stages.
		transaction.disallowAddToBackStack();
		// For a stage outside 0..3 no fragment is replaced, but currentStage still records the
		// number.
		switch (stage) {
		case 0:
			// Each call creates a fresh fragment, so returning to stage 0 rebuilds the level view
			// from scratch.
			levelFragment = new PowerLevelFragment();
			transaction.replace(R.id.saving_frameLayout, levelFragment, "FragmentLevel").commit();
			break;
		case 1:
			scanFragment = new PowerScanFragment();
			transaction.replace(R.id.saving_frameLayout, scanFragment, "FragmentScan").commit();
			break;
		case 2:
			listFragment = new PowerListFragment();
			transaction.replace(R.id.saving_frameLayout, listFragment, "FragmentList").commit();
			break;
		case 3:
			completeFragment = new PowerCompleteFragment();
			transaction.replace(R.id.saving_frameLayout, completeFragment, "FragmentComplete").commit();
			break;
		}
		currentStage = stage;
	}

    public final float getDisplayedValue() {
    	return displayedValue;
    }

    public final float getAnimDelta() {
    	return animDelta;
    }

    /**
     * animDelta is the full gap to the target, so displayedValue lands on the target in one step,
     * e.g. 10 shown, target 4: delta -6, displayedValue becomes 4.
     */
    public final void updateAnimation() {
    	float target = powerService.calculate(level);
    	animDelta = target - displayedValue;
    	displayedValue += animDelta;
    }

	/**
	 * Does nothing if the scan stage was never shown.
	 */
	public final void cancelScan() {
		if (scanFragment != null) {
			scanFragment.cancelScan();
		}
	}

}
