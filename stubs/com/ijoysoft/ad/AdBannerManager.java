// Stand-in for the outside ad service's banner manager. No ad is shown and nothing goes to a
// network: banners stay empty, there is no banner view, and the exit ad is skipped.
package com.ijoysoft.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

public final class AdBannerManager {

    private static AdBannerManager instance;

    private AdBannerManager() {
    }

    public static synchronized AdBannerManager getInstance() {
        if (instance == null) {
            instance = new AdBannerManager();
        }
        return instance;
    }

    /**
     * Nothing to set up.
     */
    public void init(Context context, AdConfig config) {
    }

    /**
     * Leaves the layout empty.
     */
    public void loadBanner(Activity activity, ViewGroup layout) {
    }

    /**
     * No banner is ever loaded, so there is none: callers show nothing.
     */
    public AdView getBannerView() {
        return null;
    }

    /**
     * There is no exit ad to show, so the exit goes on at once: the callback runs, then the
     * activity finishes.
     */
    public void showExitAd(Activity activity, Runnable callback) {
        callback.run();
        activity.finish();
    }
}
