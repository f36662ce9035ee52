/*
 * Routes a tap on one of seven deep clean items to its detail screen, started for a result. The
 * item position given at construction picks the target screen, the "type" extra and a request code
 * equal to the position plus one. Each branch first checks the activity's matching scanning flag,
 * which scan tasks such as DeepCleanVideoTask set while they run, so a tap during a scan does
 * nothing.
 */
package pro.clean.main.activity;

import android.content.Intent;
import android.view.View;

final class DeepCleanClickListener implements View.OnClickListener {

    final DeepCleanActivity activity;
    /**
     * Item position from 0 to 6; any other value makes onClick do nothing.
     */
    private int itemIndex;

    public DeepCleanClickListener(DeepCleanActivity activity, int i) {
        this.activity = activity;
        itemIndex = i;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (itemIndex) {
            case 0:
                if (!activity.fileScanning) {
                    activity.startActivityForResult(new Intent(activity, BigfileActivity.class), 1);
                }
                break;
            case 1:
                if (!activity.videoScanning) {
                    // Video, audio, documents and downloads share MyFileCleanActivity and differ
                    // only by the "type" extra, 0 to 3.
                    intent = new Intent(activity, MyFileCleanActivity.class);
                    intent.putExtra("type", 0);
                    activity.startActivityForResult(intent, 2);
                }
                break;
            case 2:
                if (!activity.audioScanning) {
                    intent = new Intent(activity, MyFileCleanActivity.class);
                    intent.putExtra("type", 1);
                    activity.startActivityForResult(intent, 3);
                }
                break;
            case 3:
                if (!activity.documentScanning) {
                    intent = new Intent(activity, MyFileCleanActivity.class);
                    intent.putExtra("type", 2);
                    activity.startActivityForResult(intent, 4);
                }
                break;
            case 4:
                if (!activity.compressScanning) {
                    intent = new Intent(activity, CompressActivity.class);
                    activity.startActivityForResult(intent, 5);
                }
                break;
            case 5:
                if (!activity.clearScanning) {
                    intent = new Intent(activity, CleanSmallActivity.class);
                    activity.startActivityForResult(intent, 6);
                }
                break;
            case 6:
                if (!activity.downloadScanning) {
                    intent = new Intent(activity, MyFileCleanActivity.class);
                    intent.putExtra("type", 3);
                    activity.startActivityForResult(intent, 7);
                }
                break;
        }
    }
}
