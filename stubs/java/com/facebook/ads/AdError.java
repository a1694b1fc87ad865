package com.facebook.ads;

/**
 * Stand-in for the ad network SDK's error, carrying the reason as a message.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
