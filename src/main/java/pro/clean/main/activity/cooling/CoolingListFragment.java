/*
 * Shows the measured temperature and the running apps found by the cooling scan, and lets the user
 * pick which to stop. onCreateView sets the temperature readout, sizes the hint image, and
 * installs CoolingListAdapter over the activity's items when any exist. The button switches the
 * activity to fragment 2 only if at least one app is still selected.
 */
package pro.clean.main.activity.cooling;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lb.library.ScreenUtil;

import java.util.List;

import pro.clean.main.activity.CoolingActivity;
import pro.clean.main.activity.base.BaseFragment2;
import pro.clean.main.model.AppInfo;
import pro.clean.main.util.AnimationHelper;
import pro.clean.main.util.DeviceUtil;
import pro.clean.main.util.ToastUtil;
import pro.clean.main.view.AssembleView;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class CoolingListFragment extends BaseFragment2 {
    /**
     * The temperature is mapped to a message: 36 and above is high, 15 to 35 is normal, and
     * anything below 15, including negatives, is lower. For example, 20 is normal.
     */
    private static int temperatureLevel(int temperature) {
        return temperature >= 36 ? R.string.cooling_high : temperature >= 15 && temperature < 36 ? R.string.cooling_normal : R.string.cooling_lower;
    }

    private AssembleView assembleView;

    private TextView button;

    private GridView gridView;

    private ImageView hintImage;

    /**
     * Updates the number and the level message together, so they always match.
     */
    public final void setTemperature(int temperature) {
        assembleView.setNumber(temperature);
        assembleView.setMessage(temperatureLevel(temperature));
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.cooling_list_button:
                // Stops at the first app whose hasData flag is still set.
                boolean hasSelected = false;
                for (AppInfo data : (List<AppInfo>) ((CoolingActivity) activity).items) {
                    if (data.isHasData()) {
                        hasSelected = true;
                        break;
                    }
                }

                if (hasSelected) {
                    ((CoolingActivity) activity).showFragment(2);
                } else {
                    ToastUtil.showToast(activity, R.string.cooling_list_selected);
                }
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.fragment_cooling_list, viewgroup, false);
        button = (TextView) view.findViewById(R.id.cooling_list_button);
        button.setOnClickListener(this);
        assembleView = (AssembleView) view.findViewById(R.id.cooling_list_assemble);
        hintImage = (ImageView) view.findViewById(R.id.cooling_list_hint_image);
        gridView = (GridView) view.findViewById(R.id.cooling_list_gridView);
        gridView.setEmptyView(view.findViewById(R.id.cooling_list_empty));
        // 平板显示 6 列
        if (DeviceUtil.isLargeScreen(activity)) {
            // Other screens keep the column count from the layout.
            gridView.setNumColumns(6);
        }

        assembleView.setNumber(((CoolingActivity) activity).temperature);
        assembleView.setSuffix("℃");
        assembleView.setMessage(temperatureLevel(((CoolingActivity) activity).temperature));
        // The hint image is made a square one third of the screen width, e.g. 360 by 360 on a
        // 1080-wide screen.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hintImage.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(activity) / 3;
        layoutParams.height = layoutParams.width;
        hintImage.setLayoutParams(layoutParams);
        List items = ((CoolingActivity) activity).items;
        // Without items the grid shows its empty view and the button is hidden.
        if (items != null && items.size() > 0) {
            gridView.setAdapter(new CoolingListAdapter(this, items));
            AnimationHelper.startFadeIn(activity, button);
        } else {
            button.setVisibility(View.GONE);
        }
        return view;
    }

}
