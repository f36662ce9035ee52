/*
 * Shows seven deep-clean categories as rows, scans them in parallel and keeps byte totals for the
 * header. onCreate binds each row from the parallel arrays itemIds, itemIcons and itemNames, then
 * queues a memory task and seven scan tasks on a shared pool; these tasks are handed the activity
 * with its row view arrays, scanning flags and byte fields. When a category screen returns
 * RESULT_OK, onActivityResult rescans only that category. showTotalSize draws a byte count on the
 * assemble view.
 */
package pro.clean.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pro.clean.main.activity.base.BaseActivity;
import pro.clean.main.model.SizeInfo;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.main.view.AssembleView;
import pro.clean.main.view.LoadingView;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public class DeepCleanActivity extends BaseActivity {
    TextView memoryText;
    AssembleView assembleView;
    View[] itemViews;
    LoadingView[] loadingViews;
    TextView[] messageViews;
    ImageView[] arrows;
    /**
     * Set once any category screen reports RESULT_OK.
     */
    boolean scanned;
    boolean fileScanning;
    boolean videoScanning;
    boolean audioScanning;
    boolean documentScanning;
    boolean compressScanning;
    boolean clearScanning;
    boolean downloadScanning;
    long totalBytes;
    /**
     * Size of the big-file row; totalBytes is the total of all rows (see DeepCleanVideoTask).
     */
    long bigfileBytes;
    long videoBytes;
    long audioBytes;
    long documentBytes;
    long compressBytes;
    long clearBytes;
    long downloadBytes;
    /**
     * Keeps one decimal place, so 12.34 becomes "12.3".
     */
    DecimalFormat sizeFormat = new DecimalFormat("###.0");
    /**
     * The row order is shared by itemIds, itemIcons and itemNames and matches request codes 1 to 7
     * in onActivityResult: file, video, audio, document, compress, clear, download.
     */
    private final int[] itemIds = {R.id.deepclean_item_01, R.id.deepclean_item_02, R.id.deepclean_item_03, R.id.deepclean_item_04, R.id.deepclean_item_05, R.id.deepclean_item_06, R.id.deepclean_item_07};
    private final int[] itemIcons = {R.drawable.deepclean_icon_01, R.drawable.deepclean_icon_02, R.drawable.deepclean_icon_03, R.drawable.deepclean_icon_04, R.drawable.deepclean_icon_05, R.drawable.deepclean_icon_06, R.drawable.deepclean_icon_07};
    private final int[] itemNames = {R.string.deepclean_file, R.string.deepclean_video, R.string.deepclean_audio, R.string.deepclean_document, R.string.deepclean_compress, R.string.deepclean_clear, R.string.deepclean_download};
    /**
     * Five threads serve eight tasks, so the last three queue until earlier ones finish; shut down
     * at destroy.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);

    // Shows a size on the assemble view as a formatted value plus its unit.
    static void showTotalSize(DeepCleanActivity activity, long size) {
        // Zero or negative sizes show "0 B" without calling toSizeInfo.
        if (size <= 0L) {
            activity.assembleView.setNumber(0);
            activity.assembleView.setSuffix("B");
        } else {
            // toSizeInfo splits the byte count into a value and a unit, and only the value goes
            // through sizeFormat.
            SizeInfo info = SystemInfoUtil.toSizeInfo(size);
            activity.assembleView.setNumberText(activity.sizeFormat.format(info.size));
            activity.assembleView.setSuffix(info.unit);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deepclean);

        findViewById(R.id.deepclean_back).setOnClickListener(this);
        assembleView = (AssembleView) findViewById(R.id.deepclean_assemble);
        assembleView.setSuffix("B");
        assembleView.setMessage(R.string.deepclean_find);
        memoryText = (TextView) findViewById(R.id.deepclean_memory);
        // All four view arrays are sized from itemIds, so index i names the same row in each.
        itemViews = new View[itemIds.length];
        messageViews = new TextView[itemIds.length];
        loadingViews = new LoadingView[itemIds.length];
        arrows = new ImageView[itemIds.length];
        int i = 0;

        // The loop ends only through the branch that starts the tasks, so they run after every row
        // is bound.
        while (true) {
            if (i >= itemIds.length) {

                // executeOnExecutor puts the tasks on the pool so they run side by side rather
                // than one after another.
                new MemoryInfoTask(this).executeOnExecutor(executor, new String[0]);
                new FileScanTask(this).executeOnExecutor(executor, new String[0]);
                new DeepCleanVideoTask(this).executeOnExecutor(executor, new String[0]);
                new AudioScanTask(this).executeOnExecutor(executor, new String[0]);
                new DocumentScanTask(this).executeOnExecutor(executor, new String[0]);
                new CompressScanTask(this).executeOnExecutor(executor, new String[0]);
                new ClearScanTask(this).executeOnExecutor(executor, new String[0]);
                new DownloadScanTask(this).executeOnExecutor(executor, new String[0]);

                return;
            }

            View itemViewRoot = findViewById(itemIds[i]);
            LinearLayout itemView = (LinearLayout) itemViewRoot.findViewById(R.id.deepclean_item_view);
            ImageView icon = (ImageView) itemViewRoot.findViewById(R.id.deepclean_item_icon);
            TextView name = (TextView) itemViewRoot.findViewById(R.id.deepclean_item_name);
            LoadingView loadingView = (LoadingView) itemViewRoot.findViewById(R.id.deepclean_item_loading);
            TextView message = (TextView) itemViewRoot.findViewById(R.id.deepclean_item_message);
            ImageView arrow = (ImageView) itemViewRoot.findViewById(R.id.deepclean_item_next);

            icon.setImageResource(itemIcons[i]);
            name.setText(itemNames[i]);
            message.setText(R.string.scaning);
            itemViews[i] = itemViewRoot;
            loadingViews[i] = loadingView;
            messageViews[i] = message;
            arrows[i] = arrow;

            // The listener gets the row index i, which ties the click to that category.
            itemView.setOnClickListener(new DeepCleanClickListener(this, i));
            ++i;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown refuses new submissions but lets queued and running tasks finish.
        executor.shutdown();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.deepclean_back: {
                finish();
                break;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code leaves all rows as they are.
        if (resultCode == RESULT_OK) {
            scanned = true;

            switch (requestCode) {
                case 1: {
                    // Rescans use execute rather than the pool, so they run on AsyncTask's default
                    // executor.
                    new FileScanTask(this).execute(new String[0]);
                    break;
                }

                case 2: {
                    new DeepCleanVideoTask(this).execute(new String[0]);
                    break;
                }

                case 3: {
                    new AudioScanTask(this).execute(new String[0]);
                    break;
                }

                case 4: {
                    new DocumentScanTask(this).execute(new String[0]);
                    break;
                }

                case 5: {
                    new CompressScanTask(this).execute(new String[0]);
                    break;
                }

                case 6: {
                    new ClearScanTask(this).execute(new String[0]);
                    break;
                }

                case 7: {
                    new DownloadScanTask(this).execute(new String[0]);
                    break;
                }
            }
        }
    }
}
