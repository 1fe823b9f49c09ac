/*
 * Registers the headline, body, call-to-action and icon child views on the NativeAdView by
 * resource id, then returns the headline view for text binding.
 */
package ads;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;

public final class NativeAdViewBinder {

    public static View bindViews(NativeAdView adView,
            int headlineId,
            int bodyId,
            int callToActionId,
            int iconId) {
        // Ids are searched only inside adView; an id not found registers null, and only a null
        // headline is caught, by requireNonNull.
        adView.setHeadlineView(adView.findViewById(headlineId));
        adView.setBodyView(adView.findViewById(bodyId));
        adView.setCallToActionView(adView.findViewById(callToActionId));
        adView.setIconView(adView.findViewById(iconId));
        return Objects.requireNonNull(adView.getHeadlineView());
    }
}
