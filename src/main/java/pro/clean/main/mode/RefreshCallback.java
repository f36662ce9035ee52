/*
 * Notified by LoadGroupsTask after it refreshes LockModeManager's groups and locked apps.
 */
package pro.clean.main.mode;

public interface RefreshCallback {
    void onChanged();
}
