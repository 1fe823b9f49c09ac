/*
 * Runs the category screen. It reads the Emote passed under the "selected" extra, sends taps on
 * three category icons to SelectLevelActivity with that Emote and one icon to QurekaActivity, and
 * fills its ad containers on every resume. Every navigation, back included, first passes the same
 * gate built on static AdManager state: clickCount is raised, and once it is above clickThreshold
 * while online, a cached interstitial is shown and the move waits for that ad's dismissal or
 * failed show. onResume fills the top area with either a medium-rectangle AdView or a native ad,
 * then calls loadBannerAd for the small slot. The instance flag adLoaded is shared by onResume and
 * loadBannerAd: once either sets it, later renders reuse AdManager.nativeAd instead of starting a
 * load.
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

import com.drarovex.tools.emote.ffroyaldance.R;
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

import app.ads.ActionHandler;
import app.ads.AdSource;
import app.ads.state.AdManager;

import androidx.appcompat.app.AppCompatActivity;

import ads.NativeAdListener;
import ads.AdLoaderStarter;
import ads.AdViewRequestFactory;
import ads.NativeAdBodyBinder;
import ads.NativeAdCallToActionBinder;
import ads.NativeAdHeadlineBinder;
import ads.NativeAdIconBinder;
import ads.NativeAdLoadedDispatcher;
import ads.NativeAdViewBinder;
import ads.SelectCategoryAdListener;

import java.util.Objects;

import model.Emote;

/**
 * The interstitial, the banner AdView and the cached native ad live in static AdManager fields,
 * not here, so they persist across instances of this Activity for as long as the process does.
 */
public class SelectCategoryActivity extends AppCompatActivity {

    /**
     * Top ad container, looked up in onResume rather than onCreate, so it is null until the first
     * resume; only the native branch of onResume fills it.
     */
    public RelativeLayout adLayout;
    /**
     * Bound in onCreate; backButton calls onBackPressed, so a tap on it is counted toward the same
     * threshold as the system back press.
     */
    public ImageView backButton, proButton, mixButton, casualButton, qurekaButton;
    /**
     * Read from the launching Intent's "selected" extra; null when that extra is absent, and
     * forwarded as it is to SelectLevelActivity by all three category buttons.
     */
    public Emote selectedEmote;
    /**
     * smallNativeLayout receives the native ad from loadBannerAd; mediumRectLayout receives the
     * medium-rectangle AdView. Both are looked up again on every onResume.
     */
    public RelativeLayout smallNativeLayout, mediumRectLayout;

    /**
     * True once this instance has rendered a cached native ad. After that, onResume and
     * loadBannerAd rebuild views from AdManager.nativeAd instead of loading. It is separate from
     * the static AdManager.adLoaded, which guards creation of the banner AdView.
     */
    public boolean adLoaded = false;

