/*
 * Shows two file fragments, FileStorageFragment and FileSdcardFragment, in a ViewPager with two
 * tabs, a sliding cursor and a bottom action bar. Page changes drive currentTab, the tab colours
 * and the cursor position. Back goes first to the fragment of the current page and closes the
 * screen only when that call returns true. fileListManager's mode decides whether a page switch
 * reloads the list and whether leaving clears the edit list; FileMenuController runs the menu
 * actions and the delete task.
 */
package pro.clean.main.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.library.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import pro.clean.main.activity.base.BaseFragmentActivity;
import pro.clean.main.activity.file.FileSdcardFragment;
import pro.clean.main.activity.file.FileStorageFragment;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public class FileActivity extends BaseFragmentActivity {
    FileMenuController bottomBar;
    private ImageView cursor;
    private List fragments = new ArrayList();
    private FileStorageFragment storageFragment;
    private FileSdcardFragment sdcardFragment;
    private ViewPager viewPager;
    private TextView tabOne;
    private TextView tabTwo;
    private View downView;
    /**
     * Half the screen width; the cursor is this wide and slides between margins 0 and halfWidth.
     */
    private int halfWidth;
    /**
     * Page index 0 or 1, set in onPageSelected and read by onBackPressed, onPageScrolled and
     * getCurrentTab.
     */
    private int currentTab;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filemanger);

        halfWidth = ScreenUtil.getScreenWidth(this) / 2;
        findViewById(R.id.file_back).setOnClickListener(this);
        tabOne = (TextView) findViewById(R.id.file_tab1);
        tabTwo = (TextView) findViewById(R.id.file_tab2);
        cursor = (ImageView) findViewById(R.id.file_cursor);
        viewPager = (ViewPager) findViewById(R.id.file_viewPager);
        // The activity itself receives page events, which move the cursor and switch the tab
        // colours.
        viewPager.setOnPageChangeListener(this);
        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);

        LinearLayout.LayoutParams cursorParams = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        cursorParams.width = halfWidth;
        cursor.setLayoutParams(cursorParams);

        storageFragment = new FileStorageFragment();
        sdcardFragment = new FileSdcardFragment();
        fragments.add(storageFragment);
        // List order gives the page index: 0 for the storage fragment and 1 for the sdcard
        // fragment, matching the tab clicks and currentTab.
        fragments.add(sdcardFragment);

        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new FilePagerAdapter(this, fragmentManager, fragments));
        viewPager.setCurrentItem(0);

        downView = findViewById(R.id.file_downView);
        bottomBar = new FileMenuController(this, downView);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.file_back: {
                onBackPressed();
                break;
            }

            case R.id.file_tab1: {
                viewPager.setCurrentItem(0);
                break;
            }

            case R.id.file_tab2: {
                viewPager.setCurrentItem(1);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (currentTab == 0) {
            // When the fragment returns false, it has handled back itself and the screen stays
            // open.
            if (storageFragment.handleBackPressed()) {
                finishWithSave();
            }

        } else if (sdcardFragment.handleBackPressed()) {
            finishWithSave();
        }
    }

    public final int getCurrentTab() {
        return currentTab;
    }

    // Moves the tab cursor along with the page scroll.
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        // Both branches give offset times halfWidth: with halfWidth 540 and offset 0.25, tab 0
        // gives 135 and tab 1 gives -(0.75 * 540) + 540 = 135.
        if ((currentTab == 0) && (position == 0)) {
            params.leftMargin = (int) (positionOffset * (halfWidth * 1.0) + currentTab * halfWidth);
        }

        if ((currentTab == 1) && (position == 0)) {
            params.leftMargin = (int) (-(1.0F - positionOffset) * (halfWidth * 1.0) + currentTab * halfWidth);
        }

        // When neither case matches, such as position 1, the margin read above is written back
        // unchanged.
        cursor.setLayoutParams(params);
    }

    // Called when a page is selected.
    @Override
    public final void onPageSelected(int position) {
        currentTab = position;
        int normal = getResources().getColor(R.color.text_weak_color);
        int light = getResources().getColor(R.color.activity_theme);

        if (position == 0) {
            tabOne.setTextColor(light);
            tabTwo.setTextColor(normal);

        } else {
            tabTwo.setTextColor(light);
            tabOne.setTextColor(normal);
        }

        // In mode 1, the file list is reloaded for the newly selected page.
        if (fileListManager.getSortMode() == 1) {
            new FileLoadTask(this).execute(new String[0]);
        }
    }

    public final void startDelete() {
        // The delete task is given the bottom bar, not the activity.
        DeleteTask delete = new DeleteTask(this.bottomBar);
        delete.execute(new String[0]);
    }

    public final void updateMenuItemsEnabled() {
        this.bottomBar.updateItemsEnabled();
    }

    public final void resetMenu() {
        this.bottomBar.resetMenu(true);
    }

    private void finishWithSave() {
        // In any mode other than 0, the edit list is cleared and the menu reset before finishing.
        if (fileListManager.getSortMode() != 0) {
            fileListManager.clearEditList();
            this.bottomBar.resetMenu(true);
        }

        finish();
    }


    public final void refreshSelectAll() {
        this.bottomBar.refreshSelectAll();
    }

    public final void hideDownView() {
        this.downView.setVisibility(View.GONE);
    }

    public final void showDownView() {
        this.downView.setVisibility(View.VISIBLE);
    }
}
