/*
 * Shows one randomly chosen promotional image that, when tapped, sends an ACTION_VIEW intent for a
 * URL configured in AdManager. Back presses go through the same shared interstitial gate as the
 * tips screen: the press is counted, and leaving waits for the ad's callback only when a ready ad
 * is over the threshold. onResume puts a native ad into adLayout when AdManager.bannerAdUnitId is
 * empty, otherwise it places the shared medium-rectangle AdView into mediumLayout. Unlike the tips
 * screen, there is no second small ad slot to fill. adLoaded marks that a cached native ad has
 * already been rendered here.
 */
package com.drarovex.tools.emote.ffroyaldance.activities;

import app.ads.ActionHandler;
import app.ads.AdResultFactory;
import app.ads.state.AdManager;

import ads.AdLoaderStarter;
import ads.AdViewRequestFactory;
import ads.NativeAdBodyBinder;
import ads.NativeAdCallToActionBinder;
import ads.NativeAdHeadlineBinder;
import ads.NativeAdIconBinder;
import ads.NativeAdViewBinder;
import ads.QurekaAdListener;
import ads.NativeAdListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import com.bumptech.glide.Glide;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class QurekaActivity extends AppCompatActivity {

    public ImageView qurekaImage;
    /**
     * Holds drawable resource ids as boxed Integers; onCreate replaces it with a fresh list.
     */
    public ArrayList<Object> images = new ArrayList<>();
    public RelativeLayout adLayout, mediumLayout;
    /**
     * After onCreate it is only ever set to true, so once a cached native ad is shown, later
     * resumes just re-render AdManager.nativeAd.
     */
    public boolean adLoaded = false;
    /**
     * Refreshed from AdManager on every tap of the image.
     */
    public String targetUrl;

    /**
     * The press is counted toward the interstitial threshold, then the screen either leaves at
     * once or leaves from the ad's full-screen callback.
     */
    @Override
    public void onBackPressed() {
        AdManager.clickCount++;

        // When offline the press leaves immediately, but it has already been counted.
        if (AdManager.isConnected(QurekaActivity.this)) {
            if (AdManager.clickCount > AdManager.clickThreshold) {
                if (AdManager.interstitialAd != null) {
                    // The ad is shown only while the activity is at least STARTED; both callbacks
                    // below clear isAdShowing.
                    if (this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        AdManager.isAdShowing = true;
                        AdManager.interstitialAd.show(QurekaActivity.this);
                    }

                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            AdManager.interstitialAd = null;
                            AdManager.loadInterstitial(QurekaActivity.this);
                            // Only a dismissal resets the shared counter. A show failure leaves it
                            // above the threshold, so the next press tries again.
                            AdManager.clickCount = 0;
                            AdManager.isAdShowing = false;

                            // The outer class is named because a plain super here would refer to
                            // the callback's own superclass.
                            QurekaActivity.super.onBackPressed();

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);

                            AdManager.interstitialAd = null;
                            AdManager.loadInterstitial(QurekaActivity.this);
                            AdManager.isAdShowing = false;
                            QurekaActivity.super.onBackPressed();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                        }
                    });
                } else {
                    // No ad is ready, so a load starts for a later press and the screen leaves now
                    // without resetting the counter.
                    AdManager.loadInterstitial(QurekaActivity.this);
                    AdManager.isAdShowing = false;

                    super.onBackPressed();
                }
            }
            else {
                super.onBackPressed();
            }

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qureka);
        // Resetting the flag makes a newly created instance fetch or render the native ad again on
        // its first resume.
        adLoaded = false;

        qurekaImage = findViewById(R.id.iv_qureka);

        images = new ArrayList<>();

        images.add(R.drawable.qbig1);
        images.add(R.drawable.qbig2);
        images.add(R.drawable.qbig3);
        images.add(R.drawable.qbig4);
        images.add(R.drawable.qbig5);

        // Shuffling and then taking index 0 picks one of the five drawables at random, each with
        // an equal chance.
        Collections.shuffle(images);

        // Glide loads the chosen resource id into the image view asynchronously.
        Glide.with(this).asDrawable().load(images.get(0)).into(qurekaImage);


        qurekaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The URL is read at tap time, so a value set after onCreate is still used.
                targetUrl = AdManager.qurekaUrl;

                // An empty URL shows a retry toast and opens nothing.
                if (targetUrl.equals("")) {
                    Toast.makeText(QurekaActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                }

                else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + targetUrl));
                    QurekaActivity.this.startActivity(intent);
                }

            }
        });

    }

    /**
     * Fills one ad slot each time the screen becomes visible, choosing the mode from
     * AdManager.bannerAdUnitId.
     */
    @Override
    public void onResume() {
        super.onResume();

        adLayout = findViewById(R.id.adlayout1);
        mediumLayout = findViewById(R.id.mediumractad);

        // An empty banner unit id selects the native ad layout
        if ("".equals(AdManager.bannerAdUnitId)) {
            RelativeLayout finalAdLayout = adLayout;
            //Native Advance
            if (!adLoaded) {
                // Nothing is cached yet. ActionHandler receives the loaded ad along with adLayout,
                // and adLoaded stays false, so the next resume checks again.
                if (AdManager.nativeAd == null) {
                    AdLoader adLoader = new AdLoader.Builder(QurekaActivity.this, AdManager.nativeAdUnitId)
                            .forNativeAd(new ActionHandler(QurekaActivity.this, finalAdLayout))
                            .withAdListener(new NativeAdListener(QurekaActivity.this))
                            .build();

                    AdLoaderStarter.loadAd(adLoader);

                } else {

                    @SuppressLint("InflateParams")
                    View viewgroup = LayoutInflater.from(QurekaActivity.this).inflate(R.layout.google_native_layout, null);
                    NativeAdView nativeAdView = viewgroup.findViewById(R.id.ad_view);

                    if (AdManager.nativeAd != null) {
                        populateNativeAdView(AdManager.nativeAd, nativeAdView);
                    }

                    // Clearing the slot first keeps repeated resumes from stacking ad views.
                    finalAdLayout.removeAllViews();
                    finalAdLayout.addView(viewgroup);
                    // A replacement ad is fetched and handed to AdResultFactory.resultThird
                    // through loadNativeAd.
                    loadNativeAd(QurekaActivity.this);
                    adLoaded = true;
                }
            } else {
                // Later resumes rebuild the view from the current AdManager.nativeAd; the populate
                // step is skipped when it is null.
                View viewgroup = LayoutInflater.from(QurekaActivity.this).inflate(R.layout.google_native_layout, null);
                NativeAdView nativeAdView = viewgroup.findViewById(R.id.ad_view);

                if (AdManager.nativeAd != null) {
                    populateNativeAdView(AdManager.nativeAd, nativeAdView);
                }

                finalAdLayout.removeAllViews();
                finalAdLayout.addView(viewgroup);
            }

        } else {

            // Banner mode hides the view with id aaa. This screen has no small native slot to
            // fill.
            findViewById(R.id.aaa).setVisibility(View.GONE);

            RelativeLayout finalMediumAdLayout = mediumLayout;
            // While adLoaded is false, each resume builds, loads and stores a new shared
            // AdView.
            if (!AdManager.adLoaded) {
                // The previous shared view is released, and the new one uses the application
                // context because it lives in a static field beyond this activity.
                AdManager.releaseBannerAdView();
                AdManager.bannerAdView = new AdView(getApplicationContext());
                AdRequest adRequest = AdViewRequestFactory.buildRequest(AdManager.bannerAdView, AdManager.bannerAdUnitId);

                AdManager.bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                finalMediumAdLayout.addView(AdManager.bannerAdView);
                AdManager.bannerAdView.loadAd(adRequest);
                AdManager.bannerAdView.setAdListener(new QurekaAdListener(QurekaActivity.this));
            } else {

                // The banner is marked loaded but no view is stored, so the method returns and
                // mediumLayout stays empty.
                if (AdManager.bannerAdView == null) {
                    return;
                }

                // A view can have only one parent, so the shared AdView is detached from any other
                // screen before it is added here.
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
     * Fetches another native ad for AdResultFactory.resultThird. Every listener callback only
     * calls its super method or reads the error message, so a failed load is not retried here.
     */
    public void loadNativeAd(Activity activity) {

        AdLoader adLoader = new AdLoader.Builder(activity, AdManager.nativeAdUnitId)
                .forNativeAd(AdResultFactory.resultThird).withAdListener(new AdListener() {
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
                )
                .build();

        AdLoaderStarter.loadAd(adLoader);
    }


    /**
     * Binds the media content first, then the headline, body and call-to-action chain, where each
     * binder returns the view for the next. The icon is hidden when the call-to-action binder
     * returns null, and setNativeAd is called last.
     */
    public void populateNativeAdView(@NonNull NativeAd nativeAd, @NonNull NativeAdView adView) {
        // Set the media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // When the layout has a media view, requireNonNull throws if the ad carries no media
        // content.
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



}
