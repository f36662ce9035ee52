// Stand-in for the outside app-wall service. No app wall or ad is shown and nothing goes to a
// network; init only keeps what it is given.
package com.ijoysoft.appwall;

import android.content.Context;

public final class AppWallManager {

    private static AppWallManager instance;
    private Context context;
    private AppWallOptions options;

    private AppWallManager() {
    }

    public static synchronized AppWallManager getInstance() {
        if (instance == null) {
            instance = new AppWallManager();
        }
        return instance;
    }

    public void init(Context context, AppWallOptions options) {
        this.context = context;
        this.options = options;
    }
}
