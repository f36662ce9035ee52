/*
 * Hosts the compression flow in one frame, swapping between the list fragment (tab 0) and the
 * completion fragment (tab 1) through showFragment, which also records currentTab. Back and help
 * behave according to the current tab. The fragments call refreshList and cancelCompression and
 * set the public resultChanged and completeShown flags that onBackPressed reads.
 */
package pro.clean.main.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import pro.clean.main.activity.base.BaseFragmentActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.activity.dialog.CompressHelpDialog;
import pro.clean.main.activity.dialog.RubbishHintDialog;
import pro.clean.main.activity.compress.CompressCompleteFragment;
import pro.clean.main.activity.compress.CompressListFragment;
import pro.clean.main.model.ItemGroup;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public class CompressActivity extends BaseFragmentActivity {
    private FragmentManager fragmentManager;
    private ImageView helpButton;
    private CompressListFragment listFragment;
    private CompressCompleteFragment completeFragment;
    /**
     * Set from outside; when true, leaving the screen reports RESULT_OK.
     */
    public boolean resultChanged;
    private int currentTab;
    /**
     * Set from outside; while false, back on the completion tab returns to the list instead of
     * closing.
     */
    public boolean completeShown;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compress);

        fragmentManager = getSupportFragmentManager();
        findViewById(R.id.compress_back).setOnClickListener(this);

        helpButton = (ImageView) findViewById(R.id.compress_help);
        helpButton.setOnClickListener(this);

        showFragment(0);
    }


    public final void showFragment(int which) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Nothing is put on the back stack, so onBackPressed switches fragments itself.
        transaction.disallowAddToBackStack();
        String tag;

        switch (which) {
            case 0: {
                // A new fragment is created on each call and replaces the previous one;
                // listFragment or completeFragment then points at the newest.
                listFragment = new CompressListFragment();
                tag = "FragmentCompressList";
                transaction.replace(R.id.compress_frameLayout, listFragment, tag).commit();
                helpButton.setVisibility(View.VISIBLE);
                break;
            }

            case 1: {
                completeFragment = new CompressCompleteFragment();
                tag = "FragmentCompressComplete";
                transaction.replace(R.id.compress_frameLayout, completeFragment, tag).commit();
                // The help button is hidden on the completion tab and shown again when the list
                // returns.
                helpButton.setVisibility(View.GONE);
                break;
            }
        }

        // Saved even for a value other than 0 or 1, though then no fragment is changed.
        currentTab = which;
    }


    @Override
    public void onBackPressed() {
        if (resultChanged) {
            setResult(RESULT_OK);
        }

        if ((currentTab == 1) && (completeFragment != null)) {
            // While compression runs, back only shows hint dialog type 5 and the screen stays.
            if (MyApplication.compressRunning) {
                new RubbishHintDialog(this, 5).show();

            } else if (!completeShown) {
                showFragment(0);

            } else {
                finish();
            }

        } else {
            finish();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.compress_back: {
                onBackPressed();
                break;
            }

            case R.id.compress_help: {
                // The size check guards groups.get(0); the child list of that group is not
                // checked.
                if ((currentTab == 0) && (listFragment != null) && (listFragment.getGroups().size() != 0)) {
                    ArrayList groups = listFragment.getGroups();
                    // Uses the first child of the first group; there is none while the photos load
                    // or when there are no photos, and then the help is not shown.
                    new CompressHelpDialog(this, ((ItemGroup) groups.get(0)).children.get(0)).show();
                }
                break;
            }
        }
    }

    public final void refreshList() {
        // Only the list tab has a summary to refresh; on the completion tab this does nothing.
        if ((currentTab == 0) && (listFragment != null)) {
            listFragment.refreshSummary();
        }
    }

    public final void cancelCompression() {
        // Does nothing before the completion fragment has been shown once; after that it reaches
        // the most recent one, even once the list is shown again.
        if (completeFragment != null) {
            completeFragment.cancelTask();
        }
    }
}
