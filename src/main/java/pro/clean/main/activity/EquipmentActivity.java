/*
 * Shows device and battery details in a fixed list of rows, plus a per-core CPU list that opens on
 * demand. onCreate labels each row, keeps its value view in infoViews and runs EquipmentInfoTask,
 * which fills the device rows and cpuCount. Battery updates from BasePowerActivity arrive in
 * onBatteryChanged and fill rows 11 to 17. The next button toggles the CPU list and schedules
 * refreshTask on handler, and back cancels it.
 */
package pro.clean.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.os.PowerProfile;

import java.text.DecimalFormat;

import pro.clean.main.activity.base.BasePowerActivity;
import pro.clean.main.model.ScanConfig;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public class EquipmentActivity extends BasePowerActivity {
    private LinearLayout nextView;
    private ImageView nextButton;
    TextView[] cpuNameViews;
    TextView[] cpuDescViews;
    /**
     * Index i holds the value view of row itemIds[i]; indices 11 to 17 are the battery rows
     * written by onBatteryChanged.
     */
    TextView[] infoViews;
    /**
     * 0 until the cores are counted; the number of CPU rows built comes from it.
     */
    int cpuCount;
    String[] labels;
    /**
     * Created with the activity on the main thread, so refreshTask runs there and can touch the
     * views.
     */
    Handler handler = new Handler();
    private Runnable refreshTask = new CpuInfoRefresher(this);
    /**
     * 18 ids with no item_12; itemLabels must keep the same length and order, since both are read
     * at the same index.
     */
    private final int[] itemIds = {R.id.equipment_item_01, R.id.equipment_item_02, R.id.equipment_item_03, R.id.equipment_item_04, R.id.equipment_item_05, R.id.equipment_item_06, R.id.equipment_item_07, R.id.equipment_item_08, R.id.equipment_item_09, R.id.equipment_item_10, R.id.equipment_item_11, R.id.equipment_item_13, R.id.equipment_item_14, R.id.equipment_item_15, R.id.equipment_item_16, R.id.equipment_item_17, R.id.equipment_item_18, R.id.equipment_item_19};
    private final int[] itemLabels = {R.string.equipment_Model, R.string.equipment_cpu, R.string.equipment_size, R.string.equipment_memory, R.string.equipment_storage, R.string.equipment_resolving, R.string.equipment_version, R.string.equipment_camera, R.string.equipment_Model, R.string.equipment_cores, R.string.equipment_range, R.string.equipment_healthy, R.string.equipment_surplus, R.string.equipment_total, R.string.equipment_voltage, R.string.equipment_sensor, R.string.equipment_state, R.string.equipment_skill};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment);

        findViewById(R.id.equipment_back).setOnClickListener(this);
        nextView = (LinearLayout) findViewById(R.id.equipment_next_view);
        nextButton = (ImageView) findViewById(R.id.equipment_next);
        nextButton.setOnClickListener(this);
        // Selected means the CPU list is open; it starts closed.
        nextButton.setSelected(false);
        infoViews = new TextView[itemIds.length];

        for (int i = 0; i < itemIds.length; ++i) {
            View itemViewRoot = findViewById(itemIds[i]);
            TextView name = (TextView) itemViewRoot.findViewById(R.id.equipment_item_name);
            TextView desc = (TextView) itemViewRoot.findViewById(R.id.equipment_item_desc);

            name.setText(itemLabels[i]);
            infoViews[i] = desc;
        }

        new EquipmentInfoTask(this).execute(new String[0]);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.equipment_back: {
                onBackPressed();
                break;
            }

            case R.id.equipment_next: {
                // The list opens only once EquipmentInfoTask has counted the cores.
                if (!nextButton.isSelected() && cpuCount > 0) {
                    // Rows are built only on the first open; later opens reuse them, so a later
                    // change to cpuCount is not applied.
                    if (nextView.getChildCount() == 0) {
                        nextView.removeAllViews();
                        cpuNameViews = new TextView[cpuCount];
                        cpuDescViews = new TextView[cpuCount];

                        for (int i = 0; i < cpuCount; ++i) {
                            View itemView = getLayoutInflater().inflate(R.layout.activity_equipment_item, null);
                            TextView name = (TextView) itemView.findViewById(R.id.equipment_item_name);
                            TextView desc = (TextView) itemView.findViewById(R.id.equipment_item_desc);

                            // Cores are numbered from 0, so a 4-core device shows CPU0 to CPU3,
                            // each with the equipment_stop text until refreshed.
                            name.setText("CPU" + i);
                            desc.setText(R.string.equipment_stop);
                            cpuNameViews[i] = name;
                            cpuDescViews[i] = desc;
                            nextView.addView(itemView);
                        }
                    }

                    nextView.setVisibility(View.VISIBLE);
                    nextButton.setSelected(true);
                    // The first refresh runs one second after the list opens.
                    handler.postDelayed(refreshTask, 1000);

                } else {
                    // Reached on close, or when no cores have been counted yet, in which case the
                    // list stays hidden.
                    nextView.setVisibility(View.GONE);
                    nextButton.setSelected(false);
                    // Removes any pending refresh so updates stop while the list is closed.
                    handler.removeCallbacks(refreshTask);
                }
                break;
            }
        }
    }

    @Override
    public final void onBatteryChanged(ScanConfig config) {
        // A null config leaves all battery rows unchanged.
        if (config != null) {
            // Health codes 2 to 5 each pick a message; any other code shows unknown.
            switch (config.getHealth()) {
                case 2: {
                    infoViews[11].setText(R.string.battery_good);
                    break;
                }

                case 3: {
                    infoViews[11].setText(R.string.battery_superhot);
                    break;
                }

                case 4: {
                    infoViews[11].setText(R.string.battery_runs_out);
                    break;
                }

                case 5: {
                    infoViews[11].setText(R.string.battery_hv);
                    break;
                }

                default: {
                    infoViews[11].setText(R.string.unknown);
                    break;
                }
            }

            // PowerProfile reads the battery capacity in mAh from the system power profile.
            double capacity = new PowerProfile(this).getBatteryCapacity();
            double remaining = capacity / 100D;
            // Example: 3000 mAh at 40 percent gives 30 * 40 = 1200, shown as "1200mAh / 40%".
            remaining *= config.getPercent();
            infoViews[12].setText((int) remaining + "mAh / " + config.getPercent() + "%");
            infoViews[13].setText((int) capacity + "mAh");

            DecimalFormat df = new DecimalFormat("###.0");
            // Voltage arrives in millivolts, so 4200 becomes "4.2V".
            infoViews[14].setText(df.format(config.getVoltage() / 1000F) + "V");
            // Temperature is in tenths of a degree; 315 shows as "31°C" after integer division.
            infoViews[15].setText(config.getTemperature() / 10 + "°C");
            // Status 2 or 5 shows battery_status_0; every other status shows battery_status_1.
            if ((config.getStatus() != 2) && (config.getStatus() != 5)) {
                infoViews[16].setText(R.string.battery_status_1);

            } else {
                infoViews[16].setText(R.string.battery_status_0);
            }

            infoViews[17].setText("" + config.getTechnology());
        }
    }


    @Override
    public void onBackPressed() {
        // Pending refreshes are removed before the screen closes.
        handler.removeCallbacks(refreshTask);
        super.onBackPressed();
    }
}
