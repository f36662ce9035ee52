/*
 * Called by AppSortManager.notifyChanged whenever its app lists or sort order change.
 */
package pro.clean.main.mode;

public interface UpdateCallback {
    void onChanged();
}
