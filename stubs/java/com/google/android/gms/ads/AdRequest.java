package com.google.android.gms.ads;

/**
 * Stand-in for the mobile ads SDK's request, built with {@code new AdRequest.Builder().build()}.
 */
public class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
