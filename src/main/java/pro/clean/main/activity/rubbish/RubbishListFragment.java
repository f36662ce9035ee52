/*
 * Screen that lists four junk categories, starts a scan as soon as its view is built, and turns
 * its button into cancel or clean. Each row is a set of parallel arrays indexed by category;
 * RubbishHandler and the row listeners read and write them through package access. The scan
 * manager posts results to the handler, which fills the rows and counts finished categories. The
 * MyApplication rubbishScanning and cleaning flags decide which clicks take effect.
 */
package pro.clean.main.activity.rubbish;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pro.clean.main.adapter.RubbishAdapter;
import pro.clean.main.activity.RubbishActivity;
import pro.clean.main.activity.base.BaseFragment2;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.model.AppInfo;
import pro.clean.main.mode.junk.ScanManager;
import pro.clean.main.util.ToastUtil;
import pro.clean.main.view.LoadingView;
import pro.clean.main.view.MyListView;
import pro.clean.main.view.RubbishProgress;
import pro.clean.onenumber.cleanerr.ramcpu.R;

import com.lb.library.CancelSignal;

public final class RubbishListFragment extends BaseFragment2 {

    /**
     * Created when the fields are initialised, so it already exists when onCreateView passes it to
     * the scan manager.
     */
    private Handler handler = new RubbishHandler(this);
    /**
     * Row ids and title strings are parallel arrays. Their length of 4 sets the category count,
     * which matches the count of 4 that RubbishHandler waits for.
     */
    private final int[] itemIds = { R.id.rubbish_list_item_01, R.id.rubbish_list_item_02,
            R.id.rubbish_list_item_03, R.id.rubbish_list_item_04 };
    private final int[] titleIds = { R.string.clean_apps_cache, R.string.clean_memory_speed,
            R.string.clean_install_package, R.string.clean_system_rubbish };
    RubbishActivity rubbishActivity;
    RubbishProgress progress;
    TextView button;
    View[] itemViews;
    TextView[] sizeViews;
    ImageView[] expandIcons;
    ImageView[] checkIcons;
    LoadingView[] loadingViews;
    MyListView[] listViews;
    RubbishAdapter[] adapters;
    /**
     * Each counter reaches 4 once every category has reported the end of its scan or clean.
     */
    int finishedScanCount, finishedCleanCount;
    // foundSize: total size found by the scan, shownSize: size currently shown in the progress view
    long foundSize, shownSize;
    ScanManager scanManager;
    CancelSignal cancelSignal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        rubbishActivity = (RubbishActivity) activity;
        View view = inflater.inflate(R.layout.fragment_rubbish_list, container, false);
        button = (TextView) view.findViewById(R.id.rubbish_list_button);
        button.setOnClickListener(this);
        progress = (RubbishProgress) view.findViewById(R.id.rubbish_list_view);
        itemViews = new View[itemIds.length];
        sizeViews = new TextView[itemIds.length];
        expandIcons = new ImageView[itemIds.length];
        checkIcons = new ImageView[itemIds.length];
        loadingViews = new LoadingView[itemIds.length];
        listViews = new MyListView[itemIds.length];
        adapters = new RubbishAdapter[itemIds.length];
        // Index i is the category index used everywhere: in scanManager.getItems(i), in the
        // handler's arg1, in each adapter and in both listeners.
        for (int i = 0; i < itemIds.length; i++) {
            View item = view.findViewById(itemIds[i]);
            ImageView iconView = (ImageView) item.findViewById(R.id.rubbish_list_item_icon);
            TextView nameView = (TextView) item.findViewById(R.id.rubbish_list_item_name);
            TextView sizeView = (TextView) item.findViewById(R.id.rubbish_list_item_size);
            ImageView checkView = (ImageView) item.findViewById(R.id.rubbish_list_item_check);
            LoadingView loadingView = (LoadingView) item.findViewById(R.id.rubbish_list_item_loading);
            MyListView listView = (MyListView) item.findViewById(R.id.rubbish_list_item_listView);

            nameView.setText(titleIds[i]);
            RubbishAdapter adapter = new RubbishAdapter(activity, i);
            listView.setAdapter(adapter);

            itemViews[i] = item;
            expandIcons[i] = iconView;
            sizeViews[i] = sizeView;
            checkIcons[i] = checkView;
            loadingViews[i] = loadingView;
            listViews[i] = listView;
            adapters[i] = adapter;
            item.setOnClickListener(new ItemExpandListener(this, i));
            checkView.setOnClickListener(new ItemCheckListener(this, i));
        }

