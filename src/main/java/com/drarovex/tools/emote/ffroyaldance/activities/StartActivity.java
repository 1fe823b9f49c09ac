/*
 * Home screen with buttons that open settings, share the app, open a privacy page in the browser
 * and run an update check, plus a start area that opens FFEmoteActivity, sometimes after an
 * interstitial ad. Ad slots are refilled on every resume: an empty AdManager.bannerAdUnitId
 * selects native ads, otherwise a medium-rectangle AdView is used. Shared ad state lives in static
 * AdManager fields: the click counter, the interstitial, the cached native ad and the shared
 * AdView. The instance flag adLoaded switches the attach methods from requesting ads to rebinding
 * the cached one. Back presses show or dismiss an exit dialog that has its own ad slot and a quit
 * button.
 */
package com.drarovex.tools.emote.ffroyaldance.activities;

import app.ads.ActionHandler;
import app.ads.AdSource;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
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

import update.UpdateChecker;

import app.ads.state.AdManager;

import ads.AdLoaderStarter;
import ads.AdViewRequestFactory;
import ads.NativeAdBodyBinder;
import ads.NativeAdCallToActionBinder;
import ads.NativeAdHeadlineBinder;
import ads.NativeAdIconBinder;
import ads.NativeAdLoadedDispatcher;
import ads.NativeAdViewBinder;
import ads.StartUpdateListener;

import java.util.Objects;

public class StartActivity extends AppCompatActivity {
    public ImageView settingButton, shareButton, privacyButton,
            updateButton;
    public LinearLayout startLayout;
    /**
     * Holds the most recently built exit dialog, because showExitDialog creates a new Dialog on
     * each call; onBackPressed reads it to decide whether to dismiss or build.
     */
    public Dialog exitDialog;
    /**
     * One timestamp shared by the settings, start and update listeners, so a tap on any of them
     * within 800 ms of an accepted tap on another is also dropped. It starts at 0, so the first
     * tap passes unless it comes within 800 ms of boot.
     */
    private long mLastClickTime = 0;
    private static final long CLICK_TIME_INTERVAL = 800;
    /**
     * Set true only when attachNativeAd or attachBannerAd displays an already cached
     * AdManager.nativeAd. After that, both methods rebind that ad without a new request. This flag
     * is separate from AdManager.adLoaded, which gates the medium rectangle.
     */
    public boolean adLoaded = false;

    /**
     * Assigned in onResume, not onCreate, and looked up again on every resume.
     */
    public RelativeLayout adLayout1, smallNativeLayout, mediumLayout;
    
