/*
 * For the category selection screen, stores whether the latest ad load worked in the shared
 * AdManager.adLoaded flag, true on load and false on failure; open, click and close are empty.
 */
package ads;

import app.ads.state.AdManager;
import com.drarovex.tools.emote.ffroyaldance.activities.SelectCategoryActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class SelectCategoryAdListener extends AdListener {

    /**
     * The activity is not stored; the class keeps no fields.
     */
    public SelectCategoryAdListener(SelectCategoryActivity selectCategoryActivity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // A failure replaces an earlier true with false.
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
