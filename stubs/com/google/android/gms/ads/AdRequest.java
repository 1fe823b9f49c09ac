// A stand-in for the Google Mobile Ads SDK class AdRequest (the SDK is not served here).
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * The request carries nothing; the SDK's builder also takes keywords and extras.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
