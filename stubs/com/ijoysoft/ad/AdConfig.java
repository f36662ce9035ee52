// Stand-in for the outside ad service's settings. No ad is shown and nothing goes to a network;
// the settings are only kept.
package com.ijoysoft.ad;

public final class AdConfig {

    private boolean banner;
    private boolean interstitial;
    private boolean nativeAd;
    private boolean fullScreen;
    private boolean video;
    private boolean exitAd;
    private boolean logging;

    public AdConfig enableBanner() {
        banner = true;
        return this;
    }

    public AdConfig enableInterstitial() {
        interstitial = true;
        return this;
    }

    public AdConfig enableNative() {
        nativeAd = true;
        return this;
    }

    public AdConfig enableFullScreen() {
        fullScreen = true;
        return this;
    }

    public AdConfig enableVideo() {
        video = true;
        return this;
    }

    public AdConfig enableExitAd() {
        exitAd = true;
        return this;
    }

    public AdConfig enableLogging() {
        logging = true;
        return this;
    }
}
