/*
 * Shows a pattern lock screen that either checks a drawn pattern against the stored one or sets a
 * new pattern by having it drawn twice. The current step is a state kept by the base class: 0
 * checks, 1 takes the first drawing and 2 the confirming one, and onResultState maps each state to
 * a prompt. Wrong checks raise a failure counter held statically in MyApplication, so the count
 * outlives this screen. The countdown singleton calls back onTick and onFinish, and while it runs
 * the pattern view takes no touches. The more button opens a popup with a checkbox showing
 * clearCache and an entry handled by LockQuestionListener.
 */
package pro.clean.main.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import pro.clean.main.activity.base.ActivityBaseDeblock;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.model.AppInfo;
import pro.clean.main.util.CountdownController;
import pro.clean.main.util.CountdownListener;
import pro.clean.main.util.ToastUtil;
import pro.clean.main.view.LockPattern;
import pro.clean.main.view.PatternListener;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public class ActivityLock extends ActivityBaseDeblock implements CountdownListener, PatternListener {
    private Handler handler = new Handler();
    private ImageView moreButton;
    private ImageView iconView;
    TextView messageView;
    LockPattern lockPattern;
    PopupWindow popupWindow;
    /**
     * Holds the first drawing in set mode until the second drawing is compared with it.
     */
    private String firstInput;
    private Vibrator vibrator;
    /**
     * Read once in onCreate, so a password saved later on this screen does not change it.
     */
    private String savedPassword;
    /**
     * Number of wrong checks after which the prompt switches from a remaining-count message to the
     * final error text.
     */
    int maxErrors = 5;

    /**
     * 倒计时结束
     */
    @Override
    public final void onFinish() {
        // Resetting the shared counter first means the next wrong check again shows maxErrors - 1
        // remaining.
        MyApplication.failedAttempts = 0;
        lockPattern.clearPattern();
        lockPattern.setTouchEnabled(true);
        messageView.setText(R.string.lock_message_03);
        CountdownController.getInstance().stop();
    }

    /**
     * 倒计时
     */
    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, so 29,500 ms left shows 29 seconds.
        messageView.setText(getString(R.string.lock_input_retry, millisUntilFinished / 1000));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK hides the app icon and takes input again (the base class has
        // stopped a running countdown); any other result leaves the screen as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            iconView.setVisibility(View.GONE);
            lockPattern.setTouchEnabled(true);
        }
    }

    /**
     * 连接的点少于4个时提示输入错误
     */
    @Override
    public final void onInvalidCount(int count) {
        // Only patterns with fewer than 4 dots are handled here; a count of 4 or more does nothing
        // in this method.
        if (count < 4) {
            vibrator.vibrate(500);
            lockPattern.showError();
            messageView.setText(R.string.lock_input_error_01);
            messageView.postDelayed(new LockStatusRunnable(this), 800L);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //更多
            case R.id.applock_more:
                View view = getLayoutInflater().inflate(R.layout.activity_lock_popupwindow, null);
                //点面按钮 文字描述
                LinearLayout dotcheckLayout = (LinearLayout) view.findViewById(R.id.lock_popwin_check);
                //点击复选按钮
                ImageView checkedbox = (ImageView) view.findViewById(R.id.lock_popwin_check_icon);
                // clearCache is not declared in this class, so the checkbox state comes from the
                // base class.
                checkedbox.setSelected(clearCache);
                //忘记密码
                LinearLayout forgetLayout = (LinearLayout) view.findViewById(R.id.lock_popwin_forget);
                //弹窗
                if (popupWindow == null) {
                    // measure(0, 0) passes unspecified specs, so the popup takes the check row's
                    // natural width; the window is built only on the first click and reused
                    // afterwards.
                    dotcheckLayout.measure(0, 0);
                    popupWindow = new PopupWindow(view, dotcheckLayout.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, true);
                }
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                //点击外部自动关闭
                popupWindow.setOutsideTouchable(true);
                dotcheckLayout.setOnClickListener(new LockToggleListener(this, checkedbox));
                //点击监听器
                forgetLayout.setOnClickListener(new LockQuestionListener(this));
                int[] location = new int[2];
                moreButton.getLocationOnScreen(location);
                // location[1] is the Y coordinate on screen; the popup sits 10 px from the right,
                // just below the button.
                popupWindow.showAtLocation(view, Gravity.RIGHT | Gravity.TOP, 10, location[1] + moreButton.getHeight());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        // Registering this screen as listener lets a countdown started before this screen was
        // created keep reporting to it.
        CountdownController.getInstance().setListener(this);
        savedPassword = MyApplication.appConfig.getLockPassword();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        moreButton = (ImageView) findViewById(R.id.applock_more);
        iconView = (ImageView) findViewById(R.id.applock_icon);
        messageView = (TextView) findViewById(R.id.applock_message);
        lockPattern = (LockPattern) findViewById(R.id.applock_lockview);
        lockPattern.setColorTheme(MyApplication.appConfig.isAppLockGesture());
        lockPattern.setOnPatternListener(this);
        moreButton.setOnClickListener(this);
        AppInfo info = getStartItem();
        if (info != null) {
            iconView.setImageDrawable(info.getIcon());
        }
        // A running countdown means the lockout is still on, so input stays off and the prompt is
        // left to onTick; otherwise operationType 1 starts the set-pattern flow and any other
        // value starts a check.
        if (CountdownController.getInstance().isRunning()) {
            lockPattern.setTouchEnabled(false);
        } else {
            setResultState(operationType == 1 ? 1 : 0);
        }
    }

    @Override
    protected final void onResultState(int state) {
        switch (state) {
            case 0://验证
                messageView.setText(R.string.lock_message_03);
                break;
            case 1://首次输入
                messageView.setText(R.string.lock_message_01);
                break;
            case 2://再次输入
                messageView.setText(R.string.lock_message_02);
                break;
        }
    }

    /**
     * 完成输入
     */
    @Override
    public final void onPatternComplete(String inputCode) {
        // Example in check mode with maxErrors 5: the second wrong pattern sets failedAttempts to
        // 2 and shows 3 remaining, and the fifth shows the final error text.
        switch (getResultState()) {
            case 0://验证
                //如果与设定密码相同
                if (inputCode.equals(savedPassword)) {
                    // Nothing reads finishing; finishWithResult decides the result by itself.
                    finishing = true;
                    finishWithResult();
                } else {
                    //否则输入密码错误
                    vibrator.vibrate(500);
                    lockPattern.showError();
                    MyApplication.failedAttempts++;
                    if (MyApplication.failedAttempts < maxErrors) {
                        messageView.setText(getString(R.string.lock_input_error_03, maxErrors - MyApplication.failedAttempts));
                    } else {
                        messageView.setText(R.string.lock_input_error_02);
                    }
                    messageView.postDelayed(new LockCheckRunnable(this), 800L);
                }
                break;
            case 1: //首次输入
                // The first drawing is stored without further checks here; state 2 then asks for
                // the same pattern again.
                firstInput = inputCode;
                lockPattern.clearPattern();
                setResultState(2);
                break;
            case 2://再次输入
                // A match stores the pattern as the new password and ends the screen; a mismatch
                // drops back to state 1, so both drawings must be redone and firstInput is
                // overwritten by the next one.
                if (inputCode.equals(firstInput)) {
                    lockPattern.clearPattern();
                    ToastUtil.showToast(this, R.string.lock_input_success);
                    MyApplication.appConfig.setLockPassword(inputCode);
                    finishWithResult();
                } else {
                    vibrator.vibrate(500);
                    lockPattern.showError();
                    setResultState(1);
                    messageView.postDelayed(new LockResetRunnable(this), 800L);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any messages and callbacks still queued on this handler before the activity is
        // torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
