// Stand-in for the outside app-wall service. No app wall or ad is shown and nothing goes to a
// network; init has nothing to set up.
package com.ijoysoft.appwall;

import android.content.Context;

public final class AppWallManager {

    private static AppWallManager instance;

    private AppWallManager() {
    }

    public static synchronized AppWallManager getInstance() {
        if (instance == null) {
            instance = new AppWallManager();
        }
        return instance;
    }

    public void init(Context context, AppWallOptions options) {
    }
}