        // The flag is set before the scan starts. Until the handler clears it after the last
        // category, row and check clicks are ignored and the button cancels instead of cleaning.
        MyApplication.rubbishScanning = true;
        // A new signal is made for each view. Both the button and cancelTasks set it, and the
        // handler checks it when the last category reports.
        cancelSignal = new CancelSignal();
        scanManager = new ScanManager(rubbishActivity, handler, cancelSignal);
        scanManager.startScan();

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rubbish_list_button:
                // The button does nothing during a clean. During a scan it only sets the signal,
                // and the handler goes back once all four categories have reported.
                if (MyApplication.cleaning) {
                    break;
                }
                if (MyApplication.rubbishScanning) {
                    cancelSignal.cancel();
                } else {
                    boolean hasData = false;
                    // The search stops at the first selected item in any category. If nothing is
                    // selected, a toast is shown and no clean starts.
                    for (int i = 0; i < itemIds.length && !hasData; i++) {
                        for (AppInfo appInfo : scanManager.getItems(i)) {
                            if (appInfo.isHasData()) {
                                hasData = true;
                                break;
                            }
                        }
                    }

                    if (!hasData) {
                        ToastUtil.showToast(activity, R.string.clean_list_selected);
                        break;
                    }

                    // While cleaning, the lists are hidden and the loading views take the place of
                    // the check icons until each row is animated away.
                    MyApplication.cleaning = true;
                    setListsVisible(false);
                    for (int i = 0; i < itemIds.length; i++) {
                        loadingViews[i].setVisibility(View.VISIBLE);
                        checkIcons[i].setVisibility(View.GONE);
                    }

                    button.setBackgroundResource(R.drawable.button_prohibited_normal);
                    MyApplication.appConfig.setRubbishTime(System.currentTimeMillis());
                  
                    // Clearing the signal means a cancel left over from earlier does not count
                    // against this clean.
                    cancelSignal.reset();
                    scanManager.startClean();
                }
                break;
        }
    }

    /* package */void setListsVisible(boolean show) {
        for (int i = 0; i < itemIds.length; i++) {
            listViews[i].setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    /* package */static boolean allSelected(List<AppInfo> children) {
        // An empty list returns true, since no item fails the check.
        for (AppInfo appInfo : children) {
            if (!appInfo.isHasData()) {
                return false;
            }
        }
        return true;
    }

    public void updateSelectedSize() {
        // This sums the cache sizes of selected items across all categories; for example, selected
        // items of 10 MB and 5 MB give 15 MB. The result goes to the progress view and to the
        // activity's totalSize, which the completion screen reports.
        long selectedSize = 0;
        for (int i = 0; i < itemIds.length; i++) {
            for (AppInfo appInfo : scanManager.getItems(i)) {
                if (appInfo.isHasData()) {
                    selectedSize += appInfo.getCacheSize();
                }
            }
        }

        progress.setRubbishSize(selectedSize);
        rubbishActivity.totalSize = selectedSize;
    }

    public void updateCategoryCheck(int group) {
        // Recomputes one category's check icon from its items, so the icon is on only when all of
        // them are selected.
        checkIcons[group].setSelected(allSelected(scanManager.getItems(group)));
    }

    public void cancelTasks() {
        // Sets only the shared signal. The handler reacts to it when the last category of the
        // current phase reports.
        cancelSignal.cancel();
    }
}
