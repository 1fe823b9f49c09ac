// A stand-in for the Google Mobile Ads SDK class NativeAd (the SDK is not served here).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

/**
 * No ad server delivers one here; a test builds one from its texts and an icon drawable (null for
 * an ad without an icon).
 */
public class NativeAd {

    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image icon;
    private final MediaContent mediaContent = new MediaContent() {
    };

    public NativeAd(String headline, String body, String callToAction, Drawable icon) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon == null ? null : new Image(icon);
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    /**
     * Each ad carries its own media content; no image or video comes with it here.
     */
    public MediaContent getMediaContent() {
        return mediaContent;
    }

    /**
     * Keeps only a drawable; the SDK's Image also has getUri and getScale.
     */
    public static class Image {

        private final Drawable drawable;

        private Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
