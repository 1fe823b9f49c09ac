/*
 * Sets the ad unit id on the AdView and returns a default AdRequest; actually loading it is left
 * to the caller.
 */
package ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public final class AdViewRequestFactory {

    public static AdRequest buildRequest(AdView adView, String adUnitId) {
        adView.setAdUnitId(adUnitId);
        return new AdRequest.Builder().build();
    }
}
