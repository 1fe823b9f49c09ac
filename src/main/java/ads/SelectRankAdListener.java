/*
 * Ad callbacks for the rank selection screen that only update the shared AdManager.adLoaded flag:
 * true on a load, false on a failure; other events are left empty.
 */
package ads;

import app.ads.state.AdManager;
import com.drarovex.tools.emote.ffroyaldance.activities.SelectRankActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class SelectRankAdListener extends AdListener {

    /**
     * No reference to the activity is kept.
     */
    public SelectRankAdListener(SelectRankActivity selectRankActivity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // A later failure overrides an earlier successful load.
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
