/*
 * Stores the app's settings in one private SharedPreferences file through typed getters and
 * setters: feature switches, lock options, a security question and answer, stored times, a
 * reminder interval and the big-file filter flags. Each setter writes one key; all but the two
 * question setters use commit, which writes synchronously on the calling thread, while those two
 * use apply, which returns at once. Getters fall back to fixed defaults when a key is absent, so
 * on first run message notifications, rubbish clean and both lock options read as on.
 */
package pro.clean.main.util;

import android.content.Context;
import android.content.SharedPreferences;

import pro.clean.main.model.FeatureFlags;

/**
 * 参数存取
 */
public final class AppPrefs {
    private final SharedPreferences prefs;
    /**
     * These strings are the stored key names; renaming one leaves values saved under the old name
     * unread.
     */
    private static final String KEY_RUBBISH_TIME = "key_rubbish_time", KEY_NOTIFI_MESSAGE = "key_notifi_message",
            KEY_LEVITATE_WINDOW = "key_levitate_window", KEY_STORAGE_LACK = "key_storage_lack",
            KEY_POWER_TIME = "key_power_time", KEY_COOLING_TIME = "key_cooling_time", KEY_CLEAN_REMIND_TIME = "key_clean_remind_time",
            KEY_RUBBISH_CLEAN = "key_rubbish_clean", KEY_DESKTOP_DISPLAY = "key_desktop_display", KEY_SPEED_TIME = "key_speed_time",
            KEY_FLOAT_POINT = "key_float_point", KEY_NOTIFI_RUNING = "key_notifi_runing", KEY_CLEAN_REMIND_DAY = "key_clean_remind_day",
            KEY_NOTIFI_MESSAGE_TYPE = "key_notifi_message_type", KEY_NOTIFICATION_SWITCH = "key_notification_switch"/** 权限通知开关 */
    ,KEY_APP_LOCK_PASSWORD="key_app_lock_password"
            ,KEY_APP_LOCK_GESTURE="key_app_lock_gesture"
            ,KEY_APP_LOCK_TIMELY="key_app_lock_timely"
            ,KEY_BIGFILE_FILTER_TYPE="key_bigfile_filter_type" /**大文件扫描在横屏时已过滤类型*/
            ,KEY_QUESTION_VALUE="key_question_value"
            ,KEY_QUESTION_ANSWER="key_question_answer"
            ,KEY_BIGFILE_HINT="key_bigfile_hint";

    public AppPrefs(Context context) {
        // Every instance opens the same named file, so values written through one are seen by the
        // others.
        prefs = context.getSharedPreferences("cleanmastermain_preference", Context.MODE_PRIVATE);
    }

    public void setBigFileFilterType(FeatureFlags info){
        String infoStr =JsonUtils.toJson(info);
        // A null JSON result is stored as an empty string rather than removing the key; how that
        // reads back depends on JsonUtils.fromJson.
        prefs.edit().putString(KEY_BIGFILE_FILTER_TYPE, infoStr==null?"":infoStr).commit();
    }
    public void setBigFileHint(boolean hint){
        prefs.edit().putBoolean(KEY_BIGFILE_HINT, hint).commit();
    }

    public void setLockPassword(String password){
        // Stored exactly as given; getLockPassword returns null until something is saved.
        prefs.edit().putString(KEY_APP_LOCK_PASSWORD, password).commit();
    }
    public String getLockPassword(){
        return prefs.getString(KEY_APP_LOCK_PASSWORD, null);
    }

    public void setAppLockGesture(boolean open){
        prefs.edit().putBoolean(KEY_APP_LOCK_GESTURE, open).commit();
    }

    public boolean isAppLockGesture(){
        // Defaults to true, so the gesture option is on until turned off.
        return prefs.getBoolean(KEY_APP_LOCK_GESTURE,true);
    }

    public void setAppLockTimely(boolean open){
        prefs.edit().putBoolean(KEY_APP_LOCK_TIMELY, open).commit();
    }

    public boolean isAppLockTimely(){
        // Also defaults to true when never written.
        return prefs.getBoolean(KEY_APP_LOCK_TIMELY, true);
    }

    public void setQuestionValue(String value){
        // apply updates the in-memory value at once and writes to disk later, so reads through
        // this file see it immediately.
        prefs.edit().putString(KEY_QUESTION_VALUE,value).apply();
    }

    public String getQuestionValue(){
        // Null until a question is saved; the answer is kept separately under its own key.
        return prefs.getString(KEY_QUESTION_VALUE,null);
    }

    public void setQuestionAnswer(String answer){
        prefs.edit().putString(KEY_QUESTION_ANSWER,answer).apply();
    }

    public String getQuestionAnswer(){
        return prefs.getString(KEY_QUESTION_ANSWER,null);
    }
    /**
     * 或取大文件默认需要过滤的类型
     * @return
     */
    public FeatureFlags getBigFileFilterType(){
        // Null when nothing was saved; that value goes straight to JsonUtils.fromJson, which
        // decides what a missing filter becomes.
        String str = prefs.getString(KEY_BIGFILE_FILTER_TYPE, null);
        return JsonUtils.fromJson(str);
    }

    /**
     * 是否显示大文件横屏操作提示
     * @return
     */
    public boolean isBigFileHint(){
        // The hint flag reads false until set.
        return prefs.getBoolean(KEY_BIGFILE_HINT,false);
    }

