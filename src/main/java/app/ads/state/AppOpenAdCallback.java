/*
 * Tracks the showing of an app-open ad for the given AppOpenManager: showing sets the shared
 * isShowingAd flag, and dismissal clears it, drops the spent ad and has the manager load a new
 * one.
 */
package app.ads.state;

import static com.drarovex.tools.emote.ffroyaldance.splash.AppOpenManager.isShowingAd;

import androidx.annotation.NonNull;

import com.drarovex.tools.emote.ffroyaldance.splash.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAdCallback extends FullScreenContentCallback {

    public final AppOpenManager appOpenManager;

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The used ad is dropped before loadAd runs, so the manager holds no spent ad while the
        // next one loads.
        appOpenManager.appOpenAd = null;
        isShowingAd = false;
        appOpenManager.loadAd();
    }
}
