/*
 * Sets the button text to the ad's call to action and returns the ad's icon image for the icon
 * step.
 */
package ads;

import android.widget.Button;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdCallToActionBinder {

    public static NativeAd.Image bindCallToAction(NativeAd nativeAd, Button button) {
        button.setText(nativeAd.getCallToAction());
        return nativeAd.getIcon();
    }
}
