/*
 * Counts started activities through the lifecycle callbacks to tell when the app returns from the
 * background. On that first start it shows the ad that loadAd stored earlier. The ad object stays
 * in appOpenAd until a later load replaces it. Only onActivityStarted and onActivityStopped act;
 * the other callbacks are empty.
 */
package com.drarovex.tools.emote.ffroyaldance.splash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.state.AdManager;
import app.ads.state.AppOpenAdCallback;

/**
 * Keeps one app-open ad loaded and shows it when the app comes to the front, except over the
 * splash and while another ad is showing. AppOpenAdCallback loads the next one after a dismissal.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so one value is shared by every manager; this class only reads it.
     */
    public static boolean isShowingAd = false;

    public AppOpenAd appOpenAd;
    public final Application application;
    // Activities of the app that are started; 0 means the app is in the background.
    private int startedActivities = 0;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Loads an app-open ad for AdManager.appOpenAdId into appOpenAd.
     */
    public void loadAd() {
        // Only success is handled, so after a failed load appOpenAd keeps its previous value.
        AppOpenAd.load(application, AdManager.appOpenAdId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Moving from screen A to screen B starts B before A stops, so the count goes 1, 2, 1 and
        // never reaches 1 from 0. Leaving the app and coming back goes 1, 0, 1, which is the case
        // that shows the ad.
        startedActivities++;
        // The first started activity brings the app to the front.
        if (startedActivities == 1 && appOpenAd != null && !isShowingAd && !AdManager.isAdShowing
                && !(activity instanceof SplashActivity)) {
            // The callback is set before show so the ad's full-screen events reach
            // AppOpenAdCallback.
            appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(this));
            appOpenAd.show(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pairs with the increment in onActivityStarted.
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
