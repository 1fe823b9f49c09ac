/*
 * Ends the splash ad step: whether the splash full-screen ad is dismissed or fails to show, the
 * shared isAdShowing flag is cleared and SplashActivity moves on to the main activity.
 */
package app.ads.state;

import static app.ads.state.AdManager.isAdShowing;

import androidx.annotation.NonNull;

import com.drarovex.tools.emote.ffroyaldance.splash.SplashActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class SplashAdCallback extends FullScreenContentCallback {

    public final SplashActivity activity;

    public SplashAdCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Failure takes the same path as dismissal, so the splash screen does not wait on an ad
        // that will not appear.
        isAdShowing = false;
        SplashActivity.openMainActivity(activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        isAdShowing = false;
        SplashActivity.openMainActivity(activity);
    }
}
