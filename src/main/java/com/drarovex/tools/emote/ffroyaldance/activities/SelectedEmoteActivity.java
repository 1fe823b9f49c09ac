/*
 * Shows one emote passed in the launching intent, draws its image from the app's assets, and
 * offers back, share, get-emote and qureka buttons. The back, qureka and get-emote actions follow
 * one pattern over static state in AdManager. Each action raises AdManager.clickCount, and once
 * the count passes AdManager.clickThreshold with a network available and an interstitial loaded,
 * the ad is shown and the navigation waits for its full-screen callback. onResume fills the ad
 * area each time the screen returns: a native ad when AdManager.bannerAdUnitId is empty, and
 * otherwise a medium-rectangle banner kept in AdManager.bannerAdView and detached in onDestroy.
 */
package com.drarovex.tools.emote.ffroyaldance.activities;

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

import androidx.lifecycle.Lifecycle;

import app.ads.ActionHandler;
import app.ads.AdResultFactory;
import app.ads.state.AdManager;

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

import ads.AdLoaderStarter;
import ads.NativeAdBodyBinder;
import ads.NativeAdCallToActionBinder;
import ads.NativeAdHeadlineBinder;
import ads.NativeAdIconBinder;
import ads.NativeAdListener;
import ads.NativeAdViewBinder;
import ads.AdViewRequestFactory;
import ads.SelectedEmoteAdListener;

import model.Emote;

import java.util.Objects;

/**
 * Displays a selected emote and provides options to share the app or get the emote.
 */
public class SelectedEmoteActivity extends AppCompatActivity {

    /**
     * Starting last-click time for the debounced listeners. Elapsed realtime is far past 800 ms
     * once the app is running, so the first tap always passes the check.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Read from the "emote" extra in onCreate and forwarded as "selected" to
     * SelectCategoryActivity. If the extra is absent this stays null: the image load below then
     * fails inside its try block, and a null extra is forwarded.
     */
    public Emote emote;
    public ImageView emoteImage, shareButton, getEmoteButton, qurekaButton, backButton;
    public RelativeLayout adLayout, mediumAdLayout;
    /**
     * Becomes true once a cached native ad has been placed in adLayout, after which each onResume
     * only rebinds AdManager.nativeAd and starts no load. onCreate resets it. The AdLoader path in
     * onResume never sets it.
     */
    public boolean nativeAdLoaded = false;

