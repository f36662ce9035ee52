/*
 * Hosts the junk-clean flow in one container as two fragment stages: 0 the rubbish list and 1 the
 * completion screen. On creation it shows the list when TimeFormatter.isOverTwoMinutes is true for
 * the stored rubbish time; otherwise it sets needsComplete and goes straight to completion. On the
 * list stage, back is blocked with a hint dialog while a scan or clean runs. The public helpers
 * forward refresh, cancel and category-check calls to the list fragment when one exists.
 */
package pro.clean.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import pro.clean.main.activity.base.BaseFragmentActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.activity.dialog.RubbishHintDialog;
import pro.clean.main.activity.rubbish.RubbishCompleteFragment;
import pro.clean.main.activity.rubbish.RubbishListFragment;
import pro.clean.main.util.TimeFormatter;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public class RubbishActivity extends BaseFragmentActivity {

    private android.support.v4.app.FragmentManager fragmentManager;
    private RubbishListFragment rubbishListFragment;
    private RubbishCompleteFragment completeFragment;
    private int currentStage;
    public boolean needsComplete;
    public long totalSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rubbish_clean);
		fragmentManager = getSupportFragmentManager();
		findViewById(R.id.rubbish_back).setOnClickListener(this);
		findViewById(R.id.rubbish_deepbutton).setOnClickListener(this);
		if (TimeFormatter.isOverTwoMinutes(MyApplication.appConfig.getRubbishTime())) {
	    	showStage(0);
		} else {
			needsComplete = true;
	    	showStage(1);
		}
    }

    @Override
    public void onBackPressed() {
    	if (currentStage == 0 && rubbishListFragment != null) {
	    	// Scanning is checked before cleaning, so with both flags set the scan hint (type 0)
	    	// is shown.
	    	if (MyApplication.rubbishScanning) {
		    	new RubbishHintDialog(this, 0).show();
		    	return;
	    	}
    		if (MyApplication.cleaning) {
		    	new RubbishHintDialog(this, 1).show();
		    	return;
			}
		}
		finish();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rubbish_back:
				onBackPressed();
				break;
			// From the list stage this screen stays under the deep-clean screen; from the
			// completion stage it is finished.
			case R.id.rubbish_deepbutton:
				startActivity(new Intent(this, DeepCleanActivity.class));
				if (currentStage > 0) {
					finish();
				}
				break;
		}
	}

    /**
     * These forwarders do nothing until stage 0 has created the list fragment; the field is not
     * cleared when stage 1 replaces it.
     */
    public final void refreshList() {
    	if (rubbishListFragment != null) {
			rubbishListFragment.updateSelectedSize();
		}
	}

	public final void showStage(int stage) {
		android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Stages are kept off the back stack, so back always goes through onBackPressed.
		transaction.disallowAddToBackStack();
		switch (stage) {
		case 0:
			rubbishListFragment = new RubbishListFragment();
			transaction.replace(R.id.rubbish_frameLayout, rubbishListFragment, "FragmentRubbishList").commit();
			break;
		case 1:
			completeFragment = new RubbishCompleteFragment();
			transaction.replace(R.id.rubbish_frameLayout, completeFragment, "FragmentRubbishComplete").commit();
			break;
		}
		currentStage = stage;
	}

	public final void cancelTasks() {
		if (rubbishListFragment != null) {
			rubbishListFragment.cancelTasks();
		}
	}

	public final void updateCategoryCheck(int group) {
		if (rubbishListFragment != null) {
			rubbishListFragment.updateCategoryCheck(group);
		}
	}

}
