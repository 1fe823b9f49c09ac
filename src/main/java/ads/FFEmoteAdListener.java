/*
 * Ad callbacks for the emote screen that set the shared AdManager.adLoaded flag to true on a load
 * and to false on a failure; other events are ignored.
 */
package ads;

import app.ads.state.AdManager;
import com.drarovex.tools.emote.ffroyaldance.activities.FFEmoteActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class FFEmoteAdListener extends AdListener {

    /**
     * The activity is accepted but not kept, so the listener holds no state.
     */
    public FFEmoteAdListener(FFEmoteActivity ffEmoteActivity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Whichever load event arrives last decides the flag.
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
