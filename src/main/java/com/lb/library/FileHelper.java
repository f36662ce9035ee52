package com.lb.library;

import java.io.File;

/**
 * Path helpers.
 */
public final class FileHelper {

    private FileHelper() {
    }

    /**
     * False for a null path.
     */
    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Makes the path ready to be written: creates the missing parent folders and, when
     * deleteExisting is true, deletes a file already there.
     */
    public static void prepareFile(String path, boolean deleteExisting) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (deleteExisting && file.exists()) {
            file.delete();
        }
    }

    /**
     * The file name without folder and extension: "/sd/a/x.tar.gz" gives "x.tar".
     */
    public static String getBaseName(String path) {
        // getName drops the folders first, so a dot in a folder name is never taken for the
        // extension: "/a.b/c" gives "c".
        String name = new File(path).getName();
        // Only the last dot counts; a name starting with its only dot, like ".nomedia", gives an
        // empty base name.
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }

    /**
     * The extension with its dot: "/sd/a/x.jpg" gives ".jpg"; "" when the name has no dot.
     */
    public static String getExtension(String path) {
        String name = new File(path).getName();
        // Same split as getBaseName, so base name plus extension always gives back the file name:
        // ".nomedia" gives ".nomedia".
        int dot = name.lastIndexOf('.');
        return dot == -1 ? "" : name.substring(dot);
    }
}
