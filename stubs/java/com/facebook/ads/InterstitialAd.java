package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad network SDK's interstitial (the SDK is not served here). It serves no ads:
 * every load is answered with an error, nothing is ever loaded and show does nothing.
 */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No ad is served for placement " + placementId + " (stand-in)"));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
