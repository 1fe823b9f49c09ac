/*
 * For the selected emote screen, sets the shared AdManager.adLoaded flag true when an ad loads and
 * false when it fails; opened, clicked and closed events do nothing.
 */
package ads;

import app.ads.state.AdManager;
import com.drarovex.tools.emote.ffroyaldance.activities.SelectedEmoteActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class SelectedEmoteAdListener extends AdListener {

    /**
     * The activity is received but never stored.
     */
    public SelectedEmoteAdListener(SelectedEmoteActivity selectedEmoteActivity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Since every listener writes the same shared flag, the latest event from any screen wins.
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