    /**
     * Counts the press, then either navigates back at once or, when online and past the threshold
     * with an interstitial cached, leaves the navigation to the ad callbacks. Example: with
     * clickThreshold at 3 and the count starting at 0, presses one to three go straight back, and
     * the fourth gives a count of 4, which is greater than 3, so it is the first that can show an
     * ad.
     */
    @Override
    public void onBackPressed() {
        // The count is static and is raised before any check, even while offline. Gated taps on
        // the other buttons raise it too, so they bring the next back press closer to an ad.
        AdManager.clickCount++;
        if (AdManager.isOnline(this)) {
            if (AdManager.clickCount > AdManager.clickThreshold) {
                if (AdManager.interstitialAd != null) {
                    // show() runs only when the lifecycle is at or above Lifecycle.State.STARTED.
                    // Otherwise nothing is shown here, but the callback below is still attached.
                    if (this.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                        AdManager.isAdShowing = true;
                        AdManager.interstitialAd.show(this);
                    }
                    // The callback is attached in the same call, right after show(). getOnBackPressedDispatcher().onBackPressed() runs
                    // only from dismissal or a failed show. A failed show leaves the count above
                    // the threshold, so the next tap tries again.
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Clearing the shared reference stops the used ad from being shown
                            // again; loadInterstitialAd is then asked for a replacement.
                            AdManager.interstitialAd = null;
                            AdManager.loadInterstitialAd(SelectCategoryActivity.this);
                            // Only a dismissal resets the count to 0, so the threshold has to be
                            // crossed again before another ad can appear.
                            AdManager.clickCount = 0;
                            AdManager.isAdShowing = false;
                            getOnBackPressedDispatcher().onBackPressed();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            AdManager.interstitialAd = null;
                            AdManager.loadInterstitialAd(SelectCategoryActivity.this);
                            // isAdShowing is set only just before show() and is cleared in both
                            // this callback and the dismissal callback.
                            AdManager.isAdShowing = false;
                            getOnBackPressedDispatcher().onBackPressed();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                        }
                    });
                } else {
                    // No ad is ready, so a load starts for a later tap and getOnBackPressedDispatcher().onBackPressed() runs at once. The
                    // count is not reset, so every following tap also reaches this gate.
                    AdManager.loadInterstitialAd(SelectCategoryActivity.this);
                    AdManager.isAdShowing = false;
                    getOnBackPressedDispatcher().onBackPressed();
                }

            } else {
                // At or below the threshold the interstitial is not considered at all, and the
                // count keeps rising toward the threshold.
                getOnBackPressedDispatcher().onBackPressed();
            }

        } else {
            // Offline, back still navigates at once, while the button taps stop at a Toast.
            getOnBackPressedDispatcher().onBackPressed();
        }

    }


    /**
     * Binds views, stores the Emote and attaches the listeners. The ad containers are left for
     * onResume, which runs after onCreate and again on each return to the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(Color.parseColor("#0B091C"));
        // The layout has to be set before the findViewById calls below; before that they find no
        // views.
        setContentView(R.layout.activity_select_category);

        backButton = findViewById(R.id.iv_back);
        proButton = findViewById(R.id.iv_pro);
        mixButton = findViewById(R.id.iv_mix);
        casualButton = findViewById(R.id.iv_casual);
        qurekaButton = findViewById(R.id.iv_qureka1);

        // Reset ad loading state
        adLoaded = false;

        // Get selected category
        selectedEmote = (Emote) getIntent().getSerializableExtra("selected");

        // Load Qureka icon
        com.bumptech.glide.Glide.with(this)
                .load(getResources().getDrawable(R.drawable.qureka_cricket))
                .into(qurekaButton);

        // Qureka click listener
        qurekaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the category buttons, this listener has no debounce, so each rapid tap
                // raises clickCount.
                AdManager.clickCount++;

                // An offline tap has already been counted by the increment above, but it only
                // produces a Toast and opens nothing.
                if (AdManager.isOnline(SelectCategoryActivity.this)) {
                    if (AdManager.clickCount > AdManager.clickThreshold) {

                        if (AdManager.interstitialAd != null) {

                            // Same lifecycle guard as in onBackPressed. QurekaActivity is started
                            // only from the callbacks below, so a tap made below STARTED neither
                            // shows the ad nor opens the screen.
                            if (SelectCategoryActivity.this.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(SelectCategoryActivity.this);
                            }

                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitialAd(SelectCategoryActivity.this);
                                    // Resetting the shared count here also restarts the count
                                    // toward the back-press threshold.
                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;

                                    startActivity(new Intent(SelectCategoryActivity.this, QurekaActivity.class));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitialAd(SelectCategoryActivity.this);
                                    AdManager.isAdShowing = false;
                                    startActivity(new Intent(SelectCategoryActivity.this, QurekaActivity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                }
                            });

                        } else {
                            // With no interstitial cached, a load is requested and QurekaActivity
                            // opens without waiting for it.
                            AdManager.loadInterstitialAd(SelectCategoryActivity.this);
                            AdManager.isAdShowing = false;
                            startActivity(new Intent(SelectCategoryActivity.this, QurekaActivity.class));
                        }

                    } else {
                        startActivity(new Intent(SelectCategoryActivity.this, QurekaActivity.class));
                    }
                } else {
                    Toast.makeText(SelectCategoryActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Back button
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing through onBackPressed gives the icon the same counting and ad gate as
                // the system back press.
                onBackPressed();
            }
        });

        // Pro button
        proButton.setOnClickListener(new View.OnClickListener() {
            // Each category listener has its own interval and lastClickTime, so a recent tap on
            // one button does not block a tap on another.
            private static final long MIN_CLICK_INTERVAL = 800; // 0.8 seconds
            // Starts at 0. The first tap therefore passes unless fewer than 800 ms have passed
            // since boot, which is where elapsedRealtime starts counting.
            private long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                // elapsedRealtime is monotonic, so changes to the wall clock cannot shorten or
                // stretch the window.
                long currentTime = SystemClock.elapsedRealtime();

                // Check if click is within allowed interval


                if (currentTime - lastClickTime < MIN_CLICK_INTERVAL) {
                    // Dropped taps return before clickCount is raised. Example: taps at 1000 ms
                    // and 1500 ms differ by 500, which is under 800, so the second is dropped. A
                    // third tap at 1900 ms differs from 1000 by 900 and is accepted.
                    return; // Ignore the click
                }

                // Updated only for accepted taps, so the window runs from the last accepted tap
                // rather than the last attempt.
                lastClickTime = currentTime;


                // Raised after the debounce but before the online check, so accepted taps made
                // offline still count.
                AdManager.clickCount++;

                if (AdManager.isOnline(SelectCategoryActivity.this)) {
                    if (AdManager.clickCount > AdManager.clickThreshold) {
                        if (AdManager.interstitialAd != null) {


                            if (SelectCategoryActivity.this.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(SelectCategoryActivity.this);
                            }


                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitialAd(SelectCategoryActivity.this);
                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;

                                    Intent i = new Intent(SelectCategoryActivity.this, SelectLevelActivity.class);
                                    // The key "selected" matches the extra read in onCreate.
                                    // selectedEmote is null when that extra was absent, and it
                                    // is passed on unchanged.
                                    i.putExtra("selected", selectedEmote);
                                    startActivity(i);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitialAd(SelectCategoryActivity.this);
                                    AdManager.isAdShowing = false;

                                    Intent i = new Intent(SelectCategoryActivity.this, SelectLevelActivity.class);
                                    i.putExtra("selected", selectedEmote);
                                    startActivity(i);

                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                }
                            });
                        } else {
                            // With no cached interstitial, the move happens at once while a load
                            // is requested for a later tap.
                            AdManager.loadInterstitialAd(SelectCategoryActivity.this);
                            AdManager.isAdShowing = false;
                            Intent i = new Intent(SelectCategoryActivity.this, SelectLevelActivity.class);
                            i.putExtra("selected", selectedEmote);
                            startActivity(i);
                        }
                    } else {
                        Intent i = new Intent(SelectCategoryActivity.this, SelectLevelActivity.class);
                        i.putExtra("selected", selectedEmote);
                        startActivity(i);
                    }
                } else {
                    // Offline, the category tap ends at this Toast and SelectLevelActivity does
                    // not open.
                    Toast.makeText(SelectCategoryActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Mix button
        mixButton.setOnClickListener(new View.OnClickListener() {
            private static final long MIN_CLICK_INTERVAL = 800; // 0.8 seconds
            private long lastClickTime = 0;

            // Same flow as the Pro button. The Intent carries only selectedEmote, so
            // SelectLevelActivity receives the same extra whichever of the three icons was tapped.
            @Override
            public void onClick(View v) {
                long currentTime = SystemClock.elapsedRealtime();

                // Check if click is within allowed interval


                if (currentTime - lastClickTime < MIN_CLICK_INTERVAL) {
                    return; // Ignore the click
                }

                lastClickTime = currentTime;

                // As with Pro, the count is shared with the other buttons and the back press, not
                // kept per button.
                AdManager.clickCount++;

                if (AdManager.isOnline(SelectCategoryActivity.this)) {
                    if (AdManager.clickCount > AdManager.clickThreshold) {
                        if (AdManager.interstitialAd != null) {

                            if (SelectCategoryActivity.this.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(SelectCategoryActivity.this);
                            }

                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitialAd(SelectCategoryActivity.this);
                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;

                                    Intent i = new Intent(SelectCategoryActivity.this, SelectLevelActivity.class);
                                    i.putExtra("selected", selectedEmote);
                                    startActivity(i);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitialAd(SelectCategoryActivity.this);
                                    AdManager.isAdShowing = false;

                                    Intent i = new Intent(SelectCategoryActivity.this, SelectLevelActivity.class);
                                    i.putExtra("selected", selectedEmote);
                                    startActivity(i);

                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                }
                            });
                        } else {
                            AdManager.loadInterstitialAd(SelectCategoryActivity.this);
                            AdManager.isAdShowing = false;
                            Intent i = new Intent(SelectCategoryActivity.this, SelectLevelActivity.class);
                            i.putExtra("selected", selectedEmote);
                            startActivity(i);
                        }
                    } else {
                        Intent i = new Intent(SelectCategoryActivity.this, SelectLevelActivity.class);
                        i.putExtra("selected", selectedEmote);
                        startActivity(i);
                    }
                } else {
                    Toast.makeText(SelectCategoryActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Casual button
        casualButton.setOnClickListener(new View.OnClickListener() {

            private static final long MIN_CLICK_INTERVAL = 800; // 0.8 seconds
            private long lastClickTime = 0;

            // Same debounce, counting and gate as Pro and Mix, with this listener's own
            // lastClickTime.
            @Override
            public void onClick(View v) {
                long currentTime = SystemClock.elapsedRealtime();

                // Check if click is within allowed interval


                if (currentTime - lastClickTime < MIN_CLICK_INTERVAL) {
                    return; // Ignore the click
                }

                lastClickTime = currentTime;

                AdManager.clickCount++;

                if (AdManager.isOnline(SelectCategoryActivity.this)) {
                    if (AdManager.clickCount > AdManager.clickThreshold) {
                        if (AdManager.interstitialAd != null) {


                            if (SelectCategoryActivity.this.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(SelectCategoryActivity.this);
                            }


                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitialAd(SelectCategoryActivity.this);
                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;

                                    Intent i = new Intent(SelectCategoryActivity.this, SelectLevelActivity.class);
                                    i.putExtra("selected", selectedEmote);
                                    startActivity(i);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitialAd(SelectCategoryActivity.this);
                                    AdManager.isAdShowing = false;

                                    Intent i = new Intent(SelectCategoryActivity.this, SelectLevelActivity.class);
                                    i.putExtra("selected", selectedEmote);
                                    startActivity(i);

                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                }
                            });
                        } else {

                            AdManager.loadInterstitialAd(SelectCategoryActivity.this);
                            AdManager.isAdShowing = false;
                            Intent i = new Intent(SelectCategoryActivity.this, SelectLevelActivity.class);
                            i.putExtra("selected", selectedEmote);
                            startActivity(i);
                        }
                    } else {
                        Intent i = new Intent(SelectCategoryActivity.this, SelectLevelActivity.class);
                        i.putExtra("selected", selectedEmote);
                        startActivity(i);
                    }
                } else {
                    Toast.makeText(SelectCategoryActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Runs on every return to the screen, so the containers are refilled each time. The views are
     * looked up here because they are used only here and in loadBannerAd.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Initialize layouts
        adLayout = findViewById(R.id.adlayout1);
        smallNativeLayout = findViewById(R.id.relative_small_native);
        mediumRectLayout = findViewById(R.id.mediumractad);

        // Load main top ad (native or banner)
        if (!"".equals(AdManager.bannerAdUnitId)) {
            // Show banner ad
            findViewById(R.id.aaa).setVisibility(View.GONE);
            // A new medium-rectangle AdView is built only while AdManager.adLoaded is false.
            // Otherwise the AdView held in AdManager is reused.
            if (!AdManager.adLoaded) {
                // The banner branch runs whenever bannerAdUnitId is anything other than the empty
                // string, including null, since "".equals(null) is false.
                AdRequest adRequest;
                RelativeLayout bannerLayout = mediumRectLayout;

                // Any earlier AdView is released through AdManager before the static reference is
                // replaced.
                AdManager.releaseBannerAdView();
                // Created with the application context rather than this Activity, because the
                // instance is kept in a static field and re-attached to later instances by the
                // branch below.
                AdManager.bannerAdView = new AdView(getApplicationContext());
                adRequest = AdViewRequestFactory.buildRequest(AdManager.bannerAdView, AdManager.bannerAdUnitId);
                // MEDIUM_RECTANGLE is the 300x250 dp size, which is why it goes into
                // mediumRectLayout.
                AdSize adSize = AdSize.MEDIUM_RECTANGLE;
                AdManager.bannerAdView.setAdSize(adSize);
                bannerLayout.addView(AdManager.bannerAdView);
                AdManager.bannerAdView.loadAd(adRequest);
                AdManager.bannerAdView.setAdListener(new SelectCategoryAdListener(this));
            } else if (AdManager.bannerAdView != null) {
                // A View can have only one parent, and addView throws IllegalStateException if the
                // child already has one. The kept AdView is therefore first removed from wherever
                // it was last attached, including this same layout on an earlier resume.
                if (AdManager.bannerAdView.getParent() != null) {
                    ((ViewGroup) AdManager.bannerAdView.getParent()).removeView(AdManager.bannerAdView);
                }

                mediumRectLayout.addView(AdManager.bannerAdView);
            }
            // The small slot is filled by loadBannerAd in both branches.
            loadBannerAd(smallNativeLayout, this);

        } else {
            // Load native ad into top layout
            RelativeLayout containerLayout = adLayout;
            // Checks the instance flag. A new instance starts with it false, so it renders a
            // cached ad at once or starts a load.
            if (!adLoaded) {
                if (AdManager.nativeAd == null) {
                    // No cached ad: ActionHandler receives the loaded ad together with the
                    // container. adLoaded stays false here, so loadBannerAd below checks the cache
                    // too and, if it is still empty, starts a second request for the small slot.
                    AdLoader adLoader = new AdLoader.Builder(this, AdManager.nativeAdUnitId)
                            .forNativeAd(new ActionHandler(this, containerLayout))
                            .withAdListener(new NativeAdListener(this))
                            .build();
                    AdLoaderStarter.loadAd(adLoader);
                } else {
                    // Inflated with a null parent, so the root's XML layout params are not applied
                    // until the view is added to the container below.
                    View adContainer = LayoutInflater.from(this).inflate(R.layout.google_native_layout, null);
                    NativeAdView nativeAdView = adContainer.findViewById(R.id.ad_view);
                    NativeAd nativeAd = AdManager.nativeAd;
                    if (nativeAd != null) {
                        populateAdViewWithMedia(nativeAd, nativeAdView);
                    }
                    // Clearing first leaves exactly one ad view in the container across repeated
                    // resumes.
                    containerLayout.removeAllViews();
                    containerLayout.addView(adContainer);
                    // While the cached ad is on screen, a replacement request is started.
                    loadNativeAd(this);
                    // Because the flag is set before loadBannerAd runs, that call renders the same
                    // AdManager.nativeAd into the small slot without another request.
                    adLoaded = true;
                }
            } else {
                // Already rendered on this instance: the top container is rebuilt from whatever
                // AdManager.nativeAd holds now, with no request. If it is null, only the empty
                // inflated layout is added.
                View adContainer = LayoutInflater.from(this).inflate(R.layout.google_native_layout, null);
                NativeAdView nativeAdView = adContainer.findViewById(R.id.ad_view);
                NativeAd nativeAd = AdManager.nativeAd;
                if (nativeAd != null) {
                    populateAdViewWithMedia(nativeAd, nativeAdView);
                }
                containerLayout.removeAllViews();
                containerLayout.addView(adContainer);
            }

            // Load secondary native/banner ad
            loadBannerAd(smallNativeLayout, this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bannerAdView is static, so the onResume of a later instance can re-attach whatever
        // AdView it still holds after AdManager has handled this one.
        AdManager.detachBannerAdView(this);
    }

    /**
     * Requests another native ad. The result goes to AdSource.categorySource, not to any layout on
     * this screen.
     */
    public void loadNativeAd(Activity activity) {
        // Both callers pass this same Activity as activity.
        AdLoader adLoader = new AdLoader.Builder(activity, AdManager.nativeAdUnitId)
                .forNativeAd(AdSource.categorySource)
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    // None of these callbacks changes any state on this screen.
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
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
        AdLoaderStarter.loadAd(adLoader);
    }

    // Populates a native ad without media into a NativeAdView
    public final void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        // Each binder's result is passed on to the next binder
        TextView headlineView = (TextView) NativeAdViewBinder.bindViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);
        // Per the casts, the headline binder returns the body TextView and the body binder returns
        // the call-to-action Button. If a binder returns another view type, the cast throws
        // ClassCastException.
        TextView bodyView = (TextView) NativeAdHeadlineBinder.bindHeadline(nativeAd, headlineView, adView);
        Button cta = (Button) NativeAdBodyBinder.bindBody(nativeAd, bodyView, adView);

        // A null result from the call-to-action binder hides the icon view; otherwise the icon is
        // bound and made visible. requireNonNull throws NullPointerException if no icon view was
        // registered on adView.
        if (NativeAdCallToActionBinder.bindCallToAction(nativeAd, cta) == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            NativeAdIconBinder.bindIcon(nativeAd, (ImageView) Objects.requireNonNull(adView.getIconView()), adView, View.VISIBLE);
        }

        // setNativeAd comes last, so the ad is attached after all of its asset views are
        // registered on adView.
        adView.setNativeAd(nativeAd);
    }

    // Populates a native ad with media into a NativeAdView
    public void populateAdViewWithMedia(NativeAd nativeAd, NativeAdView adView) {
        // findViewById returns null when the inflated layout has no ad_media view. setMediaView
        // then receives null, and the guard below skips the media content.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        if (adView.getMediaView() != null) {
            // requireNonNull throws if the ad has no media content. onResume passes
            // AdManager.nativeAd here, so a cached ad without media stops this render.
            mediaView.setMediaContent((MediaContent) Objects.requireNonNull(nativeAd.getMediaContent()));
        }

        // Each binder's result is passed on to the next binder
        TextView headlineView = (TextView) NativeAdViewBinder.bindViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);
        // Same binder chain as populateAdView, run after the media is set.
        TextView bodyView = (TextView) NativeAdHeadlineBinder.bindHeadline(nativeAd, headlineView, adView);
        Button cta = (Button) NativeAdBodyBinder.bindBody(nativeAd, bodyView, adView);

        if (NativeAdCallToActionBinder.bindCallToAction(nativeAd, cta) == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            NativeAdIconBinder.bindIcon(nativeAd, (ImageView) Objects.requireNonNull(adView.getIconView()), adView, View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    /**
     * Fills bannerLayout with a native ad in google_banner_layout, without media, using the same
     * adLoaded flag and AdManager.nativeAd cache as the native branch of onResume. There are three
     * cases. If nothing has been rendered and nothing is cached, a load starts and
     * NativeAdLoadedDispatcher handles it. If nothing has been rendered but an ad is cached, that
     * ad is shown, a replacement is requested and adLoaded is set. If an ad has already been
     * rendered, the view is rebuilt from the cache.
     */
    public final void loadBannerAd(RelativeLayout bannerLayout, Activity activity) {
        if (!adLoaded) {
            if (AdManager.nativeAd == null) {
                // NativeAdLoadedDispatcher receives this Activity, the passed Activity and the
                // target layout. adLoaded is not set on this path.
                AdLoader adLoader = new AdLoader.Builder(activity, AdManager.nativeAdUnitId)
                        .forNativeAd(new NativeAdLoadedDispatcher(this, activity, bannerLayout))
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
                AdLoaderStarter.loadAd(adLoader);
            } else {
                View adContainer = LayoutInflater.from(activity).inflate(R.layout.google_banner_layout, null);
                NativeAdView nativeAdView = adContainer.findViewById(R.id.ad_view);
                populateAdView(AdManager.nativeAd, nativeAdView);
                // Replacing the contents keeps a single ad view in the slot on each call.
                bannerLayout.removeAllViews();
                bannerLayout.addView(adContainer);
                loadNativeAd(activity);
                // From here on, each resume of this instance rebuilds this slot from the cache
                // instead of requesting again.
                adLoaded = true;
            }
        } else {
            // No request starts on this path, so repeated resumes only rebuild the view from
            // AdManager.nativeAd.
            View adContainer = LayoutInflater.from(activity).inflate(R.layout.google_banner_layout, null);
            NativeAdView nativeAdView = adContainer.findViewById(R.id.ad_view);
            populateAdView(AdManager.nativeAd, nativeAdView);
            bannerLayout.removeAllViews();
            bannerLayout.addView(adContainer);
        }
    }

}
