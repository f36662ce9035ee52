/*
 * Stops the background processes of the apps selected on the cooling list. onPreExecute, on the UI
 * thread, starts a linear rotation, shows the in-progress text and records the cooling time.
 * doInBackground then stops each selected app in turn, and onPostExecute stops the rotation and
 * shows the success text.
 */
package pro.clean.main.activity.cooling;

import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import java.util.List;

import pro.clean.main.activity.CoolingActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.model.AppInfo;
import pro.clean.main.util.AppIconUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * 停止运行的进程
 */
final class CoolingKillTask extends AsyncTask<Void, Integer, String> {
    final CoolingCompleteFragment fragment;

    CoolingKillTask(CoolingCompleteFragment coolingCompleteFragment) {
        super();
        fragment = coolingCompleteFragment;
    }

    /**
     * 执行结束进程任务
     */
    private String killApps() {
        // Reads the activity's shared list, where hasData marks the apps the user left selected
        // through the lock icon.
        List<AppInfo> infos = ((CoolingActivity) fragment.activity).items;
        for (AppInfo info : infos) {
            if (info.isHasData()) {
                AppIconUtil.killBackgroundProcess(fragment.activity, info.getPackName());
                try {
                    // Pauses half a second after each stop, so four selected apps take at least
                    // two seconds. An interrupt only skips the rest of that pause.
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // There is no result to report; onPostExecute ignores the value.
        return null;
    }

    @Override
    protected final String doInBackground(Void[] params) {
        return killApps();
    }

    @Override
    protected final void onPostExecute(String result) {
        // Ends the rotation started in onPreExecute.
        fragment.image.clearAnimation();
        fragment.text.setText(R.string.cooling_success);
    }

    @Override
    protected final void onPreExecute() {
        Animation rotateAnimation = AnimationUtils.loadAnimation(fragment.activity, R.anim.scan_rotate);
        // 使动画的变化速率恒定
        rotateAnimation.setInterpolator(new LinearInterpolator());
        fragment.image.startAnimation(rotateAnimation);
        fragment.text.setText(R.string.cooling_were);
        // 更新上次温度扫描时间
        MyApplication.appConfig.setCoolingTime(System.currentTimeMillis());
    }
}
