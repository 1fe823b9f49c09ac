/*
 * Runs a level-picker screen: it reads an Emote from the launching intent, shows six level tiles
 * and two icon views, and forwards that same Emote to SelectRankActivity when any tile is tapped.
 * Every tap on back, an icon or a tile adds one to the shared AdManager.clickCount, and once
 * online and past clickThreshold it tries to show the shared interstitial before moving on. In
 * that case the move happens inside the ad's fullscreen callback; otherwise it happens at once.
 * onResume fills the ad slots, either with native ads only or with a medium-rectangle AdView plus
 * a small native ad, depending on whether bannerAdUnitId is empty. The nativeAdLoaded flag is
 * shared by onResume and loadBannerAd and decides whether a new native load starts or the cached
 * AdManager.nativeAd is drawn again.
 */
package com.drarovex.tools.emote.ffroyaldance.activities;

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

import app.ads.ActionHandler;
import app.ads.AdLookup;
import app.ads.state.AdManager;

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

import ads.AdLoaderStarter;
import ads.AdViewRequestFactory;
import ads.NativeAdBodyBinder;
import ads.NativeAdCallToActionBinder;
import ads.NativeAdHeadlineBinder;
import ads.NativeAdIconBinder;
import ads.NativeAdListener;
import ads.NativeAdLoadedDispatcher;
import ads.NativeAdViewBinder;
import ads.SelectLevelAdListener;

import java.util.Objects;

import model.Emote;

/**
 * The screen keeps no state of its own across instances beyond its fields. All ad objects and the
 * click counter live in AdManager and are read and replaced from many handlers here.
 */
public class SelectLevelActivity extends AppCompatActivity {
    /**
     * Holds the large native ad on the path where bannerAdUnitId is empty. It is looked up in
     * onResume, not onCreate, so it stays null until the first resume.
     */
    public RelativeLayout adContainer;
    /**
     * smallNativeAdLayout receives the loadBannerAd output on both ad paths. mediumAdLayout
     * receives the medium-rectangle AdView only when bannerAdUnitId is not empty.
     */
    public RelativeLayout smallNativeAdLayout, mediumAdLayout;
    public ImageView backButton;
    /**
     * Both icon views open QurekaActivity through the same click-counting and interstitial flow.
     * Only qurekaIcon1 gets an image loaded here.
     */
    public ImageView qurekaIcon1, qurekaIcon;
    /**
     * The six tiles have identical handlers. Each handler keeps its own debounce timestamp.
     */
    public RelativeLayout levelLayout1, levelLayout2, levelLayout3, levelLayout4, levelLayout5, levelLayout6;
    /**
     * Read from the "selected" extra in onCreate and passed on under the same key. It is null when
     * the extra is absent, and it is forwarded as null too.
     */
    public Emote selectedEmote;
    /**
     * Stays false until this instance has drawn a cached AdManager.nativeAd and started loading a
     * replacement. After that, both onResume and loadBannerAd redraw AdManager.nativeAd instead of
     * starting new loads.
     */
    public boolean nativeAdLoaded = false;