    /**
     * 信息推送是否在运行
     * @param isRuning
     */
    public void setNotifiRuning(boolean isRuning) {
        prefs.edit().putBoolean(KEY_NOTIFI_RUNING, isRuning).commit();
    }

    public boolean isNotifiRuning() {
        return prefs.getBoolean(KEY_NOTIFI_RUNING, false);
    }

    /**
     * 设置类型
     */
    public void setNotifiMessageType(int type) {
        prefs.edit().putInt(KEY_NOTIFI_MESSAGE_TYPE, type).commit();
    }

    /**
     * 获取类型
     */
    public int getNotifiMessageType() {
        // Returns 0 until a type is saved; this class gives the numbers no meaning.
        return prefs.getInt(KEY_NOTIFI_MESSAGE_TYPE, 0);
    }

    /**
     * 信息推送开关
     * @param open
     */
    public void setNotifiMessage(boolean open) {
        prefs.edit().putBoolean(KEY_NOTIFI_MESSAGE, open).commit();
    }

    public boolean isNotifiMessage() {
        // Defaults to true, unlike isNotificationSwitch, which defaults to false.
        return prefs.getBoolean(KEY_NOTIFI_MESSAGE, true);
    }

    public String getFloatPoint() {
        // Kept as a string and null until set; its format is whatever the caller wrote.
        return prefs.getString(KEY_FLOAT_POINT, null);
    }

    public void setFloatPoint(String point) {
        prefs.edit().putString(KEY_FLOAT_POINT, point).commit();
    }

    /**
     * 垃圾清理开关
     * @param open
     */
    public void setRubbishClean(boolean open) {
        prefs.edit().putBoolean(KEY_RUBBISH_CLEAN, open).commit();
    }

    public boolean isRubbishClean() {
        // Defaults to true.
        return prefs.getBoolean(KEY_RUBBISH_CLEAN, true);
    }

    /**
     * 桌面悬浮开关
     * @param display
     */
    public void setDesktopDisplay(boolean display) {
        prefs.edit().putBoolean(KEY_DESKTOP_DISPLAY, display).commit();
    }

    public boolean isDesktopDisplay() {
        // Off by default, as are the storage, notification-switch and window options below.
        return prefs.getBoolean(KEY_DESKTOP_DISPLAY, false);
    }

    /**
     * 存储不足提醒开关
     * @param lack
     */
    public void setStorageLack(boolean lack) {
        prefs.edit().putBoolean(KEY_STORAGE_LACK, lack).commit();
    }

    public boolean isStorageLack() {
        return prefs.getBoolean(KEY_STORAGE_LACK, false);
    }

    /**
     * 通知栏开关
     * @param sw
     */
    public void setNotificationSwitch(boolean sw) {
        prefs.edit().putBoolean(KEY_NOTIFICATION_SWITCH, sw).commit();
    }

    public boolean isNotificationSwitch() {
        return prefs.getBoolean(KEY_NOTIFICATION_SWITCH, false);
    }

    /**
     * 悬浮窗开关
     * @param window
     */
    public void setLevitateWindow(boolean window) {
        prefs.edit().putBoolean(KEY_LEVITATE_WINDOW, window).commit();
    }

    public boolean isLevitateWindow() {
        return prefs.getBoolean(KEY_LEVITATE_WINDOW, false);
    }

    public void setRubbishTime(long val) {
        // The time setters store raw longs with no unit fixed here; each getter returns 0 until
        // first written.
        prefs.edit().putLong(KEY_RUBBISH_TIME, val).commit();
    }

    public long getRubbishTime() {
        return prefs.getLong(KEY_RUBBISH_TIME, 0);
    }

    public void setSpeedTime(long speed) {
        prefs.edit().putLong(KEY_SPEED_TIME, speed).commit();
    }

    public long getSpeedTime() {
        return prefs.getLong(KEY_SPEED_TIME, 0L);
    }

    public void setPowerTime(long val) {
        prefs.edit().putLong(KEY_POWER_TIME, val).commit();
    }

    public long getPowerTime() {
        return prefs.getLong(KEY_POWER_TIME, 0);
    }

    /**
     * 冷却降温时间记录
     */
    public void setCoolingTime(long val) {
        prefs.edit().putLong(KEY_COOLING_TIME, val).commit();
    }

    public long getCoolingTime() {
        return prefs.getLong(KEY_COOLING_TIME, 0);
    }

    /**
     * 清理权限通知时间戳
     */
    public void setCleanRemindTime(long stamp) {
        prefs.edit().putLong(KEY_CLEAN_REMIND_TIME, stamp).commit();
    }

    public long getCleanRemindTime() {
        return prefs.getLong(KEY_CLEAN_REMIND_TIME, 0);
    }

    /**
     * 多少天补充通知一次
     * @param day
     */
    public void setCleanRemindDay(int day) {
        prefs.edit().putInt(KEY_CLEAN_REMIND_DAY, day).commit();
    }

    /**
     * 多少天补充通知一次
     */
    public int getCleanRemindDay() {
        // Defaults to 3 when never set; the setter accepts any int, including 0 or negatives.
        return prefs.getInt(KEY_CLEAN_REMIND_DAY, 3);
    }

}
