// Stand-in for the outside app-wall service's settings. No app wall or ad is shown and nothing
// goes to a network; the settings are only kept.
package com.ijoysoft.appwall;

public final class AppWallOptions {

    private boolean popup;
    private boolean notification;

    public AppWallOptions enablePopup() {
        popup = true;
        return this;
    }

    public AppWallOptions enableNotification() {
        notification = true;
        return this;
    }
}
