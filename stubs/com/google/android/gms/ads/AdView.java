// A stand-in for the Google Mobile Ads SDK class AdView (the SDK is not served here).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ends the view: a load still pending answers no listener.
     */
    public void destroy() {
        // The SDK's destroy also frees the view's ad resources; this one only drops the listener.
        adListener = null;
    }

    /**
     * There is no ad server: the load answers "no fill" later on the main thread, to the listener
     * set by then.
     */
    public void loadAd(AdRequest adRequest) {
        // The stored unit id and size are ignored here, while the SDK's load uses both.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
                }
            }
        });
    }
}
