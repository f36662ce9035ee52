/*
 * Refreshes the per-core CPU frequency labels on the equipment screen and reposts itself on the
 * activity's handler every 1.5 seconds, so it keeps running until removed from that handler. It
 * reads the core count from activity.cpuCount, which EquipmentInfoTask fills in.
 */
package pro.clean.main.activity;

import pro.clean.main.util.DeviceInfo;
import pro.clean.onenumber.cleanerr.ramcpu.R;

final class CpuInfoRefresher implements Runnable {

    final EquipmentActivity activity;

    CpuInfoRefresher(EquipmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i;
        if (activity.cpuCount > 0) {
            activity.labels = new String[activity.cpuCount];
            for (i = 0; i < activity.cpuCount; i++) {
                int frequency = DeviceInfo.getCpuCurFreq(i);
                if (frequency > 0) {
                    // Integer division drops the remainder, so a reading of 1804800 shows as
                    // "1804MHz"; zero or less shows the stopped text.
                    activity.labels[i] = frequency / 1000 + "MHz";
                } else {
                    activity.labels[i] = activity.getString(R.string.equipment_stop);
                }
            }

            for (i = 0; i < activity.labels.length; i++) {
                activity.cpuNameViews[i].setText("CPU" + i);
                activity.cpuDescViews[i].setText(activity.labels[i]);
            }
        }

        activity.handler.postDelayed(this, 1500L);
    }
}
