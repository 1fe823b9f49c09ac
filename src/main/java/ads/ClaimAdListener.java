/*
 * Ad callbacks for the claim screen that record only the outcome of a load in the shared
 * AdManager.adLoaded flag; open, click and close events change nothing.
 */
package ads;

import app.ads.state.AdManager;
import com.drarovex.tools.emote.ffroyaldance.activities.ClaimActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class ClaimAdListener extends AdListener {

    /**
     * The activity argument is not stored, so instances hold no state of their own.
     */
    public ClaimAdListener(ClaimActivity claimActivity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // A failure overwrites any earlier success, so the flag reflects the most recent load
        // event.
        AdManager.adLoaded = false;
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoaded() {
        AdManager.adLoaded = true;
    }
}
