/*
 * Click handler shared by the controls of the big floating window, where the index passed in picks
 * the action. Index -1 opens settings. Indexes 0 to 3 open the four feature activities, in the
 * order of FloatBigView's item arrays. Index -2, used for the dim background, launches nothing and
 * only closes the window.
 */
package pro.clean.main.activity.floating;

import android.content.Intent;
import android.view.View;

import pro.clean.main.activity.CoolingActivity;
import pro.clean.main.activity.RubbishActivity;
import pro.clean.main.activity.SaftwareActivity;
import pro.clean.main.activity.SettingsActivity;
import pro.clean.main.activity.SpeedActivity;

/**
 * 拦截View点击事件的监听器
 */
final class FloatBigClickListener implements View.OnClickListener {

    final FloatBigView owner;
    private int index;

    public FloatBigClickListener(FloatBigView view, int index) {
        this.owner = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Every launch sets FLAG_ACTIVITY_NEW_TASK, which lets startActivity work from a context
        // that is not an activity.
        switch (index) {
            case -2:
                break;
            case -1:
                intent.setClass(owner.context, SettingsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                owner.context.startActivity(intent);
                break;

            case 0:
                intent.setClass(owner.context, RubbishActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                owner.context.startActivity(intent);
                break;
            case 1:
                intent.setClass(owner.context, SpeedActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                owner.context.startActivity(intent);
                break;
            case 2:
                intent.setClass(owner.context, SaftwareActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                owner.context.startActivity(intent);
                break;
            case 3:
                intent.setClass(owner.context, CoolingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                owner.context.startActivity(intent);
                break;
            // Any other index returns before the hide call below, so the click is ignored
            // entirely.
            default:
                return;
        }
        // Reached for -2 as well as for every launching case, so a tap on the background closes
        // the big window.
        FloatWindowManager.getInstance().hideBigWindow();
    }
}
