// Stand-in for the outside app-wall service's settings. No app wall or ad is shown and nothing
// goes to a network; the settings are not used.
package com.ijoysoft.appwall;

public final class AppWallOptions {

    public AppWallOptions enablePopup() {
        return this;
    }

    public AppWallOptions enableNotification() {
        return this;
    }
}
