/*
 * Keeps one lazily created settings object for the whole process, into which the application
 * stores its name through setAppName.
 */
package com.lb.library;

/**
 * Library-wide settings, set once by the application.
 */
public final class LibraryConfig {

    private static LibraryConfig instance;
    private String appName;

    private LibraryConfig() {
    }

    /**
     * Synchronized, so threads calling at the same moment still share one single instance.
     */
    public static synchronized LibraryConfig getInstance() {
        if (instance == null) {
            instance = new LibraryConfig();
        }
        return instance;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }
}
