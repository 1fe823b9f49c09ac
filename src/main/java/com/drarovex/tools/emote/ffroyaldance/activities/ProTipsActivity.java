/*
 * Runs a tips screen where the back and next actions pass through a shared interstitial-ad gate,
 * and fills the ad slots each time the screen resumes. Both actions increment
 * AdManager.clickCount. Once the count exceeds clickThreshold on a connected device and an
 * interstitial is ready, the ad is shown and the navigation runs from its full-screen callback;
 * otherwise it runs at once. onResume chooses native mode when AdManager.bannerAdUnitId is empty,
 * otherwise it places a shared medium-rectangle AdView in mediumRectLayout; both modes also call
 * loadBannerAd for smallNativeLayout. The instance flag adLoaded records that a cached
 * AdManager.nativeAd has been rendered, so later resumes re-render it instead of fetching again.
 */
package com.drarovex.tools.emote.ffroyaldance.activities;

import app.ads.AdSetter;
import app.ads.ActionHandler;
import app.ads.state.AdManager;

import ads.AdLoaderStarter;
import ads.AdViewRequestFactory;
import ads.NativeAdBodyBinder;
import ads.NativeAdCallToActionBinder;
import ads.NativeAdHeadlineBinder;
import ads.NativeAdIconBinder;
import ads.NativeAdLoadedDispatcher;
import ads.NativeAdViewBinder;
import ads.ProTipsAdListener;
import ads.NativeAdListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

/**
 * Holds only views and one per-instance flag; the ad objects, counters and unit ids are static
 * AdManager fields, which QurekaActivity reads and writes the same way.
 */
public class ProTipsActivity extends AppCompatActivity {

    public ImageView backButton;
    /**
     * Slots for the small native ad and the medium-rectangle banner; onResume looks them up again
     * each time it runs.
     */
    public RelativeLayout smallNativeLayout, mediumRectLayout;
    public RelativeLayout adLayout;
    public Button nextButton;

    /**
     * Becomes true once a cached native ad has been rendered on this screen. After onCreate
     * nothing sets it back to false, so every later resume re-renders AdManager.nativeAd instead
     * of starting another fetch.
     */
    public boolean adLoaded = false;

