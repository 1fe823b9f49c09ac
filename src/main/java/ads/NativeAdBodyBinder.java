/*
 * Writes the native ad's body into the TextView and returns the ad view's registered
 * call-to-action view, the next view to fill.
 */
package ads;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;

public final class NativeAdBodyBinder {

    public static View bindBody(NativeAd nativeAd, TextView textView, NativeAdView adView) {
        textView.setText(nativeAd.getBody());
        // Throws NullPointerException if no call-to-action view was registered on the ad view.
        return Objects.requireNonNull(adView.getCallToActionView());
    }
}
