/*
 * Shows the current level as an arc with a duration label and, from its button, picks the next
 * stage. The level and displayed value are read from PowerActivity when the view is built, and
 * showLevel can redraw them afterwards.
 */
package pro.clean.main.activity.power.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pro.clean.main.activity.PowerActivity;
import pro.clean.main.activity.base.BaseFragment2;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.util.TimeFormatter;
import pro.clean.main.view.ArcProgressBar;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class PowerLevelFragment extends BaseFragment2 {
    private ArcProgressBar levelProgressBar;

    /**
     * Needs onCreateView to have run first, since that is where levelProgressBar is set.
     */
    public final void showLevel(int level, float displayedValue) {
	String levelStr = TimeFormatter.formatDuration(activity,
		displayedValue);
	levelProgressBar.setProgress(level, levelStr);
    }

    @Override
    public final void onClick(View v) {
	switch (v.getId()) {
	case R.id.level_button: {
	    // CleanTask stores the power time when a clean starts; if this check on it passes the flow
	    // goes to stage 1, otherwise the run is marked interrupted and skips straight to stage 3.
	    if (TimeFormatter.isOverTwoMinutes(
			MyApplication.appConfig.getPowerTime())) {
	    	((PowerActivity) activity).showStage(1);
	    }
	    else
	    {
	    	((PowerActivity) activity).interrupted = true;
	    	((PowerActivity) activity).showStage(3);
	    }
	}

	}
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	View contentView = inflater.inflate(R.layout.fragment_power_level,
		container, false);
	View btnView = contentView.findViewById(R.id.level_button);
	btnView.setOnClickListener(this);

	levelProgressBar = (ArcProgressBar) contentView
		.findViewById(R.id.level_progressBar);

	showLevel(
		((PowerActivity) activity).getLevel(),
		((PowerActivity) activity).getDisplayedValue());

	return contentView;
    }
}
