/*
 * Runs the tips screen, which shows ads and a next button that leads to ProTipsActivity. onCreate
 * loads an interstitial when none is cached. When online it runs the update checker and fetches
 * the remote ad config; when offline it shows a no-internet dialog and registers
 * ConnectivityReceiver, which fetches the config and closes the dialog once a connection returns.
 * Ad unit ids, the cached ads and the click counters are static fields of AdManager, shared with
 * other screens. fetchAdConfig writes them, and the show methods read them, placing a native ad
 * when bannerAdUnitId is empty and a medium rectangle otherwise.
 */
package com.drarovex.tools.emote.ffroyaldance.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.drarovex.tools.emote.ffroyaldance.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdLoaderStarter;
import ads.AdViewRequestFactory;
import ads.NativeAdBodyBinder;
import ads.NativeAdCallToActionBinder;
import ads.NativeAdHeadlineBinder;
import ads.NativeAdIconBinder;
import ads.NativeAdLoadedDispatcher;
import ads.NativeAdViewBinder;
import ads.TipsInternetCheckListener;
import ads.TipsUpdateListener;

import app.ads.ActionHandler;
import app.ads.AdLookup;
import app.ads.state.AdManager;
import app.ads.state.Crypto;

import app.network.StringRequest;
import app.network.Volley;

import update.UpdateChecker;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * adShown belongs to each instance, while every ad id, cached ad and counter it works with is
 * static in AdManager and outlives this activity.
 */
public class TipsActivity extends AppCompatActivity {

    /**
     * Start value of the last click time in the next-button listener's 800 ms click check.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Null until the first back press; showExitDialog replaces it with a newly built dialog each
     * time it runs.
     */
    public Dialog exitDialog;

    public Button button_next;

    /**
     * Turns true once a cached native ad has been drawn and a preload started. After that,
     * showNativeAd and showNativeBanner only redraw AdManager.nativeAd and start no further load.
     */
    public boolean adShown = false;

    /**
     * These are looked up in onResume rather than onCreate, and fetchAdConfig's response handler
     * reads adLayout and mediumRectangleLayout from these fields.
     */
    public RelativeLayout adLayout;
    public RelativeLayout smallNativeLayout;
    public RelativeLayout mediumRectangleLayout;

    /**
     * Set only on the offline path of onCreate; a non-null value is what makes onDestroy
     * unregister it.
     */
    public ConnectivityReceiver connectivityReceiver;
    public Dialog noInternetDialog;

