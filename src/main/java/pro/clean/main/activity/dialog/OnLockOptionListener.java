/*
 * Callback through which AppLockPopup reports an option code with an enabled flag.
 */
package pro.clean.main.activity.dialog;

public interface OnLockOptionListener {
    void onOptionChanged(int option, boolean enabled);
}
