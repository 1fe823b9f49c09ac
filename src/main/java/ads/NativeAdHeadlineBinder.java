/*
 * Writes the headline text and returns the ad view's registered body view so the body can be bound
 * next.
 */
package ads;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;

public final class NativeAdHeadlineBinder {

    public static View bindHeadline(NativeAd nativeAd, TextView textView, NativeAdView adView) {
        textView.setText(nativeAd.getHeadline());
        // requireNonNull throws at once if no body view was registered.
        return Objects.requireNonNull(adView.getBodyView());
    }
}
