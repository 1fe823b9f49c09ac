// A stand-in for the Google Mobile Ads SDK interface MediaContent (the SDK is not served here).
package com.google.android.gms.ads;

/**
 * Declares none of the SDK interface's methods.
 */
public interface MediaContent {
}
