/*
 * Listener that keeps only success or failure of an ad load, written to the shared
 * AdManager.adLoaded flag; opened, clicked and closed events have no effect.
 */
package ads;

import app.ads.state.AdManager;
import com.drarovex.tools.emote.ffroyaldance.activities.MyEmoteActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class MyEmoteAdListener extends AdListener {

    /**
     * The activity parameter is dropped; nothing is kept per instance.
     */
    public MyEmoteAdListener(MyEmoteActivity myEmoteActivity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // A failed load clears a flag that an earlier load may have set.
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
