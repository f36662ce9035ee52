// Stand-in for the outside ad service's settings. No ad is shown and nothing goes to a network;
// the settings are not used.
package com.ijoysoft.ad;

public final class AdConfig {

    public AdConfig enableBanner() {
        return this;
    }

    public AdConfig enableInterstitial() {
        return this;
    }

    public AdConfig enableNative() {
        return this;
    }

    public AdConfig enableFullScreen() {
        return this;
    }

    public AdConfig enableVideo() {
        return this;
    }

    public AdConfig enableExitAd() {
        return this;
    }

    public AdConfig enableLogging() {
        return this;
    }
}