    /**
     * The system back key and backButton both come here, so each back press counts toward the
     * shared ad threshold. Every branch leaves through getOnBackPressedDispatcher() rather than
     * super.
     */
    @Override
    public void onBackPressed() {


        // The counter is shared with the qureka and get-emote handlers, so taps on any of the
        // three move the same count. It is raised even when offline.
        AdManager.clickCount++;
        // When offline, back proceeds at once and no ad is tried.
        if (AdManager.isNetworkAvailable(SelectedEmoteActivity.this)) {
            // The comparison is strict. With a threshold of 2, the first and second actions go
            // straight through and the third one tries an ad.
            if (AdManager.clickCount > AdManager.clickThreshold) {
                if (AdManager.interstitialAd != null) {
                    // The callback below is attached whether or not show() ran. getOnBackPressedDispatcher().onBackPressed() is then
                    // called only from the callback, once the ad is dismissed or fails to show.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        // The flag is raised before show() and cleared in both the dismiss and
                        // failure callbacks.
                        AdManager.isAdShowing = true;
                        AdManager.interstitialAd.show(SelectedEmoteActivity.this);
                    }
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            super.onAdDismissedFullScreenContent();
                            // The shared ad is cleared and a new load is started, so a later
                            // threshold crossing can show a fresh interstitial.
                            AdManager.interstitialAd = null;
                            AdManager.loadInterstitialAd(SelectedEmoteActivity.this);
                            // Only a dismissal resets the counter. After a failed show (below) the
                            // count stays above the threshold, so the next action tries again as
                            // soon as an ad is loaded.
                            AdManager.clickCount = 0;
                            AdManager.isAdShowing = false;
                            getOnBackPressedDispatcher().onBackPressed();

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            super.onAdFailedToShowFullScreenContent(adError);
                            AdManager.interstitialAd = null;
                            AdManager.loadInterstitialAd(SelectedEmoteActivity.this);
                            AdManager.isAdShowing = false;
                            getOnBackPressedDispatcher().onBackPressed();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            super.onAdShowedFullScreenContent();

                        }
                    });
                } else {
                    // No ad is ready: a load starts for next time and back proceeds at once. The
                    // count stays above the threshold, so the next action shows the ad if the load
                    // has finished.
                    AdManager.loadInterstitialAd(SelectedEmoteActivity.this);
                    AdManager.isAdShowing = false;
                    getOnBackPressedDispatcher().onBackPressed();
                }

            } else {
                getOnBackPressedDispatcher().onBackPressed();
            }
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(Color.parseColor("#0B091C"));

        setContentView(R.layout.activity_selected_emote);

        backButton = findViewById(R.id.iv_back);
        emoteImage = findViewById(R.id.iv_emote);
        shareButton = findViewById(R.id.iv_share);
        getEmoteButton = findViewById(R.id.iv_getemote);
        qurekaButton = findViewById(R.id.iv_qureka);

        nativeAdLoaded = false;

        // The cast throws if the "emote" extra holds some other Serializable type.
        emote = (Emote) getIntent().getSerializableExtra("emote");

        // Glide.with(this) ties the request to this activity's lifecycle. The bundled drawable is
        // loaded into qurekaButton.
        com.bumptech.glide.Glide
                .with(this)
                .load(getResources().getDrawable(R.drawable.qureka_ipl))
                .into(qurekaButton);

        // The asset path is built from imageName, so "dance1" gives emotes/dance1.png under
        // android_asset. If emote is null, the exception is caught and the image view stays empty.
        try {
            com.bumptech.glide.Glide
                    .with(this)
                    .load("file:///android_asset/emotes/" + emote.imageName + ".png")
                    .into(emoteImage);
        } catch (Exception e) {
            e.getMessage();
        }

        // Routed through onBackPressed, so this button counts toward the ad threshold just like
        // the system back key.
        backButton.setOnClickListener(v -> onBackPressed());

        // Mirrors the back path but opens QurekaActivity. Unlike back, when offline it shows a
        // toast and does not navigate, although the counter was already raised.
        qurekaButton.setOnClickListener(v -> {

            AdManager.clickCount++;
            if (AdManager.isNetworkAvailable(SelectedEmoteActivity.this)) {
                if (AdManager.clickCount > AdManager.clickThreshold) {
                    if (AdManager.interstitialAd != null) {
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            AdManager.isAdShowing = true;
                            AdManager.interstitialAd.show(SelectedEmoteActivity.this);
                        }
                        AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                super.onAdDismissedFullScreenContent();
                                AdManager.interstitialAd = null;
                                AdManager.loadInterstitialAd(SelectedEmoteActivity.this);
                                AdManager.clickCount = 0;
                                AdManager.isAdShowing = false;
                                // The next screen opens only after the ad is dismissed, or once it
                                // fails to show.
                                startActivity(new Intent(SelectedEmoteActivity.this, QurekaActivity.class));

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                super.onAdFailedToShowFullScreenContent(adError);
                                // On a failed show the counter is kept, as on the back path, and
                                // QurekaActivity still opens.
                                AdManager.interstitialAd = null;
                                AdManager.loadInterstitialAd(SelectedEmoteActivity.this);
                                AdManager.isAdShowing = false;
                                startActivity(new Intent(SelectedEmoteActivity.this, QurekaActivity.class));
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                super.onAdShowedFullScreenContent();

                            }
                        });
                    } else {
                        AdManager.loadInterstitialAd(SelectedEmoteActivity.this);
                        AdManager.isAdShowing = false;
                        startActivity(new Intent(SelectedEmoteActivity.this, QurekaActivity.class));
                    }
                } else {
                    startActivity(new Intent(SelectedEmoteActivity.this, QurekaActivity.class));
                }
            } else {
                Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
            }

        });

        // The debounce runs before the counter, so a rejected tap neither counts toward the
        // threshold nor opens a second screen.
        getEmoteButton.setOnClickListener(new View.OnClickListener() {
            private long mLastClickTime = DEFAULT_VALUE;

            @Override
            public void onClick(View v) {

                // Preventing multiple clicks, using threshold of 0.8 sec
                if (SystemClock.elapsedRealtime() - mLastClickTime < 800) {
                    return;
                }
                // Only accepted taps update the timestamp. Taps at 10000, 10500 and 11000 ms: the
                // first passes, the second is 500 ms later and is dropped, and the third is 1000
                // ms after the first and passes.
                mLastClickTime = SystemClock.elapsedRealtime();


                AdManager.clickCount++;
                if (AdManager.isNetworkAvailable(SelectedEmoteActivity.this)) {
                    if (AdManager.clickCount > AdManager.clickThreshold) {
                        if (AdManager.interstitialAd != null) {
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(SelectedEmoteActivity.this);
                            }
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    super.onAdDismissedFullScreenContent();
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitialAd(SelectedEmoteActivity.this);
                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;

                                    Intent intent = new Intent(SelectedEmoteActivity.this, SelectCategoryActivity.class);
                                    // The Emote goes on under the key "selected", the key
                                    // SelectCategoryActivity gets it from.
                                    intent.putExtra("selected", emote);
                                    startActivity(intent);

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    // As on the back and qureka paths, a failed show still opens
                                    // the category screen. The counter is kept.
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitialAd(SelectedEmoteActivity.this);
                                    AdManager.isAdShowing = false;

                                    Intent intent = new Intent(SelectedEmoteActivity.this, SelectCategoryActivity.class);
                                    intent.putExtra("selected", emote);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    super.onAdShowedFullScreenContent();

                                }
                            });
                        } else {
                            AdManager.loadInterstitialAd(SelectedEmoteActivity.this);
                            AdManager.isAdShowing = false;

                            Intent intent = new Intent(SelectedEmoteActivity.this, SelectCategoryActivity.class);
                            intent.putExtra("selected", emote);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(SelectedEmoteActivity.this, SelectCategoryActivity.class);
                        intent.putExtra("selected", emote);
                        startActivity(intent);
                    }
                } else {
                    // When offline nothing opens, but this tap was still counted above.
                    Toast.makeText(SelectedEmoteActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The link is built from getPackageName(), so it follows the installed package. Sharing is
        // not debounced here and does not touch the ad counter.
        shareButton.setOnClickListener(v -> {
            String appLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Check Our new FFF FF ToolKit app get emotes for free you can download our app from below given link :\n " + appLink);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The ad containers are looked up again on every resume, because the ad choice below is
        // remade each time the screen returns.
        adLayout = findViewById(R.id.adlayout1);
        mediumAdLayout = findViewById(R.id.mediumractad);

        // Native ad when no banner ad id is set, medium rectangle banner otherwise
        if ("".equals(AdManager.bannerAdUnitId)) {
            RelativeLayout adlayout = adLayout;
            // First resume with no cached ad: an AdLoader is built with ActionHandler over
            // adlayout. nativeAdLoaded stays false, so each resume starts another load until
            // AdManager.nativeAd is set.
            if (!nativeAdLoaded) {
                if (AdManager.nativeAd == null) {
                    AdLoader adLoader = new AdLoader.Builder(this, AdManager.nativeAdUnitId)
                            .forNativeAd(new ActionHandler(this, adlayout))
                            .withAdListener(new NativeAdListener(this))
                            .build();

                    AdLoaderStarter.loadAd(adLoader);
                } else {
                    // A cached ad is shown at once, and loadNativeAd starts fetching another one.
                    // The flag then stops later resumes from loading again.
                    View view = LayoutInflater.from(this).inflate(R.layout.google_native_layout, null);
                    NativeAdView adView = view.findViewById(R.id.ad_view);
                    if (AdManager.nativeAd != null) {
                        populateNativeAdView(AdManager.nativeAd, adView);
                    }
                    // The old children are removed first so that repeated resumes replace the ad
                    // view instead of stacking copies.
                    adlayout.removeAllViews();
                    adlayout.addView(view);
                    loadNativeAd(SelectedEmoteActivity.this);
                    nativeAdLoaded = true;
                }
            } else {
                // On later resumes the current AdManager.nativeAd is inflated and bound again,
                // with no new load.
                View view = LayoutInflater.from(this).inflate(R.layout.google_native_layout, null);
                NativeAdView adView = view.findViewById(R.id.ad_view);
                if (AdManager.nativeAd != null) {
                    populateNativeAdView(AdManager.nativeAd, adView);
                }
                adlayout.removeAllViews();
                adlayout.addView(view);
            }
        } else {

            // The R.id.aaa view is hidden on the banner path only.
            findViewById(R.id.aaa).setVisibility(View.GONE);
            RelativeLayout adlayout =  mediumAdLayout;
            // Without a loaded banner, the old view is released and a new AdView is built. Because
            // bannerAdView is static and outlives this screen, it is built on the application
            // context rather than this activity.
            if (!AdManager.adLoaded) {
                AdManager.releaseBannerAdView();
                AdManager.bannerAdView = new AdView(getApplicationContext());
                AdRequest adRequest = AdViewRequestFactory.buildRequest(AdManager.bannerAdView, AdManager.bannerAdUnitId);
                // The size is set before loadAd, since the Mobile Ads SDK needs the ad size fixed
                // before a banner loads.
                AdSize adSize = AdSize.MEDIUM_RECTANGLE;
                AdManager.bannerAdView.setAdSize(adSize);
                adlayout.addView(AdManager.bannerAdView);
                AdManager.bannerAdView.loadAd(adRequest);

                AdManager.bannerAdView.setAdListener(new SelectedEmoteAdListener(this));
            } else {
                // A View can have only one parent, so the shared banner is taken out of its
                // current parent first. Adding it while still attached would throw
                // IllegalStateException.
                if (AdManager.bannerAdView != null) {
                    if (AdManager.bannerAdView.getParent() != null) {
                        ((ViewGroup) AdManager.bannerAdView.getParent()).removeView(AdManager.bannerAdView);
                    }
                    adlayout.addView(AdManager.bannerAdView);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared banner is handed to AdManager here, after super.onDestroy().
        AdManager.detachBannerAdView(this);
    }

    /**
     * Called from onResume right after a cached native ad is shown, to fetch the next one. Apart
     * from failure, the listener overrides only call super.
     */
    public void loadNativeAd(Activity context) {
        // The loaded ad goes to AdResultFactory.resultFourth, not to this screen. A
        // failed load is not retried here.
        AdLoader adLoader = new AdLoader.Builder(context, AdManager.nativeAdUnitId).forNativeAd(AdResultFactory.resultFourth).withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                adError.getMessage();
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
    }

    // Show Native Ad
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // The media view is registered before its content is set. requireNonNull throws if the ad
        // has no media content.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent((com.google.android.gms.ads.MediaContent) Objects.requireNonNull(nativeAd.getMediaContent()));
        }
        // Each binder's return value is cast and passed to the next binder, in this order:
        // headline, then body, then call-to-action button.
        View headlineView = NativeAdViewBinder.bindViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);
        TextView headline = (TextView) headlineView;
        View bodyView = NativeAdHeadlineBinder.bindHeadline(nativeAd, headline, adView);
        TextView body = (TextView) bodyView;
        View callToActionView = NativeAdBodyBinder.bindBody(nativeAd, body, adView);
        Button callToAction = (Button) callToActionView;
        // If bindCallToAction returns null, the icon view is hidden. Otherwise the icon is bound
        // and made visible. Either way the adView must have an icon view, or requireNonNull
        // throws.
        if (NativeAdCallToActionBinder.bindCallToAction(nativeAd, callToAction) == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ImageView icon = (ImageView) Objects.requireNonNull(adView.getIconView());
            NativeAdIconBinder.bindIcon(nativeAd, icon, adView, View.VISIBLE);
        }
        // setNativeAd is called last, after every asset view is bound, so the SDK registers the ad
        // with a fully populated view.
        adView.setNativeAd(nativeAd);
    }
}
