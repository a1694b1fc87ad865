package com.google.android.gms.ads;

/**
 * Stand-in for the mobile ads SDK's listener (the SDK is not served here): every callback is
 * empty, so the app overrides what it needs.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
