/*
 * Gathers device details off the main thread and sends each one to the equipment screen as soon as
 * it is ready. Every publishProgress call passes a pair of strings, a slot index and its text.
 * onProgressUpdate parses the index and writes the text into activity.infoViews at that slot, so
 * slots 0 to 10 must exist there. Along the way it stores the core count in activity.cpuCount,
 * which CpuInfoRefresher reads to build its per-core labels.
 */
package pro.clean.main.activity;

import android.os.AsyncTask;
import android.os.Build;
import android.os.StatFs;

import com.lb.library.LogUtil;
import com.lb.library.StorageUtil;

import java.util.List;

import pro.clean.main.util.CameraUtils;
import pro.clean.main.util.DeviceInfo;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

final class EquipmentInfoTask extends AsyncTask {

    final EquipmentActivity activity;

    EquipmentInfoTask(EquipmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        publishProgress(new String[] { "0", "" + Build.MODEL });
        publishProgress(new String[] { "1", "" + DeviceInfo.getHardwareSummary(activity) });
        publishProgress(new String[] { "2", DeviceInfo.getScreenInches(activity) });
        publishProgress(new String[] { "3", SystemInfoUtil.formatSize(SystemInfoUtil.getMemoryInfo(activity).totalBytes) });
        long internalSize = 0L;
        // The first storage path is treated as internal storage and the second, if present, as
        // external; with no paths both sizes stay 0.
        List pathList = StorageUtil.getStoragePaths(activity);
        if (pathList.size() > 0) {
            String path = (String) pathList.get(0);
            LogUtil.log("MobileUtil", "内置存储路径：" + path);
            StatFs stats = new StatFs(path);
            long size = stats.getBlockSize();
            // Because size is a long, the product is computed in long arithmetic: 1,000,000 blocks
            // of 4096 bytes give 4,096,000,000, which would not fit in an int.
            internalSize = stats.getBlockCount() * size;
        }
        long externalSize = 0L;
        pathList = StorageUtil.getStoragePaths(activity);
        if (pathList.size() > 1) {
            String path = (String) pathList.get(1);
            LogUtil.log("MobileUtil", "外置存储路径：" + path);
            StatFs stats = new StatFs(path);
            long size = stats.getBlockSize();
            externalSize = stats.getBlockCount() * size;
        }
        StringBuilder stringbuilder = new StringBuilder(activity.getString(R.string.battery_built_in));
        stringbuilder.append(SystemInfoUtil.formatSize(internalSize));
        // The external line is added only when a second path was found and it reported a nonzero
        // size.
        if (externalSize > 0L) {
            stringbuilder.append("\n").append(activity.getString(R.string.battery_built_out));
            stringbuilder.append(SystemInfoUtil.formatSize(externalSize));
        }
        publishProgress(new String[] { "4", stringbuilder.toString() });
        publishProgress(new String[] { "5", "" + DeviceInfo.getScreenResolution(activity) });
        publishProgress(new String[] { "6", "" + Build.VERSION.RELEASE });
        boolean hasFront = DeviceInfo.hasFrontCamera(activity);
        boolean hasBack = DeviceInfo.hasCamera(activity);
        String cameraText;
        // Each camera that is present adds a labelled resolution line; with both, the front line
        // comes first, followed by a newline, and with neither the "not have" text is shown.
        if (!hasFront && !hasBack) {
            cameraText = activity.getString(R.string.not_have);
        } else if (!hasFront && hasBack) {
            cameraText = activity.getString(R.string.battery_built_after) + CameraUtils.getCameraResolution(activity, CameraUtils.getBackCameraId());
        } else if (hasFront && !hasBack) {
            cameraText = activity.getString(R.string.battery_built_front) + CameraUtils.getCameraResolution(activity, CameraUtils.getFrontCameraId());
        } else if (hasFront && hasBack) {
            cameraText = activity.getString(R.string.battery_built_front) + CameraUtils.getCameraResolution(activity, CameraUtils.getFrontCameraId()) + "\n" + activity.getString(R.string.battery_built_after) + CameraUtils.getCameraResolution(activity, CameraUtils.getBackCameraId());
        } else {
            cameraText = "";
        }
        publishProgress(new String[] { "7", cameraText });
        // Slot 8 repeats the hardware summary of slot 1.
        publishProgress(new String[] { "8", "" + DeviceInfo.getHardwareSummary(activity) });
        // Set here on the background thread before slot 9 publishes it.
        activity.cpuCount = DeviceInfo.getCpuCoreCount();
        publishProgress(new String[] { "9", "" + activity.cpuCount });
        publishProgress(new String[] { "10", "" + DeviceInfo.getCpuFreqRange() });
        return null;
    }

    @Override
    protected final void onProgressUpdate(Object[] array) {
        String[] values = (String[]) array;
        int index = Integer.parseInt(values[0]);
        activity.infoViews[index].setText(values[1]);
    }
}