    /**
     * Routes both the system back gesture and the on-screen back button, through backButton, into
     * the same ad gate. Each branch ends with getOnBackPressedDispatcher().onBackPressed(), either
     * right away or from the ad callback. When no dispatcher callback is registered, the
     * dispatcher falls back to the framework's own back handling rather than this override, so the
     * call does not loop back into this method.
     */
    @Override
    public void onBackPressed() {
        // The count goes up before the online check, so taps made while offline still move the
        // counter toward the threshold.
        AdManager.clickCount = AdManager.clickCount + 1;
        if (AdManager.isOnline(SelectLevelActivity.this)) {
            // clickCount is a static counter shared by every tap on this screen and counted on
            // other screens too. An interstitial is attempted only once it exceeds clickThreshold. For
            // example, with clickThreshold 2, taps 1 and 2 skip the ad and tap 3 tries to show one.
            if (AdManager.clickCount > AdManager.clickThreshold) {
                // A null interstitial means none has loaded yet or the last one was used up. That
                // case goes to the else branch below, which asks for a load and lets back proceed
                // without an ad.
                if (AdManager.interstitialAd != null) {

                    // show() runs only when the lifecycle is at least STARTED. Below that,
                    // isAdShowing is not set, but the callback is still attached to the
                    // ad.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        AdManager.isAdShowing = true;
                        // Nothing navigates on this path. The back step is left to the fullscreen
                        // callback registered just below.
                        AdManager.interstitialAd.show(SelectLevelActivity.this);
                    }

                    // The same callback shape is repeated in every handler of this screen. Only
                    // the final navigation step differs between them.
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            super.onAdDismissedFullScreenContent();
                            // An interstitial can be shown only once, so the shared reference is
                            // cleared and a fresh load is requested. Any other handler firing in
                            // the meantime then sees null and takes the no-ad path.
                            AdManager.interstitialAd = null;
                            AdManager.loadInterstitial(SelectLevelActivity.this);
                            // The counter restarts only after an ad is actually dismissed. With
                            // clickThreshold 2, the next attempt comes three taps later.
                            AdManager.clickCount = 0;
                            AdManager.isAdShowing = false;
                            // Back runs only after the ad is gone, so the user returns to the
                            // previous screen once the interstitial closes.
                            getOnBackPressedDispatcher().onBackPressed();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            super.onAdFailedToShowFullScreenContent(adError);
                            // The counter is not reset here. The next tap still exceeds clickThreshold
                            // and tries again once a replacement ad has loaded.
                            AdManager.interstitialAd = null;
                            // The failed ad is dropped and a replacement requested before going
                            // back, as on dismissal. The only difference is that clickCount is
                            // kept.
                            AdManager.loadInterstitial(SelectLevelActivity.this);
                            AdManager.isAdShowing = false;
                            getOnBackPressedDispatcher().onBackPressed();
                        }

                        // Nothing happens on show. isAdShowing was already set to true just before
                        // show() was called.
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            super.onAdShowedFullScreenContent();
                        }
                    });
                } else {
                    // No ad is ready: a load is started for a later tap and back proceeds now.
                    // clickCount keeps growing, so the first tap after the load completes tries
                    // again.
                    AdManager.loadInterstitial(SelectLevelActivity.this);
                    AdManager.isAdShowing = false;
                    getOnBackPressedDispatcher().onBackPressed();
                }
            } else {
                // Below the threshold the tap only counts, and back proceeds with no ad.
                getOnBackPressedDispatcher().onBackPressed();
            }
        } else {
            // Offline, back still works. This differs from the icon and tile handlers, which stay
            // on the screen and show a toast.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every view lookup and listener below depends on the layout set a few lines later, so
        // their order matters.
        super.onCreate(savedInstanceState);

        // Sets the status bar to a fixed dark colour through the window. No other theming is
        // applied here.
        getWindow().setStatusBarColor(Color.parseColor("#0B091C"));

        // Binds activity_select_level. Every findViewById below reads ids from this layout, and
        // each would return null if the id were missing.
        setContentView(R.layout.activity_select_level);

        // Only the navigation views are looked up here. The ad containers are looked up again on
        // each onResume.
        backButton = findViewById(R.id.iv_back);
        levelLayout1 = findViewById(R.id.rl_1);
        levelLayout2 = findViewById(R.id.rl_2);
        levelLayout3 = findViewById(R.id.rl_3);
        levelLayout4 = findViewById(R.id.rl_4);
        levelLayout5 = findViewById(R.id.rl_5);
        levelLayout6 = findViewById(R.id.rl_6);
        qurekaIcon1 = findViewById(R.id.iv_qureka1);
        qurekaIcon = findViewById(R.id.iv_qureka);

        // Starts each new instance with no cached native ad drawn, so the first onResume chooses
        // between loading and reusing AdManager.nativeAd.
        nativeAdLoaded = false;

        // getSerializableExtra returns null when the key is missing, and a null cast goes through.
        // An extra of another type would throw ClassCastException here.
        selectedEmote = (Emote) getIntent().getSerializableExtra("selected");

        // Glide is given a Drawable already taken from resources. It loads that drawable into
        // qurekaIcon1 and ties the request to this activity's lifecycle.
        Glide.with(SelectLevelActivity.this).load(getResources().getDrawable(R.drawable.qureka_cricket)).into(qurekaIcon1);

        // The icon handlers have no debounce, unlike the tiles, so every tap counts toward
        // clickThreshold. Offline they show "No Internet" and do not navigate.
        qurekaIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Counted before the online check, as in onBackPressed, so an offline tap still
                // increments the shared counter.
                AdManager.clickCount = AdManager.clickCount + 1;
                if (AdManager.isOnline(SelectLevelActivity.this)) {
                    if (AdManager.clickCount > AdManager.clickThreshold) {
                        if (AdManager.interstitialAd != null) {

                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(SelectLevelActivity.this);
                            }

                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    super.onAdDismissedFullScreenContent();
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(SelectLevelActivity.this);
                                    // Only a dismissed ad resets the counter. The icon handlers
                                    // share that reset with the tiles and back, because they all
                                    // use AdManager.clickCount.
                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;

                                    // QurekaActivity opens only after the interstitial closes.
                                    // This screen stays in the back stack beneath it.
                                    startActivity(new Intent(SelectLevelActivity.this, QurekaActivity.class));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(SelectLevelActivity.this);
                                    AdManager.isAdShowing = false;
                                    // A failed show still opens the target screen, so the user is
                                    // never left without navigation once past the threshold.
                                    startActivity(new Intent(SelectLevelActivity.this, QurekaActivity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    super.onAdShowedFullScreenContent();
                                }
                            });
                        } else {
                            AdManager.loadInterstitial(SelectLevelActivity.this);
                            AdManager.isAdShowing = false;
                            // No interstitial is ready: a load is requested and the target opens
                            // at once.
                            startActivity(new Intent(SelectLevelActivity.this, QurekaActivity.class));
                        }
                    } else {
                        startActivity(new Intent(SelectLevelActivity.this, QurekaActivity.class));
                    }
                } else {
                    // Offline taps stop here. The counter was already incremented, so the next
                    // online tap may cross the threshold.
                    Toast.makeText(SelectLevelActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // A duplicate of the qurekaIcon1 handler with the same target and counters. Any change to
        // one must be mirrored in the other.
        qurekaIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdManager.clickCount = AdManager.clickCount + 1;
                if (AdManager.isOnline(SelectLevelActivity.this)) {
                    if (AdManager.clickCount > AdManager.clickThreshold) {
                        if (AdManager.interstitialAd != null) {

                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(SelectLevelActivity.this);
                            }

                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    super.onAdDismissedFullScreenContent();
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(SelectLevelActivity.this);
                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;
                                    startActivity(new Intent(SelectLevelActivity.this, QurekaActivity.class));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(SelectLevelActivity.this);
                                    AdManager.isAdShowing = false;
                                    startActivity(new Intent(SelectLevelActivity.this, QurekaActivity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    super.onAdShowedFullScreenContent();
                                }
                            });
                        } else {
                            AdManager.loadInterstitial(SelectLevelActivity.this);
                            AdManager.isAdShowing = false;
                            startActivity(new Intent(SelectLevelActivity.this, QurekaActivity.class));
                        }
                    } else {
                        startActivity(new Intent(SelectLevelActivity.this, QurekaActivity.class));
                    }
                } else {
                    Toast.makeText(SelectLevelActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Sends the on-screen arrow through onBackPressed, so it counts a click and may show an
        // interstitial exactly like system back.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        levelLayout1.setOnClickListener(new View.OnClickListener() {
            // Each tile listener has its own timestamp. Starting at 0 lets the first tap through,
            // because elapsedRealtime counts milliseconds since boot.
            private long mLastClickTime = 0L;

            @Override
            public void onClick(View v) {
                // Ignores taps within 800 ms of the last accepted tap on this tile, and ignored
                // taps do not touch clickCount. For example, taps at 10000, 10500 and 10900 ms:
                // the first is accepted; the second gives 500 < 800 and is dropped; the third
                // gives 900 ≥ 800 and is accepted, because the dropped tap never updated the
                // timestamp.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 800L) {
                    return;
                }
                // The timestamp is updated only for accepted taps. elapsedRealtime is used because
                // it does not jump when the wall clock is changed.
                mLastClickTime = SystemClock.elapsedRealtime();
                // Every level tile uses the same flow. The level never changes what is sent;
                // selectedEmote is forwarded as is.
                AdManager.clickCount = AdManager.clickCount + 1;
                // isOnline is checked on every tap, so connectivity changes take effect right
                // away.
                if (AdManager.isOnline(SelectLevelActivity.this)) {
                    if (AdManager.clickCount > AdManager.clickThreshold) {
                        if (AdManager.interstitialAd != null) {

                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(SelectLevelActivity.this);
                            }

                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    super.onAdDismissedFullScreenContent();
                                    // The same one-shot handling as in onBackPressed: clear the
                                    // used ad, request a new one, reset the counter, clear
                                    // isAdShowing, then navigate.
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(SelectLevelActivity.this);
                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;
                                    // The extra key "selected" matches the one read in onCreate.
                                    // This keeps the Emote passing through unchanged from screen
                                    // to screen.
                                    Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                                    levelIntent.putExtra("selected", selectedEmote);
                                    startActivity(levelIntent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    // Failure path: the counter is not reset, and
                                    // SelectRankActivity still opens.
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(SelectLevelActivity.this);
                                    AdManager.isAdShowing = false;
                                    Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                                    levelIntent.putExtra("selected", selectedEmote);
                                    startActivity(levelIntent);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    super.onAdShowedFullScreenContent();
                                }
                            });
                        } else {
                            // Past the threshold with no loaded ad: a load is requested and
                            // SelectRankActivity opens without delay.
                            AdManager.loadInterstitial(SelectLevelActivity.this);
                            AdManager.isAdShowing = false;
                            Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                            levelIntent.putExtra("selected", selectedEmote);
                            startActivity(levelIntent);
                        }
                    } else {
                        // Below the threshold: only navigation happens, with no ad calls.
                        Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                        levelIntent.putExtra("selected", selectedEmote);
                        startActivity(levelIntent);
                    }
                } else {
                    // Offline tiles show a longer message than the icons but likewise stay on this
                    // screen.
                    Toast.makeText(SelectLevelActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as tile 1. Because timestamps are per tile, a tap on tile 1 at 10000 ms and on
        // tile 2 at 10100 ms are both accepted and both count.
        levelLayout2.setOnClickListener(new View.OnClickListener() {
            private long mLastClickTime = 0L;

            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 800L) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                AdManager.clickCount = AdManager.clickCount + 1;
                if (AdManager.isOnline(SelectLevelActivity.this)) {
                    if (AdManager.clickCount > AdManager.clickThreshold) {
                        if (AdManager.interstitialAd != null) {

                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(SelectLevelActivity.this);
                            }

                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    super.onAdDismissedFullScreenContent();
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(SelectLevelActivity.this);
                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;
                                    Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                                    levelIntent.putExtra("selected", selectedEmote);
                                    startActivity(levelIntent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(SelectLevelActivity.this);
                                    AdManager.isAdShowing = false;
                                    Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                                    levelIntent.putExtra("selected", selectedEmote);
                                    startActivity(levelIntent);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    super.onAdShowedFullScreenContent();
                                }
                            });
                        } else {
                            AdManager.loadInterstitial(SelectLevelActivity.this);
                            AdManager.isAdShowing = false;
                            Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                            levelIntent.putExtra("selected", selectedEmote);
                            startActivity(levelIntent);
                        }
                    } else {
                        Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                        levelIntent.putExtra("selected", selectedEmote);
                        startActivity(levelIntent);
                    }
                } else {
                    Toast.makeText(SelectLevelActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as tile 1, with an independent 800 ms debounce.
        levelLayout3.setOnClickListener(new View.OnClickListener() {
            private long mLastClickTime = 0L;

            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 800L) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                AdManager.clickCount = AdManager.clickCount + 1;
                if (AdManager.isOnline(SelectLevelActivity.this)) {
                    if (AdManager.clickCount > AdManager.clickThreshold) {
                        if (AdManager.interstitialAd != null) {

                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(SelectLevelActivity.this);
                            }

                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    super.onAdDismissedFullScreenContent();
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(SelectLevelActivity.this);
                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;
                                    Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                                    levelIntent.putExtra("selected", selectedEmote);
                                    startActivity(levelIntent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(SelectLevelActivity.this);
                                    AdManager.isAdShowing = false;
                                    Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                                    levelIntent.putExtra("selected", selectedEmote);
                                    startActivity(levelIntent);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    super.onAdShowedFullScreenContent();
                                }
                            });
                        } else {
                            AdManager.loadInterstitial(SelectLevelActivity.this);
                            AdManager.isAdShowing = false;
                            Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                            levelIntent.putExtra("selected", selectedEmote);
                            startActivity(levelIntent);
                        }
                    } else {
                        Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                        levelIntent.putExtra("selected", selectedEmote);
                        startActivity(levelIntent);
                    }
                } else {
                    Toast.makeText(SelectLevelActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as tile 1, with an independent 800 ms debounce.
        levelLayout4.setOnClickListener(new View.OnClickListener() {
            private long mLastClickTime = 0L;

            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 800L) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                AdManager.clickCount = AdManager.clickCount + 1;
                if (AdManager.isOnline(SelectLevelActivity.this)) {
                    if (AdManager.clickCount > AdManager.clickThreshold) {
                        if (AdManager.interstitialAd != null) {

                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(SelectLevelActivity.this);
                            }

                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    super.onAdDismissedFullScreenContent();
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(SelectLevelActivity.this);
                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;
                                    Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                                    levelIntent.putExtra("selected", selectedEmote);
                                    startActivity(levelIntent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(SelectLevelActivity.this);
                                    AdManager.isAdShowing = false;
                                    Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                                    levelIntent.putExtra("selected", selectedEmote);
                                    startActivity(levelIntent);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    super.onAdShowedFullScreenContent();
                                }
                            });
                        } else {
                            AdManager.loadInterstitial(SelectLevelActivity.this);
                            AdManager.isAdShowing = false;
                            Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                            levelIntent.putExtra("selected", selectedEmote);
                            startActivity(levelIntent);
                        }
                    } else {
                        Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                        levelIntent.putExtra("selected", selectedEmote);
                        startActivity(levelIntent);
                    }
                } else {
                    Toast.makeText(SelectLevelActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as tile 1, with an independent 800 ms debounce.
        levelLayout5.setOnClickListener(new View.OnClickListener() {
            private long mLastClickTime = 0L;

            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 800L) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                AdManager.clickCount = AdManager.clickCount + 1;
                if (AdManager.isOnline(SelectLevelActivity.this)) {
                    if (AdManager.clickCount > AdManager.clickThreshold) {
                        if (AdManager.interstitialAd != null) {

                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(SelectLevelActivity.this);
                            }

                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    super.onAdDismissedFullScreenContent();
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(SelectLevelActivity.this);
                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;
                                    Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                                    levelIntent.putExtra("selected", selectedEmote);
                                    startActivity(levelIntent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(SelectLevelActivity.this);
                                    AdManager.isAdShowing = false;
                                    Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                                    levelIntent.putExtra("selected", selectedEmote);
                                    startActivity(levelIntent);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    super.onAdShowedFullScreenContent();
                                }
                            });
                        } else {
                            AdManager.loadInterstitial(SelectLevelActivity.this);
                            AdManager.isAdShowing = false;
                            Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                            levelIntent.putExtra("selected", selectedEmote);
                            startActivity(levelIntent);
                        }
                    } else {
                        Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                        levelIntent.putExtra("selected", selectedEmote);
                        startActivity(levelIntent);
                    }
                } else {
                    Toast.makeText(SelectLevelActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as tile 1, with an independent 800 ms debounce; the Emote is again forwarded
        // unchanged.
        levelLayout6.setOnClickListener(new View.OnClickListener() {
            private long mLastClickTime = 0L;

            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 800L) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                AdManager.clickCount = AdManager.clickCount + 1;
                if (AdManager.isOnline(SelectLevelActivity.this)) {
                    if (AdManager.clickCount > AdManager.clickThreshold) {
                        if (AdManager.interstitialAd != null) {

                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(SelectLevelActivity.this);
                            }

                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    super.onAdDismissedFullScreenContent();
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(SelectLevelActivity.this);
                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;
                                    Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                                    levelIntent.putExtra("selected", selectedEmote);
                                    startActivity(levelIntent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(SelectLevelActivity.this);
                                    AdManager.isAdShowing = false;
                                    Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                                    levelIntent.putExtra("selected", selectedEmote);
                                    startActivity(levelIntent);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    super.onAdShowedFullScreenContent();
                                }
                            });
                        } else {
                            AdManager.loadInterstitial(SelectLevelActivity.this);
                            AdManager.isAdShowing = false;
                            Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                            levelIntent.putExtra("selected", selectedEmote);
                            startActivity(levelIntent);
                        }
                    } else {
                        Intent levelIntent = new Intent(SelectLevelActivity.this, SelectRankActivity.class);
                        levelIntent.putExtra("selected", selectedEmote);
                        startActivity(levelIntent);
                    }
                } else {
                    Toast.makeText(SelectLevelActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Ad slots are refilled on every resume, including the return from SelectRankActivity or
        // from an interstitial, not only at creation.
        super.onResume();
        adContainer = findViewById(R.id.adlayout1);
        smallNativeAdLayout = findViewById(R.id.relative_small_native);
        // The container lookups are repeated on each resume. They return the same views each time,
        // since the layout is set only once in onCreate.
        mediumAdLayout = (RelativeLayout) findViewById(R.id.mediumractad);

        // An empty bannerAdUnitId selects the native-only path. Any other value selects the
        // medium-rectangle banner path, which also draws the small native ad.
        if ("".equals(AdManager.bannerAdUnitId)) {
            // Three cases follow. With no flag and no cached ad, it loads. With a cached ad, it
            // draws that ad and loads its replacement. With the flag already set, it redraws.
            if (!nativeAdLoaded) {
                if (AdManager.nativeAd == null) {
                    // ActionHandler receives the loaded ad together with adContainer, and
                    // NativeAdListener receives the load events. nativeAdLoaded stays false on
                    // this branch.
                    AdLoader adLoader = new AdLoader.Builder(SelectLevelActivity.this, AdManager.nativeAdUnitId)
                            .forNativeAd(new ActionHandler(SelectLevelActivity.this, adContainer))
                            .withAdListener(new NativeAdListener(SelectLevelActivity.this))
                            .build();
                    // Loading is asynchronous. The container keeps its previous content until
                    // ActionHandler is called.
                    AdLoaderStarter.loadAd(adLoader);
                } else {
                    // Inflated with a null parent so the layout is not attached twice. The addView
                    // call below does the attaching.
                    View guestView = LayoutInflater.from(SelectLevelActivity.this).inflate(R.layout.google_native_layout, null);
                    NativeAdView adView = (NativeAdView) guestView.findViewById(R.id.ad_view);
                    if (AdManager.nativeAd != null) {
                        // Uses the media variant of the binder, because google_native_layout is
                        // the large layout. loadBannerAd uses the media-free variant for the small
                        // one.
                        bindMediaAdView(AdManager.nativeAd, adView);
                    }
                    // Old children are removed first, so repeated resumes never stack several ad
                    // views in the container.
                    adContainer.removeAllViews();
                    adContainer.addView(guestView);
                    // Starts loading a replacement while the cached ad is on screen. loadNativeAd
                    // gives the result to AdLookup.lookupThird.
                    loadNativeAd(SelectLevelActivity.this);
                    // Setting the flag before loadBannerAd matters. With it set, loadBannerAd
                    // redraws the same cached ad into the small slot instead of starting a second
                    // load. Without a cached ad, the flag stays false and loadBannerAd starts its
                    // own load as well.
                    nativeAdLoaded = true;
                }
            } else {
                // Later resumes redraw whatever AdManager.nativeAd holds at that moment, which may
                // be the replacement loaded in the meantime. If it is null, the layout is added
                // without ad content.
                View guestView = LayoutInflater.from(SelectLevelActivity.this).inflate(R.layout.google_native_layout, null);
                NativeAdView adView = (NativeAdView) guestView.findViewById(R.id.ad_view);
                if (AdManager.nativeAd != null) {
                    bindMediaAdView(AdManager.nativeAd, adView);
                }
                adContainer.removeAllViews();
                adContainer.addView(guestView);
            }
            // On the native-only path the small slot is always filled last, after adContainer.
            loadBannerAd(smallNativeAdLayout, this);
        } else {
            // The banner path hides the aaa view entirely, so no space is kept for it.
            findViewById(R.id.aaa).setVisibility(View.GONE);
            RelativeLayout adContainerView = mediumAdLayout;
            // A new AdView is built only while AdManager.adLoaded is false. Otherwise the existing
            // shared view is moved into this screen.
            if (!AdManager.adLoaded) {
                AdManager.releaseBannerAdView();
                // The old shared banner is released before being replaced. The new one is built on
                // the application context, not on this activity.
                AdManager.bannerAdView = new AdView(getApplicationContext());
                AdRequest adRequest = AdViewRequestFactory.buildRequest(AdManager.bannerAdView, AdManager.bannerAdUnitId);
                // MEDIUM_RECTANGLE is the fixed 300x250 dp size. It must be set before loadAd,
                // because an AdView needs its size before loading.
                AdSize adSize = AdSize.MEDIUM_RECTANGLE;
                AdManager.bannerAdView.setAdSize(adSize);
                // The view is placed in the container before the load starts, so it appears there
                // as soon as content arrives.
                adContainerView.addView(AdManager.bannerAdView);
                AdManager.bannerAdView.loadAd(adRequest);
                AdManager.bannerAdView.setAdListener(new SelectLevelAdListener(SelectLevelActivity.this));
            } else {
                if (AdManager.bannerAdView != null) {
                    // A View can have only one parent, and addView throws IllegalStateException
                    // for a child that is still attached. So the shared banner is first detached
                    // from whichever screen held it last.
                    if (AdManager.bannerAdView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) AdManager.bannerAdView.getParent();
                        parent.removeView(AdManager.bannerAdView);
                    }
                    adContainerView.addView(AdManager.bannerAdView);
                }
            }
            // The banner path still fills the small native slot through the same native flag
            // logic.
            loadBannerAd(smallNativeAdLayout, this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy. It passes this activity to AdManager so the shared banner
        // view can be detached from it.
        AdManager.detachBannerAdView(this);
    }

    /**
     * Starts one asynchronous native load for nativeAdUnitId and returns at once. The loaded ad
     * goes to AdLookup.lookupThird. This method changes no field here, so nativeAdLoaded is left
     * as the caller set it.
     */
    public void loadNativeAd(Activity activity) {
        AdLoader adLoader = new AdLoader.Builder(activity, AdManager.nativeAdUnitId)
                .forNativeAd(AdLookup.lookupThird)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // A failed load only reads the message. The views already shown and the
                        // current AdManager.nativeAd are left unchanged.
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
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                        super.onAdOpened();
                    }
                })
                .build();
        AdLoaderStarter.loadAd(adLoader);
    }

    /**
     * Binds headline, body, call to action and icon, but no media, which suits the small
     * google_banner_layout. Each binder returns the view that the next binder takes, so the calls
     * must stay in this order.
     */
    public final void bindAdViewFields(NativeAd nativeAd, NativeAdView adView) {
        // bindViews registers the four asset ids on adView. Its result is cast to TextView and
        // passed to bindHeadline, whose result becomes the body view.
        TextView bodyView = (TextView) NativeAdHeadlineBinder.bindHeadline(nativeAd, (TextView) NativeAdViewBinder.bindViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon), adView);
        Button callToActionView = (Button) NativeAdBodyBinder.bindBody(nativeAd, bodyView, adView);
        // When the call-to-action binder returns null, the icon is hidden. Otherwise the icon is
        // bound and shown. requireNonNull throws NullPointerException if the layout has no
        // ad_app_icon.
        if (NativeAdCallToActionBinder.bindCallToAction(nativeAd, callToActionView) == null) {
            View iconView = adView.getIconView();
            Objects.requireNonNull(iconView);
            iconView.setVisibility(View.GONE);
        } else {
            View iconView = adView.getIconView();
            Objects.requireNonNull(iconView);
            NativeAdIconBinder.bindIcon(nativeAd, (ImageView) iconView, adView, View.VISIBLE);
        }
        // setNativeAd comes last, after every asset view has been registered on adView, so the SDK
        // sees the full set of asset views.
        adView.setNativeAd(nativeAd);
    }

    /**
     * The same binding as bindAdViewFields, plus a MediaView. It is used for the large
     * google_native_layout.
     */
    public void bindMediaAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // getMediaView is non-null only when the layout has ad_media. In that case an ad without
        // media content makes requireNonNull throw NullPointerException.
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));
        }
        // From here on the steps match bindAdViewFields exactly. Changes to the asset order must
        // be kept in step between the two methods.
        TextView bodyView = (TextView) NativeAdHeadlineBinder.bindHeadline(nativeAd, (TextView) NativeAdViewBinder.bindViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon), adView);
        Button callToActionView = (Button) NativeAdBodyBinder.bindBody(nativeAd, bodyView, adView);
        if (NativeAdCallToActionBinder.bindCallToAction(nativeAd, callToActionView) == null) {
            View iconView = adView.getIconView();
            Objects.requireNonNull(iconView);
            iconView.setVisibility(View.GONE);
        } else {
            View iconView = adView.getIconView();
            Objects.requireNonNull(iconView);
            NativeAdIconBinder.bindIcon(nativeAd, (ImageView) iconView, adView, View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Fills the given container with a native ad in google_banner_layout, not with an AdView. It
     * follows the same three cases as onResume: load when there is no flag and no cache, draw the
     * cache and load a replacement, or redraw when the flag is already set.
     */
    public final void loadBannerAd(RelativeLayout adContainerView, Activity activity) {
        if (!nativeAdLoaded) {
            if (AdManager.nativeAd == null) {
                // NativeAdLoadedDispatcher receives this activity, the hosting activity and the
                // target container, so the loaded ad can be drawn there. nativeAdLoaded stays
                // false on this branch.
                AdLoader adLoader = new AdLoader.Builder(activity, AdManager.nativeAdUnitId)
                        .forNativeAd(new NativeAdLoadedDispatcher(this, activity, adContainerView))
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                // A failed load only reads the message, so the container keeps
                                // whatever it showed before.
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
                                // Code to be executed when an ad opens an overlay that
                                // covers the screen.
                                super.onAdOpened();
                            }
                        })
                        .build();
                // Asynchronous: the method returns before any ad arrives.
                AdLoaderStarter.loadAd(adLoader);
            } else {
                @SuppressLint("InflateParams") View guestView = LayoutInflater.from(activity).inflate(R.layout.google_banner_layout, null);
                NativeAdView nativeAdView = (NativeAdView) guestView.findViewById(R.id.ad_view);
                // Binds the cached ad without media. The same AdManager.nativeAd object may also
                // be bound into adContainer on the native-only path.
                bindAdViewFields(AdManager.nativeAd, nativeAdView);
                adContainerView.removeAllViews();
                adContainerView.addView(guestView);
                // Requests a replacement ad and then sets the flag, so later calls on this
                // instance only redraw.
                loadNativeAd(activity);
                nativeAdLoaded = true;
            }
        } else {
            // Flag already set: AdManager.nativeAd is redrawn and no load starts. When onResume
            // has just set the flag, this draws the same ad it placed in adContainer.
            @SuppressLint("InflateParams") View guestView = LayoutInflater.from(activity).inflate(R.layout.google_banner_layout, null);
            NativeAdView nativeAdView = (NativeAdView) guestView.findViewById(R.id.ad_view);
            bindAdViewFields(AdManager.nativeAd, nativeAdView);
            adContainerView.removeAllViews();
            adContainerView.addView(guestView);
        }
    }
}
