package com.facebook.ads;

/**
 * Stand-in for the ad network SDK's ad type (the SDK is not served here): the object the
 * listener callbacks receive.
 */
public interface Ad {
}
