package com.lb.library;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class StorageUtil {

    private StorageUtil() {
    }

    /**
     * The mounted storage roots: the primary one first, then removable volumes. The list is new on
     * each call, may be changed by the caller, and is empty when nothing is mounted.
     */
    public static List<String> getStoragePaths(Context context) {
        List<String> paths = new ArrayList<>();
        // The primary root is added only while mounted, so the list may hold removable roots
        // without it.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Entry 0 is the primary volume; each further entry is this app's folder on another
            // volume, e.g. "/storage/1234-5678/Android/data/<package>/files".
            File[] dirs = context.getExternalFilesDirs(null);
            // Starting at 1 skips the primary volume, which was handled above.
            for (int i = 1; i < dirs.length; i++) {
                // An entry is null when its volume is not available, so it is skipped like an
                // unmounted one.
                if (dirs[i] == null || !Environment.MEDIA_MOUNTED.equals(Environment.getStorageState(dirs[i]))) {
                    continue;
                }
                String path = dirs[i].getAbsolutePath();
                int end = path.indexOf("/Android/data/");
                // end > 0 leaves a path without the marker as it is; with it, the cut gives the
                // volume root, e.g. "/storage/1234-5678".
                if (end > 0) {
                    path = path.substring(0, end);
                }
                // Keeps a root from appearing twice.
                if (!paths.contains(path)) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }
}
