/*
 * Supplies the event callbacks for a screen's native ad request. Each override either defers to
 * AdListener or only reads from its argument.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * The AdListener of a screen's native ad load. Every callback only passes to super and a failed
 * load only reads its message, so the screen's native flag stays as it is. It leaves
 * AdManager.adLoaded, the banner flag, alone. The activity argument is unused.
 */
public class NativeAdListener extends AdListener {

    public NativeAdListener(Activity activity) {
    }

    /**
     * Click, impression, load and open events keep AdListener's default handling.
     */
    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        loadAdError.getMessage();
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}
