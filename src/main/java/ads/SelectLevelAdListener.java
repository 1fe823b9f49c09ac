/*
 * Ad callbacks for the level selection screen that only update the shared AdManager.adLoaded flag:
 * true when an ad loads, false when loading fails.
 */
package ads;

import app.ads.state.AdManager;
import com.drarovex.tools.emote.ffroyaldance.activities.SelectLevelActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class SelectLevelAdListener extends AdListener {

    /**
     * The activity argument is ignored, so nothing is held per instance.
     */
    public SelectLevelAdListener(SelectLevelActivity selectLevelActivity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // The flag follows the latest load result, whether success or failure.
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
