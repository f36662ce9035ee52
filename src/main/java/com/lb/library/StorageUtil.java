package com.lb.library;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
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
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        if (Build.VERSION.SDK_INT >= 19) {
            // Entry 0 is the primary volume; each further entry is this app's folder on another
            // volume, e.g. "/storage/1234-5678/Android/data/<package>/files".
            File[] dirs = context.getExternalFilesDirs(null);
            for (int i = 1; i < dirs.length; i++) {
                if (dirs[i] == null || !Environment.MEDIA_MOUNTED.equals(Environment.getStorageState(dirs[i]))) {
                    continue;
                }
                String path = dirs[i].getAbsolutePath();
                int end = path.indexOf("/Android/data/");
                if (end > 0) {
                    path = path.substring(0, end);
                }
                if (!paths.contains(path)) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }

    /**
     * Total RAM in bytes, from the "MemTotal: 123456 kB" line of /proc/meminfo; 0 when it cannot
     * be read.
     */
    public static long getTotalMemory() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal")) {
                    String kb = line.substring(line.indexOf(':') + 1, line.indexOf('k')).trim();
                    return Long.parseLong(kb) * 1024;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(reader);
        }
        return 0;
    }
}
