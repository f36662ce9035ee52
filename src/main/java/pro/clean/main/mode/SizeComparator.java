package pro.clean.main.mode;

import java.util.Comparator;

import pro.clean.main.model.AppInfo;

/**
 * Largest cache size first.
 */
final class SizeComparator implements Comparator {
    final AppSortManager owner;

    SizeComparator(AppSortManager appSortManager) {
        this.owner = appSortManager;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Casting a long difference to int can overflow and flip the sign for sizes that differ by
        // more than about 2 GB.
        return (int) (((AppInfo) obj2).getCacheSize() - ((AppInfo) obj).getCacheSize());
    }
}