    /**
     * Back never finishes the activity. It closes the exit dialog if that is showing and otherwise
     * builds and shows a new one; only the dialog's quit row leaves.
     */
    @Override
    public void onBackPressed() {
        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            } else {
                showExitDialog(this);
            }
        } else {
            showExitDialog(this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setStatusBarColor(Color.parseColor("#0B091C"));
        setContentView(R.layout.activity_tips);
        button_next = findViewById(R.id.btn_next);
        adShown = false;

        // The interstitial is cached statically, so a load is requested only when no earlier
        // screen has left one ready.
        if (AdManager.interstitialAd == null) {
            AdManager.loadInterstitialAd(this);
        }

        if (AdManager.isOnline(this)) {
            UpdateChecker checker = new UpdateChecker(this);
            checker.updateListener = new TipsUpdateListener(this);
            // The config is fetched at most once per process on this path, since fetchAdConfig
            // sets configFetched after its first parsed response.
            checker.check();
            //fetch ad id
            if (!AdManager.configFetched)
                fetchAdConfig(this);
        } else {
            // Any exception while building the dialog is swallowed, and the screen then stays up
            // with no dialog.
            try {
                noInternetDialog = new Dialog(this, R.style.full_dialog);
                noInternetDialog.setCancelable(false);
                noInternetDialog.setContentView(R.layout.no_internet_dialog);

                if (!AdManager.isOnline(this)) {
                    try {
                        connectivityReceiver = new ConnectivityReceiver();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                        // Connectivity changes start arriving here; ConnectivityReceiver then
                        // closes the dialog and fetches the config.
                        registerReceiver(connectivityReceiver, filter);

                    } catch (Exception ignored) {
                    }
                }
                LinearLayout llRetry = noInternetDialog.findViewById(R.id.ll_retry);
                // The activity is passed twice, once as the context and once as the owner of the
                // retry logic.
                llRetry.setOnClickListener(new TipsInternetCheckListener(this, this));

                if (!AdManager.isOnline(this)) {
                    // The dialog cannot be cancelled, so it stays until the retry listener or
                    // ConnectivityReceiver dismisses it.
                    noInternetDialog.show();
                }
                noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (Exception e) {
                String msg = e.getMessage();
            }
        }

        // Each accepted click increments the shared click counter. Past the threshold it goes
        // through the interstitial before opening ProTipsActivity; below it, it opens
        // ProTipsActivity directly.
        button_next.setOnClickListener(new View.OnClickListener() {
            // Kept per listener and updated only on accepted clicks. Example: clicks at 10,000 and
            // 10,500 ms give 500 < 800, so the second is ignored; a click at 10,900 gives 900
            // against 10,000 and passes.
            private long mLastClickTime = TipsActivity.DEFAULT_VALUE;

            @Override
            public void onClick(View view) {

                long currentClickTime = SystemClock.elapsedRealtime();

                if (currentClickTime - mLastClickTime < 800) {
                    return;
                }
                mLastClickTime = currentClickTime;

                // The count goes up before the online check, so clicks made while offline still
                // count toward the threshold.
                AdManager.clickCount++;

                if (AdManager.isOnline(TipsActivity.this)) {
                    // Example: with clickThreshold 3, the interstitial path starts on the click that
                    // takes clickCount to 4.
                    if (AdManager.clickCount > AdManager.clickThreshold) {
                        if (AdManager.interstitialAd != null) {
                            // The ad is shown only while the activity is at least STARTED.
                            boolean isStarted = TipsActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
                            if (isStarted) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(TipsActivity.this);
                            }

                            // Both outcomes clear the cached ad, request a new one and open
                            // ProTipsActivity. Only a dismissal resets clickCount to 0, so after a
                            // failed show the count stays above the threshold and the next click
                            // takes this path again.
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitialAd(TipsActivity.this);
                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;
                                    Intent intent = new Intent(TipsActivity.this, ProTipsActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitialAd(TipsActivity.this);
                                    AdManager.isAdShowing = false;
                                    Intent intent = new Intent(TipsActivity.this, ProTipsActivity.class);
                                    startActivity(intent);
                                }
                            });

                        } else {
                            // With no ad ready, a load is requested for a later click and
                            // navigation happens at once instead of waiting.
                            AdManager.loadInterstitialAd(TipsActivity.this);
                            AdManager.isAdShowing = false;

                            Intent intent = new Intent(TipsActivity.this, ProTipsActivity.class);
                            startActivity(intent);

                        }
                    } else {
                        // At or below the threshold the click navigates with no ad.
                        Intent intent = new Intent(TipsActivity.this, ProTipsActivity.class);
                        startActivity(intent);
                    }
                } else {
                    // Offline clicks never navigate; they still raise clickCount.
                    Toast.makeText(TipsActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // These are looked up on each resume, so the ads are placed again every time the screen
        // returns to the foreground.
        adLayout = (RelativeLayout) findViewById(R.id.adlayout1);
        smallNativeLayout = (RelativeLayout) findViewById(R.id.relative_small_native);
        mediumRectangleLayout = findViewById(R.id.mediumractad);

        // An empty bannerAdUnitId means the config gave none, so the large native ad fills
        // adlayout1. Otherwise the native area is hidden and the medium rectangle shown. The
        // native banner is shown either way.
        if ("".equals(AdManager.bannerAdUnitId)) {
            showNativeAd(adLayout);
            showNativeBanner(smallNativeLayout, this);
        } else {
            findViewById(R.id.aaa).setVisibility(View.GONE);
            showNativeBanner(smallNativeLayout, this);
            showMediumRectangleAd(mediumRectangleLayout);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.detachBannerAdView(this);
        // The offline dialog's receiver is registered in onCreate; it must not outlive the screen.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
    }

    /**
     * Preloads a native ad for the next display. The loaded ad goes to AdLookup.lookupFourth,
     * and load failures are ignored.
     */
    public void loadNativeAd(Activity activity) {
        // The unit id is read from AdManager when the call is made, so it reflects whatever
        // fetchAdConfig has stored by then.
        AdLoader.Builder builder = new AdLoader.Builder(activity, AdManager.nativeAdUnitId);
        AdLoader nativeAdLoader = builder.forNativeAd(AdLookup.lookupFourth)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        loadAdError.getMessage();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                })
                .build();
        // Loading goes through AdLoaderStarter rather than a direct call on the loader.
        AdLoaderStarter.loadAd(nativeAdLoader);
    }

    /**
     * Has three paths. With nothing shown yet and no cached ad, it loads one and hands it to
     * ActionHandler with the target layout. With nothing shown yet and a cached ad, it draws the
     * ad, preloads the next one and sets adShown. Once adShown is set, it only redraws the cached
     * ad.
     */
    public final void showNativeAd(RelativeLayout relativeLayout) {
        Activity activity = TipsActivity.this;
        if (!adShown) {
            if (AdManager.nativeAd == null) {
                AdLoader adLoader = new AdLoader.Builder(activity, AdManager.nativeAdUnitId).forNativeAd(new ActionHandler(this, relativeLayout))
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                loadAdError.getMessage();
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                            }

                            @Override
                            public void onAdOpened() {
                                super.onAdOpened();
                            }
                        }).build();
                AdLoaderStarter.loadAd(adLoader);
            } else {
                View viewNative = LayoutInflater.from(activity).inflate(R.layout.google_native_layout, null);
                NativeAdView adView = (NativeAdView) viewNative.findViewById(R.id.ad_view);
                if (AdManager.nativeAd != null) {
                    populateNativeAdViewWithMedia(AdManager.nativeAd, adView);
                }

                // Clearing first keeps repeated calls, one per onResume, from stacking several ad
                // views in the same container.
                relativeLayout.removeAllViews();
                relativeLayout.addView(viewNative);
                // The preload starts only after the cached ad is on screen, and it happens just
                // once per activity because adShown is set next.
                loadNativeAd(activity);
                adShown = true;
            }
        } else {
            // Inflated again on every call, so each container gets its own view tree for the same
            // shared NativeAd.
            View viewNative = LayoutInflater.from(activity).inflate(R.layout.google_native_layout, null);
            NativeAdView adView = (NativeAdView) viewNative.findViewById(R.id.ad_view);
            if (AdManager.nativeAd != null) {
                populateNativeAdViewWithMedia(AdManager.nativeAd, adView);
            }

            relativeLayout.removeAllViews();
            relativeLayout.addView(viewNative);
        }
    }


    //google native ad
    public final void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // The binders fill the asset views in turn; the icon view is hidden when the last one yields null
        if (NativeAdCallToActionBinder.bindCallToAction(nativeAd,
                (Button) NativeAdBodyBinder.bindBody(nativeAd,
                (TextView) NativeAdHeadlineBinder.bindHeadline(nativeAd,
                (TextView) NativeAdViewBinder.bindViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon),
                adView), adView)) == null) {
            // The binder chain starts with bindViews on the four asset ids, and each binder's
            // result is cast and passed into the next; the icon binder then runs only when the
            // call-to-action step returns non-null.
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            NativeAdIconBinder.bindIcon(nativeAd, (ImageView) Objects.requireNonNull(adView.getIconView()), adView, View.VISIBLE);
        }
        // The ad is attached only after all asset views have been bound.
        adView.setNativeAd(nativeAd);
    }


    /**
     * Same binding as populateNativeAdView, plus the media asset, set when the layout has a media
     * view.
     */
    public void populateNativeAdViewWithMedia(NativeAd nativeAd, NativeAdView adView) {
        // If the layout has no ad_media view, findViewById returns null, setMediaView stores null,
        // and the media step below is skipped.
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            MediaContent mediaContent = nativeAd.getMediaContent();
            // Throws NullPointerException when the ad carries no media content; showExitDialog
            // catches it, but showNativeAd does not.
            Objects.requireNonNull(mediaContent);
            mediaView.setMediaContent(mediaContent);
        }
        // From here on, the binding is the same chain as in populateNativeAdView.
        if (NativeAdCallToActionBinder.bindCallToAction(nativeAd,
                (Button) NativeAdBodyBinder.bindBody(nativeAd,
                (TextView) NativeAdHeadlineBinder.bindHeadline(nativeAd,
                (TextView) NativeAdViewBinder.bindViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon),
                adView), adView)) == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            NativeAdIconBinder.bindIcon(nativeAd, (ImageView) Objects.requireNonNull(adView.getIconView()), adView, View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Builds a new cancelable dialog on each call and fills it by the same rule as onResume: a
     * native ad in adlayout1 when bannerAdUnitId is empty, otherwise a medium rectangle. Any
     * exception is swallowed, and no dialog appears.
     */
    public void showExitDialog(Activity activity) {
        try {
            exitDialog = new Dialog(activity, R.style.full_dialog);
            exitDialog.setCancelable(true);
            exitDialog.setContentView(R.layout.activity_exit);

            RelativeLayout adLayout = (RelativeLayout) exitDialog.findViewById(R.id.adlayout1);

            if ("".equals(AdManager.bannerAdUnitId)) {
                // This uses the activity's adShown flag, so once the screen has shown a native ad,
                // the dialog gets a redraw of the cached ad and no new load.
                showNativeAd(adLayout);
            } else {
                exitDialog.findViewById(R.id.aaa).setVisibility(View.GONE);
                // When the shared AdView has already loaded, showMediumRectangleAd moves it out of
                // the screen's layout into this dialog.
                showMediumRectangleAd(((RelativeLayout) exitDialog.findViewById(R.id.mediumractad)));
            }

            LinearLayout quit = exitDialog.findViewById(R.id.llquit);

            quit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // finishAffinity finishes this activity and those below it in the task with
                    // the same affinity; the dialog is dismissed after that.
                    finishAffinity();
                    exitDialog.dismiss();
                }
            });
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            exitDialog.show();
        } catch (Exception e) {
            String exp = e.getMessage();
        }
    }


    /**
     * POSTs form parameters to the configured endpoint and reads a JSON object with ads_status,
     * ads_second and a data object. The values found are written into AdManager's static id
     * fields. The first parsed response then places an ad in the screen's layouts, and an
     * interstitial load follows when an interstitial id is known.
     */
    public void fetchAdConfig(Activity activity) {
        // Instantiate the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(activity);
        String url = "53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B";
        try {
            // If decrypt throws, the stack trace is printed and url keeps its stored value.
            url = Crypto.decrypt(url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Any JSONException below, such as a missing ads_second or data key,
                            // stops parsing at that point. configFetched then stays false, so a
                            // later call fetches again.
                            JSONObject obj = new JSONObject(response);
                            if (obj.has("ads_status")) {
                                String adsStatus = obj.getString("ads_status");
                                int ads_second = obj.getInt("ads_second");
                                JSONObject adej = obj.getJSONObject("data");


                                // A non-empty redirect package clears every id, shows a toast,
                                // then launches that package if it is installed or opens its store
                                // listing, and finishes this activity. Parsing still goes on, so
                                // later keys can set ids again.
                                if (adej.has("redirect")) {
                                    String redirectedApp = adej.getString("redirect");
                                    if (!redirectedApp.equals("")) {
                                        PackageManager pm = TipsActivity.this.getPackageManager();
                                        boolean app_installed = false;
                                        try {
                                            // Installation is detected by whether getPackageInfo
                                            // throws NameNotFoundException.
                                            pm.getPackageInfo(redirectedApp, PackageManager.GET_ACTIVITIES);
                                            app_installed = true;
                                        } catch (PackageManager.NameNotFoundException e) {
                                            app_installed = false;
                                        }
                                        AdManager.appOpenAdId = "";
                                        AdManager.appOpenSplashAdId = "";
                                        AdManager.interstitialSplashAdId = "";
                                        AdManager.interstitialAdId = "";
                                        AdManager.nativeAdUnitId = "";
                                        AdManager.bannerAdUnitId = "";
                                        Toast.makeText(TipsActivity.this, "Please use our updated Application.", Toast.LENGTH_SHORT).show();
                                        if (app_installed) {
                                            Intent intent = TipsActivity.this.getPackageManager()
                                                    .getLaunchIntentForPackage(adej.getString("redirect"));
                                            TipsActivity.this.startActivity(intent);
                                            TipsActivity.this.finish();
                                        } else {
                                            String appPackageName = adej.getString("redirect");
                                            TipsActivity.this.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                            TipsActivity.this.finish();
                                        }
                                    }

                                }


                                // Both the counter and the threshold get the same value. Example:
                                // "3" sets clickCount = 3 and clickThreshold = 3, so the next
                                // accepted click makes it 4 > 3 and takes the interstitial path.
                                if (adej.has("ads_click")) {
                                    String clickLimit = adej.getString("ads_click");
                                    if (!clickLimit.equals("")) {
                                        AdManager.clickCount = Integer.parseInt(clickLimit);
                                        AdManager.clickThreshold = Integer.parseInt(clickLimit);
                                    }
                                }

                                if (adej.has("more_apps")) {
                                    String moreApps = adej.getString("more_apps");
                                    if (!moreApps.equals("")) {

                                    }
                                }


                                // Each key present with a non-empty value overwrites its AdManager
                                // field, and empty values leave the field as it was, with one
                                // exception: google_interstitial_splash is stored even when empty.
                                // google_mediam_rectengle is the key that fills bannerAdUnitId,
                                // and so selects a medium rectangle over a native ad.
                                if (adsStatus.equals("on")) {

                                    if (adej.has("google_banner")) {
                                        String google_banner_id = adej.getString("google_banner");
                                        if (!google_banner_id.equals("")) {

                                        }
                                    }

                                    if (adej.has("google_app_open")) {
                                        String google_appopen_id = adej.getString("google_app_open");
                                        if (!google_appopen_id.equals("")) {
                                            AdManager.appOpenAdId = google_appopen_id;
                                        }
                                    }

                                    if (adej.has("google_interstitial_splash")) {
                                        String google_interstitial_splash_id = adej.getString("google_interstitial_splash");
                                        if (!google_interstitial_splash_id.equals("")) {
                                            AdManager.interstitialSplashAdId = google_interstitial_splash_id;
                                        } else
                                            AdManager.interstitialSplashAdId = google_interstitial_splash_id;
                                    }

                                    if (adej.has("google_app_open_splash")) {
                                        String google_app_open_splash_id = adej.getString("google_app_open_splash");
                                        if (!google_app_open_splash_id.equals("")) {
                                            AdManager.appOpenSplashAdId = google_app_open_splash_id;
                                        }
                                    }

                                    if (adej.has("google_interstitial")) {
                                        String google_interstitial_id = adej.getString("google_interstitial");
                                        if (!google_interstitial_id.equals("")) {
                                            AdManager.interstitialAdId = google_interstitial_id;
                                        }
                                    }

                                    if (adej.has("google_native")) {
                                        String google_native_id = adej.getString("google_native");
                                        if (!google_native_id.equals("")) {
                                            AdManager.nativeAdUnitId = google_native_id;
                                        }
                                    }

                                    if (adej.has("google_native_banner")) {
                                        String google_native_small_id = adej.getString("google_native_banner");
                                        if (!google_native_small_id.equals("")) {

                                        }
                                    }


                                    if (adej.has("google_mediam_rectengle")) {
                                        String google_mediam_rectengle_small_id = adej.getString("google_mediam_rectengle");
                                        if (!google_mediam_rectengle_small_id.equals("")) {
                                            AdManager.bannerAdUnitId = google_mediam_rectengle_small_id;
                                        }
                                    }


                                } else {
                                    // ads_status other than "on" clears the load ids but keeps
                                    // bannerAdUnitId, so a medium rectangle set earlier still
                                    // shows.
                                    AdManager.appOpenAdId = "";
                                    AdManager.interstitialSplashAdId = "";
                                    AdManager.interstitialAdId = "";
                                    AdManager.nativeAdUnitId = "";
                                    AdManager.appOpenSplashAdId = "";
                                }
                            } else {
                                // With no ads_status at all, every id is cleared, including
                                // bannerAdUnitId.
                                AdManager.appOpenAdId = "";
                                AdManager.appOpenSplashAdId = "";
                                AdManager.interstitialSplashAdId = "";
                                AdManager.interstitialAdId = "";
                                AdManager.nativeAdUnitId = "";
                                AdManager.bannerAdUnitId = "";
                            }

                            // Only the first parsed response places an ad here, in the screen
                            // layouts found by onResume, using the ids just stored.
                            if (!AdManager.configFetched) {
                                if ("".equals(AdManager.bannerAdUnitId)) {
                                    TipsActivity.this.showNativeAd(TipsActivity.this.adLayout);
                                } else {
                                    showMediumRectangleAd(mediumRectangleLayout);
                                }
                            }
                            AdManager.configFetched = true;

                            // An interstitial load is requested once an interstitial id is known,
                            // whichever branch above set it.
                            if (!AdManager.interstitialAdId.equals("")) {
                                AdManager.loadInterstitialAd(TipsActivity.this);
                            }

                        } catch (JSONException e) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            // Volley calls this to build the form body of the POST; pkg_name comes from the
            // running app and the other fields are fixed.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("appkey", "YOUR_APP_KEY");
                params.put("os", "android");
                params.put("ver", "7.6");
                params.put("pkg_name", TipsActivity.this.getPackageName());
                params.put("device", "htc");
                return params;
            }
        };
        // Add the request to the RequestQueue.
        queue.add(stringRequest);
        queue.getCache().clear();
    }

    /**
     * Registered only when onCreate finds no connection. On each broadcast, if the Wi-Fi or mobile
     * network is available and AdManager.isOnline agrees, it fetches the config when it has not
     * been fetched and dismisses the no-internet dialog.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {
        public boolean firstEvent = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // firstEvent is cleared on the first broadcast and is not read anywhere else in
                // this class.
                if (firstEvent) {
                    firstEvent = false;
                }
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                // A null NetworkInfo for a network type the device lacks throws here. The catch
                // below absorbs it, and that broadcast has no effect.
                if (wifi.isAvailable() || mobile.isAvailable()) {
                    if (AdManager.isOnline(context)) {
                        if (!AdManager.configFetched) {
                            fetchAdConfig(TipsActivity.this);
                        }
                        noInternetDialog.dismiss();
                    }

                }
            } catch (Exception e) {
                String msg = e.getMessage();
            }
        }
    }


    /**
     * Follows the same three paths as showNativeAd, but it uses google_banner_layout without media
     * and hands a newly loaded ad to NativeAdLoadedDispatcher. The adShown flag is shared, so when
     * onResume first runs showNativeAd with a cached ad, that call sets adShown and this call then
     * only redraws.
     */
    public final void showNativeBanner(RelativeLayout relativeLayout, Activity activity) {

        if (!adShown) {
            if (AdManager.nativeAd == null) {
                AdLoader adLoader = new AdLoader.Builder(activity, AdManager.nativeAdUnitId).forNativeAd(new NativeAdLoadedDispatcher(this, activity, relativeLayout))
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                loadAdError.getMessage();
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                            }

                            @Override
                            public void onAdOpened() {
                                super.onAdOpened();
                            }
                        }).build();
                AdLoaderStarter.loadAd(adLoader);
            } else {
                View viewNative = LayoutInflater.from(activity).inflate(R.layout.google_banner_layout, null);
                NativeAdView adView = (NativeAdView) viewNative.findViewById(R.id.ad_view);
                // Binds without the media step, since this layout goes through
                // populateNativeAdView.
                populateNativeAdView(AdManager.nativeAd, adView);
                relativeLayout.removeAllViews();
                relativeLayout.addView(viewNative);
                // As in showNativeAd, the one preload happens just after the first draw of the
                // cached ad.
                loadNativeAd(activity);
                adShown = true;
            }
        } else {
            View viewNative = LayoutInflater.from(activity).inflate(R.layout.google_banner_layout, null);
            NativeAdView adView = (NativeAdView) viewNative.findViewById(R.id.ad_view);
            populateNativeAdView(AdManager.nativeAd, adView);
            relativeLayout.removeAllViews();
            relativeLayout.addView(viewNative);
        }
    }


    public final void showMediumRectangleAd(RelativeLayout relativeLayout) {
        Activity activity = TipsActivity.this;
        // adLoaded turns true only in onAdLoaded. A call made while the first load is
        // still pending, or after a failed load, replaces the AdView with a fresh one and loads it.
        if (!AdManager.adLoaded) {
            AdManager.releaseBannerAdView();
            // Building on the application context keeps the static AdView from holding a reference
            // to this activity.
            AdManager.bannerAdView = new AdView(activity.getApplicationContext());
            AdRequest adRequest = AdViewRequestFactory.buildRequest(AdManager.bannerAdView, AdManager.bannerAdUnitId);
            AdSize adSize = AdSize.MEDIUM_RECTANGLE;
            AdManager.bannerAdView.setAdSize(adSize);

            // The view is attached before the request starts, so it fills the container when the
            // ad arrives.
            relativeLayout.addView(AdManager.bannerAdView);
            AdManager.bannerAdView.loadAd(adRequest);
            // adLoaded is the only state this listener changes, and it decides whether the next
            // call reuses this view or builds a new one.
            AdManager.bannerAdView.setAdListener(new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {


                }


                @Override
                public void onAdOpened() {


                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    AdManager.adLoaded = false;

                }

                @Override
                public void onAdLoaded() {
                    AdManager.adLoaded = true;


                }

            });
        } else {
            // A view can have only one parent, so the loaded AdView is removed from its current
            // container, such as another screen or the exit dialog, before it is added here.
            if (AdManager.bannerAdView != null) {
                if (AdManager.bannerAdView.getParent() != null) {
                    ((ViewGroup) AdManager.bannerAdView.getParent()).removeView(AdManager.bannerAdView);
                }
                relativeLayout.addView(AdManager.bannerAdView);

            }
        }

    }

}
