/*
 * Shows the ad icon's drawable in the ImageView and applies the given visibility to the ad view's
 * icon view; the ad must have an icon and the view an icon view.
 */
package ads;

import android.widget.ImageView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdIconBinder {

    public static void bindIcon(NativeAd nativeAd, ImageView imageView, NativeAdView adView, int iconVisibility) {
        imageView.setImageDrawable(nativeAd.getIcon().getDrawable());
        adView.getIconView().setVisibility(iconVisibility);
    }
}
