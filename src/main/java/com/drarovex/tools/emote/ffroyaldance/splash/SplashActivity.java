/*
 * Starts the config request in onCreate and leaves the rest to its listeners, which call
 * loadSplashAds once the ids are in AdManager. loadSplashAds tries the app-open splash id first,
 * then the interstitial splash id. It raises AdManager.isAdShowing before showing so that
 * AppOpenManager does not show its own ad on top. Every route ends in openMainActivity, whose flag
 * turns any second call into a no-op.
 */
package com.drarovex.tools.emote.ffroyaldance.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.drarovex.tools.emote.ffroyaldance.R;
import com.drarovex.tools.emote.ffroyaldance.activities.TipsActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.state.AdManager;
import app.ads.state.Crypto;
import app.ads.state.SplashAdCallback;
import app.ads.state.SplashCacheRequest;
import app.ads.state.SplashErrorListener;
import app.ads.state.SplashResponseListener;
import app.network.Volley;

/**
 * The launcher screen. It fetches the ad config, shows the splash ad the config named and then
 * hands over to TipsActivity.
 */
public class SplashActivity extends AppCompatActivity {

    public LottieAnimationView animationView;
    // Set by the first openMainActivity, so a later call does nothing.
    private boolean mainActivityOpened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        animationView = findViewById(R.id.animationView);

        // The config request, as TipsActivity.fetchAdConfig makes it. SplashResponseListener
        // or SplashErrorListener then calls loadSplashAds.
        RequestQueue queue = Volley.newRequestQueue(this);
        // Kept in the form Crypto.decrypt expects; the request uses what decrypt returns.
        String url = "53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B";
        try {
            // If decryption throws, the request goes out with the stored string as its URL.
            url = Crypto.decrypt(url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A POST through app.network.Volley's started queue; both listeners get this activity so
        // they can report back to it.
        queue.add(new SplashCacheRequest(this, Request.Method.POST, url, new SplashResponseListener(this), new SplashErrorListener(this)));
    }

    /**
     * Shows the app-open splash ad, else the splash interstitial, with SplashAdCallback opening
     * the main screen when it closes. With no unit id, or when the load fails, the main screen
     * opens at once.
     */
    public void loadSplashAds() {
        // equals compares content, so an empty id built at run time counts as empty too.
        if (!AdManager.appOpenSplashAdId.equals("")) {
            AppOpenAd.load(this, AdManager.appOpenSplashAdId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd appOpenAd) {
                    // Setting the flag before show makes AppOpenManager's onActivityStarted check
                    // skip its own ad while this one covers the screen.
                    AdManager.isAdShowing = true;
                    appOpenAd.setFullScreenContentCallback(new SplashAdCallback(SplashActivity.this));
                    appOpenAd.show(SplashActivity.this);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load moves straight on to the main screen without an ad.
                    openMainActivity(SplashActivity.this);
                }
            });
        } else if (!AdManager.interstitialSplashAdId.equals("")) {
            InterstitialAd.load(this, AdManager.interstitialSplashAdId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    AdManager.isAdShowing = true;
                    interstitialAd.setFullScreenContentCallback(new SplashAdCallback(SplashActivity.this));
                    interstitialAd.show(SplashActivity.this);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    openMainActivity(SplashActivity.this);
                }
            });
        } else {
            openMainActivity(this);
        }
    }

    /**
     * Opens TipsActivity and finishes the splash, once.
     */
    public static void openMainActivity(SplashActivity activity) {
        // Ad and request callbacks all arrive on the main thread, so a plain boolean is enough to
        // stop a second TipsActivity from opening.
        if (activity.mainActivityOpened) {
            return;
        }
        activity.mainActivityOpened = true;
        activity.startActivity(new Intent(activity, TipsActivity.class));
        // Finishing removes the splash from the back stack, so Back from TipsActivity does not
        // return to it.
        activity.finish();
    }
}
