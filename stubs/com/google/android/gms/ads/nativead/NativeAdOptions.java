// A stand-in for the Google Mobile Ads SDK class NativeAdOptions (the SDK is not served here).
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {

        /**
         * Builds options with no settings; the SDK's builder has setters such as
         * setAdChoicesPlacement.
         */
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
