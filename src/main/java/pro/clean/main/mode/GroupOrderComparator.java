/*
 * Puts groups whose selected flag is true ahead of unselected ones; equal flags compare as 0, so
 * the stable Collections.sort keeps their order. Example: a unselected and b selected gives 1.
 */
package pro.clean.main.mode;

import java.util.Comparator;

import pro.clean.main.model.AppGroup;

final class GroupOrderComparator implements Comparator {
    final LockModeManager owner;

    GroupOrderComparator(LockModeManager lockModeManager) {
        this.owner = lockModeManager;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        AppGroup appGroup = (AppGroup) obj;
        AppGroup appGroup2 = (AppGroup) obj2;
        return appGroup2.selected == appGroup.selected ? 0 : (appGroup2.selected || !appGroup.selected) ? 1 : -1;
    }
}
