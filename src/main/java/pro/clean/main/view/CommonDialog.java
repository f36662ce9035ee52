package pro.clean.main.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * The app's dialog frame: an untitled dialog on a plain card that shows the given content view,
 * five sixths of the screen wide. A new one is built each time a dialog is shown.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, View content) {
        super(context, R.style.CommonDialog);
        setContentView(content);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Five sixths of the screen width: a 1080 px wide screen gives 900 px.
        params.width = context.getResources().getDisplayMetrics().widthPixels * 5 / 6;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The changed attributes have to be written back before the window takes the new size.
        window.setAttributes(params);
    }
}
