package com.lb.library;

import java.io.File;

public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Deletes a file or an empty folder. Returns whether it was deleted.
     */
    public static boolean delete(File file) {
        return file.delete();
    }

    /**
     * The file name without folder and extension: "/sd/a/x.txt" gives "x".
     */
    public static String getFileNameNoExtension(String path) {
        return FileHelper.getBaseName(path);
    }
}