    @Override
    public void onBackPressed() {
        // A showing dialog is dismissed; otherwise a fresh dialog is built. This happens when none
        // exists yet and also when the previous one was closed some other way.
        if(exitDialog != null){
            if(exitDialog.isShowing()){
                exitDialog.dismiss();
            } else {
                showExitDialog(this);
            }
        } else {
            showExitDialog(this);
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.parseColor("#0B091C"));
        setContentView(R.layout.activity_start);


        startLayout = findViewById(R.id.ll_start);
        settingButton = findViewById(R.id.iv_setting);
        shareButton = findViewById(R.id.iv_share);
        privacyButton = findViewById(R.id.iv_privacy);
        updateButton = findViewById(R.id.iv_update);

        // Each new activity instance starts by requesting or showing ads instead of only
        // rebinding.
        adLoaded = false;
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentClickTime = SystemClock.elapsedRealtime();
                long elapsedTime = currentClickTime - mLastClickTime;

                // Clicks within CLICK_TIME_INTERVAL (800 ms) of mLastClickTime are dropped.
                if (elapsedTime < CLICK_TIME_INTERVAL)
                    return;
                // The timestamp moves only on accepted taps. Example: accepted at 10,000 ms, a tap
                // at 10,500 is dropped (500 < 800), and a tap at 10,900 is accepted (900 ≥ 800).
                mLastClickTime = currentClickTime;
                Intent i = new Intent(StartActivity.this, SettingsActivity.class);
                startActivity(i);
            }
        });

        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentClickTime = SystemClock.elapsedRealtime();
                long elapsedTime = currentClickTime - mLastClickTime;

                if (elapsedTime < CLICK_TIME_INTERVAL)
                    return;
                mLastClickTime = currentClickTime;

                // The counter rises on every accepted tap, even when offline, because it runs
                // before the connectivity check.
                AdManager.clickCount++;

                if (AdManager.isOnline(StartActivity.this)) {
                    // The interstitial is tried only once the counter is strictly above the
                    // threshold. Example: with a threshold of 2, the third accepted tap (count 3)
                    // is the first to try.
                    if (AdManager.clickCount > AdManager.clickThreshold) {

                        if (AdManager.interstitialAd != null) {

                            // The ad is shown only while the activity is at least STARTED, so it
                            // never appears over a stopped screen.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(StartActivity.this);
                            }
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();

                                    // Only a dismissal resets clickCount to 0. On failure the
                                    // count stays above the threshold, so the next tap tries
                                    // again. The used interstitial is cleared and a new one
                                    // requested before navigating, so FFEmoteActivity opens only
                                    // after the ad closes.
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(StartActivity.this);

                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;
                                    startActivity(new Intent(StartActivity.this, FFEmoteActivity.class));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    // The failed ad is dropped and another requested, then
                                    // navigation proceeds at once so the tap still reaches the
                                    // next screen.
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(StartActivity.this);
                                    AdManager.isAdShowing = false;
                                    startActivity(new Intent(StartActivity.this, FFEmoteActivity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                }
                            });
                        } else {
                            // No interstitial is ready, so one is requested for a later tap and
                            // the user goes straight on without waiting.
                            AdManager.loadInterstitial(StartActivity.this);
                            AdManager.isAdShowing = false;
                            startActivity(new Intent(StartActivity.this, FFEmoteActivity.class));
                        }
                    } else {
                        startActivity(new Intent(StartActivity.this, FFEmoteActivity.class));
                    }
                } else {
                    Toast.makeText(StartActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name is appended to the store prefix, so the shared text always
                // points at this app's own listing.
                String sAux = "Check Our new FFF FF ToolKit app get emotes for free you can download our app from below given link :\n https://play.google.com/store/apps/details?id=";
                String AppLink = StartActivity.this.getPackageName();
                sAux = sAux + AppLink;
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                i.setType("text/plain");
                // The plain-text send intent is started directly, without a chooser wrapper.
                startActivity(i);
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdManager.isOnline(StartActivity.this)) {
                    // Any exception from starting the viewer is caught and ignored, so the tap
                    // simply does nothing.
                    try {
                        Uri uri = Uri.parse("https://policy.example/privacy");
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        // The browser page opens in its own task.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(StartActivity.this, "Please Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentClickTime = SystemClock.elapsedRealtime();
                long elapsedTime = currentClickTime - mLastClickTime;

                if (elapsedTime < CLICK_TIME_INTERVAL)
                    return;
                mLastClickTime = currentClickTime;

                // The press animation plays only for taps that pass the debounce.
                updateButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.press));
                if (AdManager.isOnline(StartActivity.this)) {

                    // A new checker is built for each accepted tap, and its listener is assigned
                    // before check() is called.
                    UpdateChecker updateChecker = new UpdateChecker(StartActivity.this);
                    updateChecker.updateListener = new StartUpdateListener(StartActivity.this);
                    updateChecker.check();
                } else {
                    Toast.makeText(StartActivity.this, "No Internet Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        adLayout1 = findViewById(R.id.adlayout1);
        smallNativeLayout = findViewById(R.id.relative_small_native);
        mediumLayout = findViewById(R.id.mediumractad);

        // An empty banner unit id selects the native path. Otherwise the R.id.aaa view is hidden
        // and the medium rectangle fills mediumLayout. Both paths fill smallNativeLayout with the
        // banner-style native layout.
        if ("".equals(AdManager.bannerAdUnitId)) {
            // Worked case with a cached AdManager.nativeAd and adLoaded false: attachNativeAd
            // shows it, calls loadNativeAd and sets adLoaded. The next call, attachBannerAd, then
            // takes its rebind branch, so only one follow-up request is made.
            attachNativeAd(adLayout1);
            attachBannerAd(smallNativeLayout, this);
        } else {
            findViewById(R.id.aaa).setVisibility(View.GONE);
            attachMediumRectangleAd(mediumLayout);
            attachBannerAd(smallNativeLayout, this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Takes the static shared AdView out of this activity when it is destroyed.
        AdManager.detachBannerAdView(this);
    }


    /**
     * Listener callbacks only pass to super or do nothing. The loaded ad is delivered solely
     * through AdSource.startSource.
     */
    public void loadNativeAd(Activity activity) {

        AdLoader adLoader = new AdLoader.Builder(activity, AdManager.nativeAdUnitId).forNativeAd(AdSource.startSource).withAdListener(new AdListener() {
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
        // Called only right after a cached ad has been displayed, so that another native request
        // goes out.
        AdLoaderStarter.loadAd(adLoader);
    }


    /**
     * Three cases: no cached ad (request one), cached ad on the first show (display it, request
     * another, set adLoaded), and adLoaded already true (rebind only). This method also fills the
     * exit dialog's slot.
     */
    public final void attachNativeAd(RelativeLayout adLayout) {
        if (!adLoaded) {
            if (AdManager.nativeAd == null) {
                // The loaded ad is handed to ActionHandler with this activity and the target
                // layout. The listener only passes to super, so adLoaded stays false on this path.
                AdLoader adLoader = new AdLoader.Builder(this, AdManager.nativeAdUnitId).forNativeAd(new ActionHandler(StartActivity.this, adLayout)).withAdListener(new AdListener() {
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
                @SuppressLint("InflateParams") View inflate = LayoutInflater.from(StartActivity.this).inflate(R.layout.google_native_layout, null);

                NativeAdView adView = inflate.findViewById(R.id.ad_view);
                if (AdManager.nativeAd != null) {
                    populateNativeAd(AdManager.nativeAd, adView);
                }
                // Clearing the layout first stops repeated resumes or dialogs from stacking ad
                // views in one slot.
                adLayout.removeAllViews();
                adLayout.addView(inflate);
                loadNativeAd(this);
                adLoaded = true;
            }

        } else {
            // A new view is inflated each time, because one view can't sit in both the activity
            // layout and the exit dialog layout.
            @SuppressLint("InflateParams") View inflate = LayoutInflater.from(StartActivity.this).inflate(R.layout.google_native_layout, null);

            NativeAdView adView = inflate.findViewById(R.id.ad_view);
            if (AdManager.nativeAd != null) {
                populateNativeAd(AdManager.nativeAd, adView);
            }
            adLayout.removeAllViews();
            adLayout.addView(inflate);
        }

    }


    /**
     * Same three-case flow as attachNativeAd, but it uses google_banner_layout and
     * populateBannerAd. Newly loaded ads are delivered through NativeAdLoadedDispatcher with the
     * given activity and layout.
     */
    public final void attachBannerAd(RelativeLayout adLayout, Activity activity) {
        if (!adLoaded) {
            if (AdManager.nativeAd == null) {
                AdLoader adLoader = new AdLoader.Builder(activity, AdManager.nativeAdUnitId).forNativeAd(new NativeAdLoadedDispatcher(StartActivity.this, activity, adLayout)).withAdListener(new AdListener() {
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
                @SuppressLint("InflateParams") View inflate = LayoutInflater.from(activity).inflate(R.layout.google_banner_layout, null);

                NativeAdView adView = inflate.findViewById(R.id.ad_view);
                // Unlike populateNativeAd's callers, this passes AdManager.nativeAd without a null
                // check.
                populateBannerAd(AdManager.nativeAd, adView);
                adLayout.removeAllViews();
                adLayout.addView(inflate);
                loadNativeAd(activity);
                adLoaded = true;
            }

        } else {
            @SuppressLint("InflateParams") View inflate = LayoutInflater.from(activity).inflate(R.layout.google_banner_layout, null);

            NativeAdView adView = inflate.findViewById(R.id.ad_view);
            populateBannerAd(AdManager.nativeAd, adView);
            adLayout.removeAllViews();
            adLayout.addView(inflate);
        }
    }


    /**
     * AdManager.bannerAdView is shared. Until its onAdLoaded sets adLoaded, every call replaces it
     * with a new AdView and loads that. After that, the same instance is moved into the given
     * layout without reloading.
     */
    public final void attachMediumRectangleAd(RelativeLayout adLayout) {
        if (!AdManager.adLoaded) {
            // Any earlier shared view is released before it is replaced, because only one AdView
            // is kept in AdManager.
            AdManager.releaseBannerAdView();
            AdManager.bannerAdView = new AdView(getApplicationContext());
            AdRequest adRequest = AdViewRequestFactory.buildRequest(AdManager.bannerAdView, AdManager.bannerAdUnitId);

            AdSize adSize = AdSize.MEDIUM_RECTANGLE;
            AdManager.bannerAdView.setAdSize(adSize);

            // The view is placed in the layout before its request starts.
            adLayout.addView(AdManager.bannerAdView);
            AdManager.bannerAdView.loadAd(adRequest);
            AdManager.bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // On a failed load the flag stays false, so the next call builds and loads a
                    // fresh view.
                    AdManager.adLoaded = false;
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLoaded() {
                    AdManager.adLoaded = true;
                }

                @Override
                public void onAdClicked() {

                }
            });
        } else {
            if (AdManager.bannerAdView != null) {
                // A view can have only one parent, so the shared AdView is detached first.
                // Example: on resume it sits in the activity's mediumractad, and opening the exit
                // dialog moves it into the dialog's slot.
                if (AdManager.bannerAdView.getParent() != null) {
                    ((ViewGroup) AdManager.bannerAdView.getParent()).removeView(AdManager.bannerAdView);
                }
                adLayout.addView(AdManager.bannerAdView);
            }
        }
    }


    /**
     * The binders are chained: each return value is cast and fed to the next, starting from the
     * views found by id. A null from the call-to-action binder hides the icon; otherwise the icon
     * is bound and made visible.
     */
    public final void populateBannerAd(NativeAd nativeAd, NativeAdView adView) {
        // Bind the ad's text views, then show or hide its icon
        if (NativeAdCallToActionBinder.bindCallToAction(nativeAd,
                (Button) NativeAdBodyBinder.bindBody(nativeAd,
                (TextView) NativeAdHeadlineBinder.bindHeadline(nativeAd,
                (TextView) NativeAdViewBinder.bindViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon),
                adView), adView)) == null) {
            View iconView2 = adView.getIconView();
            // Throws a NullPointerException if the ad view has no icon view registered.
            Objects.requireNonNull(iconView2);
            iconView2.setVisibility(View.GONE);
        } else {
            View iconView3 = adView.getIconView();
            Objects.requireNonNull(iconView3);
            NativeAdIconBinder.bindIcon(nativeAd, (ImageView) iconView3, adView, View.VISIBLE);
        }
        // Called last so the ad is attached after all asset views are set.
        adView.setNativeAd(nativeAd);
    }


    public void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        // The media view is registered before the text assets. Its content comes from the ad, and
        // requireNonNull throws if the ad carries no media content.
        MediaView adMedia = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(adMedia);
        if (adView.getMediaView() != null) {
            MediaContent mediaContent = nativeAd.getMediaContent();
            Objects.requireNonNull(mediaContent);
            adMedia.setMediaContent(mediaContent);
        }
        // Bind the ad's text views, then show or hide its icon
        if (NativeAdCallToActionBinder.bindCallToAction(nativeAd,
                (Button) NativeAdBodyBinder.bindBody(nativeAd,
                (TextView) NativeAdHeadlineBinder.bindHeadline(nativeAd,
                (TextView) NativeAdViewBinder.bindViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon),
                adView), adView)) == null) {
            View iconView2 = adView.getIconView();
            Objects.requireNonNull(iconView2);
            iconView2.setVisibility(View.GONE);
        } else {
            View iconView3 = adView.getIconView();
            Objects.requireNonNull(iconView3);
            NativeAdIconBinder.bindIcon(nativeAd, (ImageView) iconView3, adView, View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Builds a new dialog on every call and reuses the same ad choice as onResume. With adLoaded
     * true, the native path only rebinds the cached ad into the dialog's slot.
     */
    public void showExitDialog(final Activity activity) {
        try {
            exitDialog = new Dialog(activity, R.style.full_dialog);
            exitDialog.setCancelable(true);
            exitDialog.setContentView(R.layout.activity_exit);

            RelativeLayout adLayout1 = exitDialog.findViewById(R.id.adlayout1);

            if ("".equals(AdManager.bannerAdUnitId)) {
                attachNativeAd(adLayout1);
            } else {
                exitDialog.findViewById(R.id.aaa).setVisibility(View.GONE);
                RelativeLayout mediumLayout = exitDialog.findViewById(R.id.mediumractad);
                attachMediumRectangleAd(mediumLayout);
            }


            final LinearLayout quitButton = exitDialog.findViewById(R.id.llquit);
            quitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finishAffinity closes this activity and those below it in the task that
                    // share its affinity, then the dialog is dismissed.
                    finishAffinity();
                    exitDialog.dismiss();
                }
            });
            Window window = exitDialog.getWindow();
            // A transparent window background lets only the dialog layout's own shapes show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            exitDialog.show();
        } catch (final Exception ignored) {
            ignored.getMessage();
        }
    }
}
