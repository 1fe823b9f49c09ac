/*
 * For the normal emote screen, a load sets the shared AdManager.adLoaded flag to true and a
 * failure sets it to false; the remaining callbacks are empty.
 */
package ads;

import app.ads.state.AdManager;
import com.drarovex.tools.emote.ffroyaldance.activities.NormalEmoteActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class NormalEmoteAdListener extends AdListener {

    /**
     * The activity argument is unused, so instances are interchangeable.
     */
    public NormalEmoteAdListener(NormalEmoteActivity normalEmoteActivity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // The newest event wins, even over a load reported earlier.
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
