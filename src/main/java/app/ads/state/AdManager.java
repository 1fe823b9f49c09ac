/*
 * Static fields hold the ad state for the whole process. The ids and click settings stay at their
 * initial values until the config sets them, and the ad objects stay null until their loads
 * finish. Screens read and write these fields directly, so whatever one screen leaves is what the
 * next one sees. The four connectivity helpers all return isOnline, and loadInterstitialAd
 * forwards to loadInterstitial.
 */
package app.ads.state;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Ad state shared by every screen: the unit ids and click values from the remote config, the
 * shared medium-rectangle AdView, the cached native ad and the loaded interstitial.
 */
public class AdManager {
    public static String nativeAdUnitId = "";
    public static String bannerAdUnitId = "";
    public static String interstitialAdId = "";
    public static String interstitialSplashAdId = "";
    public static String appOpenAdId = "";
    public static String appOpenSplashAdId = "";
    public static String qurekaUrl = "";
    /**
     * Initial values used until the config replaces them; clickCount is one counter shared by the
     * taps of every screen.
     */
    public static int clickThreshold = 2;
    public static int clickCount = 0;
    /**
     * Set while a full-screen ad is up; AppOpenManager checks it before showing its own ad.
     */
    public static boolean isAdShowing = false;
    public static boolean configFetched = false;
    public static AdView bannerAdView;
    public static boolean adLoaded = false;
    public static NativeAd nativeAd;
    public static InterstitialAd interstitialAd;

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network getActiveNetworkInfo returns null, which counts as offline.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isOnline(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isOnline(context);
    }

    public static boolean isInternetConnected(Context context) {
        return isOnline(context);
    }

    public static boolean isConnected(Context context) {
        return isOnline(context);
    }

    /**
     * Takes the shared medium-rectangle AdView out of its layout and ends its pending load, before
     * a screen replaces it with a new one.
     */
    public static void releaseBannerAdView() {
        if (bannerAdView != null) {
            if (bannerAdView.getParent() != null) {
                ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
            }
            bannerAdView.destroy();
        }
    }

    /**
     * Called when a screen is destroyed. The shared AdView is built on the application context, so
     * only a layout of that screen or of its dialogs can still hold it: it is taken out of that
     * layout, and the next screen to resume moves it into its own.
     */
    public static void detachBannerAdView(Context screen) {
        if (bannerAdView != null && bannerAdView.getParent() != null) {
            Context context = ((View) bannerAdView.getParent()).getContext();
            // Walks the ContextWrapper chain from the parent view's context until it reaches the
            // destroyed screen or a context that wraps nothing. For example, a dialog's themed
            // wrapper around the screen matches after one step. Only a match removes the view.
            while (context != screen && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == screen) {
                ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
            }
        }
    }

    public static void loadInterstitial(Context context) {
        // Only success is handled. After a failed load, interstitialAd keeps its previous value,
        // null or an older ad.
        InterstitialAd.load(context, interstitialAdId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
    }

    public static void loadInterstitialAd(Context context) {
        loadInterstitial(context);
    }
}
