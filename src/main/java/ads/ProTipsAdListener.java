/*
 * Ad callbacks for the pro tips screen that record whether the last ad load succeeded in the
 * shared AdManager.adLoaded flag; open, click and close do nothing.
 */
package ads;

import app.ads.state.AdManager;
import com.drarovex.tools.emote.ffroyaldance.activities.ProTipsActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class ProTipsAdListener extends AdListener {

    /**
     * The activity parameter is discarded, leaving the listener without fields.
     */
    public ProTipsAdListener(ProTipsActivity proTipsActivity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Failure resets the flag that a previous success set.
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