    /**
     * Counts the press toward the interstitial threshold, then either leaves at once or leaves
     * from the ad's full-screen callback.
     */
    @Override
    public void onBackPressed() {
        // The next button increments the same static counter, so taps on either control add up
        // toward one interstitial.
        AdManager.clickCount++;

        // When offline the press still goes back at once, but it has already been counted.
        if (AdManager.isConnected(ProTipsActivity.this)) {
            // The test is strictly greater than. After a dismissal resets the count to 0, with a
            // threshold of 2 the count goes 1, 2, 3, and the third press is the first that can
            // show an ad.
            if (AdManager.clickCount > AdManager.clickThreshold) {
                if (AdManager.interstitialAd != null) {
                    // The ad is shown only while the activity is at least STARTED. isAdShowing is
                    // raised just before show, and both callbacks below lower it.
                    if (this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        AdManager.isAdShowing = true;
                        AdManager.interstitialAd.show(ProTipsActivity.this);
                    }

                    // On this path the back action runs only from the callback, so leaving the
                    // screen waits for the ad to close or fail.
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Drops the used ad, starts loading the next one and resets the
                            // counter. Only a dismissal resets it.
                            AdManager.interstitialAd = null;
                            AdManager.loadInterstitial(ProTipsActivity.this);
                            AdManager.clickCount = 0;
                            AdManager.isAdShowing = false;

                            // Inside the anonymous callback a plain super would mean
                            // FullScreenContentCallback, so the outer class is named to run the
                            // activity's own back handling.
                            ProTipsActivity.super.onBackPressed();

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);

                            // A failed show leaves clickCount unchanged, so the next counted press
                            // is again over the threshold and tries the newly requested ad.
                            AdManager.interstitialAd = null;
                            AdManager.loadInterstitial(ProTipsActivity.this);
                            AdManager.isAdShowing = false;
                            ProTipsActivity.super.onBackPressed();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                        }
                    });
                } else {
                    // No ad is ready, so a load is started for a later press and the back action
                    // happens now. The counter is not reset.
                    AdManager.loadInterstitial(ProTipsActivity.this);
                    AdManager.isAdShowing = false;

                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }

        } else {
            super.onBackPressed();
        }
    }


    /**
     * Wires the two buttons only; the ads are placed in onResume.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.parseColor("#0B091C"));
        setContentView(R.layout.activity_pro_tips);

        backButton = findViewById(R.id.iv_back);
        nextButton = findViewById(R.id.btn_next);
        // Resetting the flag makes a newly created instance fetch or render the native ad again on
        // its first resume.
        adLoaded = false;

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the back icon through onBackPressed so it is counted and gated exactly
                // like the system back key.
                onBackPressed();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            // Each listener keeps its own timestamp. The starting value of 0 lets the first tap
            // through, because elapsedRealtime counts milliseconds since boot.
            private long mLastClickTime = 0;

            @Override
            public void onClick(View v) {

                long currentClickTime = SystemClock.elapsedRealtime();
                long elapsedTime = currentClickTime - mLastClickTime;

                // A tap less than 800 ms after the last accepted tap is dropped before it is
                // counted. For taps at 10000, 10500 and 10900 ms, the first and third are
                // accepted: the second is ignored and never updates mLastClickTime.
                if (elapsedTime < 800) {
                    return;
                }
                mLastClickTime = currentClickTime;

                // Only taps that pass the debounce reach the shared counter.
                AdManager.clickCount++;

                // Unlike back, this action is blocked entirely when offline, and only a toast is
                // shown.
                if (AdManager.isConnected(ProTipsActivity.this)) {

                    if (AdManager.clickCount > AdManager.clickThreshold) {
                        if (AdManager.interstitialAd != null) {
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(ProTipsActivity.this);
                            }

                            // As with back, StartActivity opens only from these callbacks once
                            // this path is taken.
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(ProTipsActivity.this);
                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;
                                    // This activity is not finished, so going back from
                                    // StartActivity returns here.
                                    startActivity(new Intent(ProTipsActivity.this, StartActivity.class));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);

                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(ProTipsActivity.this);
                                    AdManager.isAdShowing = false;

                                    startActivity(new Intent(ProTipsActivity.this, StartActivity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                }
                            });
                        } else {
                            // No ad is cached, so one is requested for a later tap and
                            // StartActivity opens immediately.
                            AdManager.loadInterstitial(ProTipsActivity.this);
                            AdManager.isAdShowing = false;

                            startActivity(new Intent(ProTipsActivity.this, StartActivity.class));
                        }
                    } else {
                        // Below the threshold the ad gate is skipped entirely.
                        startActivity(new Intent(ProTipsActivity.this, StartActivity.class));
                    }
                }

                else
                {
                    Toast.makeText(ProTipsActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    /**
     * Fills the ad slots every time the screen becomes visible, choosing native or banner mode
     * from AdManager.bannerAdUnitId.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The slots are looked up on every resume because this method, not onCreate, is where the
        // ads are placed.
        adLayout = findViewById(R.id.adlayout1);
        smallNativeLayout = findViewById(R.id.relative_small_native);
        mediumRectLayout = findViewById(R.id.mediumractad);


        // An empty banner unit id selects the native ad layout
        if ("".equals(AdManager.bannerAdUnitId)) {
            RelativeLayout finalAdLayout = adLayout;
            //Native Advance
            if (!adLoaded) {
                // Nothing is cached yet. ActionHandler receives the loaded ad together with
                // adLayout, and NativeAdListener receives the load events. adLoaded stays false on
                // this path, so the next resume runs this check again.
                if (AdManager.nativeAd == null) {
                    AdLoader adLoader = new AdLoader.Builder(ProTipsActivity.this, AdManager.nativeAdUnitId)
                            .forNativeAd(new ActionHandler(ProTipsActivity.this, finalAdLayout))
                            .withAdListener(new NativeAdListener(ProTipsActivity.this))
                            .build();

                    AdLoaderStarter.loadAd(adLoader);

                } else {

                    // A cached ad is rendered at once into a fresh inflation of
                    // google_native_layout.
                    @SuppressLint("InflateParams")
                    View viewgroup = LayoutInflater.from(ProTipsActivity.this).inflate(R.layout.google_native_layout, null);
                    NativeAdView nativeAdView = viewgroup.findViewById(R.id.ad_view);

                    if (AdManager.nativeAd != null) {
                        populateNativeAdView(AdManager.nativeAd, nativeAdView);
                    }

                    // Clearing the slot first keeps repeated resumes from stacking several ad
                    // views in it.
                    finalAdLayout.removeAllViews();
                    finalAdLayout.addView(viewgroup);
                    // Once the cached ad is shown, a replacement is fetched through loadNativeAd.
                    loadNativeAd(ProTipsActivity.this);
                    // The flag is set before loadBannerAd below, so that call re-renders
                    // AdManager.nativeAd in the small slot instead of starting another fetch.
                    adLoaded = true;
                }
            } else {
                // Later resumes rebuild the view from whatever AdManager.nativeAd holds at that
                // moment; the populate step is skipped when it is null.
                View viewgroup = LayoutInflater.from(ProTipsActivity.this).inflate(R.layout.google_native_layout, null);
                NativeAdView nativeAdView = viewgroup.findViewById(R.id.ad_view);

                if (AdManager.nativeAd != null) {
                    populateNativeAdView(AdManager.nativeAd, nativeAdView);
                }

                finalAdLayout.removeAllViews();
                finalAdLayout.addView(viewgroup);
            }

            // The small slot is filled in both modes. loadBannerAd reads the same adLoaded flag,
            // so which branch it takes depends on what happened above.
            loadBannerAd(smallNativeLayout, ProTipsActivity.this);

        } else {

            // In banner mode the view with id aaa is hidden, while the small slot still gets a
            // native ad.
            findViewById(R.id.aaa).setVisibility(View.GONE);
            loadBannerAd(smallNativeLayout,ProTipsActivity.this);

            RelativeLayout finalMediumAdLayout = mediumRectLayout;
            // While adLoaded is false, every resume creates a new AdView, loads it and
            // replaces the shared AdManager.bannerAdView.
            if (!AdManager.adLoaded) {
                // The previously shared view is released before the static field is overwritten.
                AdManager.releaseBannerAdView();
                // The view is built on the application context, since it is kept in a static field
                // that outlives this activity.
                AdManager.bannerAdView = new AdView(getApplicationContext());
                AdRequest adRequest = AdViewRequestFactory.buildRequest(AdManager.bannerAdView, AdManager.bannerAdUnitId);

                // The medium-rectangle size is set before the view is attached and loaded.
                AdManager.bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                finalMediumAdLayout.addView(AdManager.bannerAdView);
                AdManager.bannerAdView.loadAd(adRequest);
                AdManager.bannerAdView.setAdListener(new ProTipsAdListener(ProTipsActivity.this));
            } else {

                // The banner is marked loaded but no view is stored, so the method returns and the
                // medium slot stays empty.
                if (AdManager.bannerAdView == null) {
                    return;
                }

                // A view can have only one parent. Adding the shared AdView while another screen
                // still holds it would throw IllegalStateException, so it is detached first.
                if (AdManager.bannerAdView.getParent() != null) {
                    ((ViewGroup) AdManager.bannerAdView.getParent()).removeView(AdManager.bannerAdView);
                }

                finalMediumAdLayout.addView(AdManager.bannerAdView);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.detachBannerAdView(this);
    }


    /**
     * Fetches another native ad, which is handed to AdSetter.proTipsSetter. Nothing in this activity
     * changes when it loads.
     */
    public void loadNativeAd(Activity activity) {

        // The loaded ad is handed to AdSetter.proTipsSetter. Every listener callback only calls
        // its super method or reads the error message, so a failed load is not retried here.
        AdLoader adLoader = new AdLoader.Builder(activity, AdManager.nativeAdUnitId)
                .forNativeAd(AdSetter.proTipsSetter).withAdListener(new AdListener() {
                                                                     @Override
                                                                     public void onAdFailedToLoad(LoadAdError loadAdError) {
                                                                         String error = loadAdError.getMessage();
                                                                     }

                                                                     @Override
                                                                     public void onAdOpened() {
                                                                         // Code to be executed when an ad opens an overlay that
                                                                         // covers the screen.
                                                                         super.onAdOpened();
                                                                     }

                                                                     @Override
                                                                     public void onAdLoaded() {
                                                                         super.onAdLoaded();
                                                                         // Code to be executed when an ad finishes loading.
                                                                     }

                                                                     @Override
                                                                     public void onAdClicked() {
                                                                         // Code to be executed when the user clicks on an ad.
                                                                         super.onAdClicked();
                                                                     }

                                                                     @Override
                                                                     public void onAdImpression() {
                                                                         // Code to be executed when an impression is recorded
                                                                         // for an ad.
                                                                         super.onAdImpression();
                                                                     }
                                                                 })
                .build();

        AdLoaderStarter.loadAd(adLoader);
    }


    /**
     * Binds a native ad into google_banner_layout without any media view; otherwise it follows the
     * same steps as populateNativeAdView.
     */
    public final void populateBannerAdView(@NonNull NativeAd nativeAd, @NonNull NativeAdView adView) {

        // Each binder's return value is the view for the next step: first the headline view, then
        // the body view, then the call-to-action button. The calls must therefore stay in this
        // order.
        TextView headlineView = (TextView) NativeAdViewBinder.bindViews(adView, R.id.ad_headline, R.id.ad_body,
                R.id.ad_call_to_action, R.id.ad_app_icon);
        TextView bodyView = (TextView) NativeAdHeadlineBinder.bindHeadline(nativeAd, headlineView, adView);


        Button callToActionView = (Button) NativeAdBodyBinder.bindBody(nativeAd, bodyView, adView);

        // A null from the call-to-action binder hides the icon; otherwise the icon view is bound
        // and made visible. Objects.requireNonNull throws NullPointerException if the layout
        // registers no icon view.
        if (NativeAdCallToActionBinder.bindCallToAction(nativeAd, callToActionView) == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ImageView appIconView = (ImageView) Objects.requireNonNull(adView.getIconView());
            NativeAdIconBinder.bindIcon(nativeAd, appIconView, adView, View.VISIBLE);
        }

        // The ad is registered on the view last, after every asset view has been bound.
        adView.setNativeAd(nativeAd);
    }


    /**
     * Binds a native ad into google_native_layout, media content included, using the same binder
     * chain as populateBannerAdView.
     */
    public void populateNativeAdView(@NonNull NativeAd nativeAd, @NonNull NativeAdView adView) {
        // Set the media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // The ad_media view is registered first, so getMediaView then shows whether the layout has
        // one.
        adView.setMediaView(mediaView);

        // When a media view is present, requireNonNull throws if the ad carries no media content.
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));
        }


        TextView headlineView = (TextView) NativeAdViewBinder.bindViews(adView, R.id.ad_headline, R.id.ad_body,
                R.id.ad_call_to_action, R.id.ad_app_icon);
        TextView bodyView = (TextView) NativeAdHeadlineBinder.bindHeadline(nativeAd, headlineView, adView);

        Button callToActionView = (Button) NativeAdBodyBinder.bindBody(nativeAd, bodyView, adView);

        if (NativeAdCallToActionBinder.bindCallToAction(nativeAd, callToActionView) == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ImageView appIconView = (ImageView) Objects.requireNonNull(adView.getIconView());
            NativeAdIconBinder.bindIcon(nativeAd, appIconView, adView, View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }


    /**
     * Places a native ad into nativeLayout using google_banner_layout; nowActivity supplies the
     * inflater and the loader context.
     */
    public final void loadBannerAd(RelativeLayout nativeLayout, Activity nowActivity) {

        // This is the same instance flag onResume uses, so if onResume has already set it, this
        // call goes straight to the re-render branch.
        if (!adLoaded) {
            if (AdManager.nativeAd == null) {
                // NativeAdLoadedDispatcher receives this activity, nowActivity and the target
                // layout for the loaded ad. adLoaded stays false on this path.
                AdLoader adLoader = new AdLoader.Builder(nowActivity, AdManager.nativeAdUnitId)
                        .forNativeAd(new NativeAdLoadedDispatcher(ProTipsActivity.this, nowActivity, nativeLayout))
                        .withAdListener(new AdListener() {
                                            @Override
                                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                                String error = loadAdError.getMessage();
                                            }

                                            @Override
                                            public void onAdOpened() {
                                                // Code to be executed when an ad opens an overlay that
                                                // covers the screen.
                                                super.onAdOpened();
                                            }

                                            @Override
                                            public void onAdLoaded() {
                                                super.onAdLoaded();
                                                // Code to be executed when an ad finishes loading.
                                            }

                                            @Override
                                            public void onAdClicked() {
                                                // Code to be executed when the user clicks on an ad.
                                                super.onAdClicked();
                                            }

                                            @Override
                                            public void onAdImpression() {
                                                // Code to be executed when an impression is recorded
                                                // for an ad.
                                                super.onAdImpression();
                                            }
                                        }


                        ).build();

                AdLoaderStarter.loadAd(adLoader);
            } else {

                @SuppressLint("InflateParams")
                View viewgroup = LayoutInflater.from(nowActivity).inflate(R.layout.google_banner_layout, null);
                NativeAdView nativeAdView = viewgroup.findViewById(R.id.ad_view);

                populateBannerAdView(AdManager.nativeAd, nativeAdView);

                nativeLayout.removeAllViews();
                nativeLayout.addView(viewgroup);
                // Same pattern as onResume: show the cached ad, fetch a replacement, then mark it
                // rendered.
                loadNativeAd(nowActivity);
                adLoaded = true;
            }
        } else {
            // Re-renders AdManager.nativeAd into a newly inflated view, after removing whatever
            // the slot held before.
            View viewgroup = LayoutInflater.from(nowActivity).inflate(R.layout.google_banner_layout, null);
            NativeAdView nativeAdView = viewgroup.findViewById(R.id.ad_view);

            populateBannerAdView(AdManager.nativeAd, nativeAdView);


            nativeLayout.removeAllViews();
            nativeLayout.addView(viewgroup);
        }
    }


}
