/*
 * Screen that lists emote categories plus two promo images and a personal-emote entry, and sends
 * every tap through one shared ad gate before it navigates. Each handler bumps the static
 * AdManager.clickCount. Only when the device is online and the count has passed
 * AdManager.clickThreshold does it show the shared AdManager.interstitialAd, and the navigation
 * then waits for that ad's dismissal or show-failure callback. onResume fills an ad slot: a native
 * ad when AdManager.bannerAdUnitId is empty, otherwise a reused static medium rectangle banner.
 * onDestroy passes the activity to AdManager.detachBannerAdView. All ad state lives in AdManager
 * statics, so counts and cached ads carry across screens.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import app.ads.ActionHandler;
import app.ads.AdResultFactory;
import app.ads.state.AdManager;

import ads.AdLoaderStarter;
import ads.AdViewRequestFactory;
import ads.FFEmoteAdListener;
import ads.FFEmoteMyEmoteClickListener;
import ads.NativeAdBodyBinder;
import ads.NativeAdCallToActionBinder;
import ads.NativeAdHeadlineBinder;
import ads.NativeAdIconBinder;
import ads.NativeAdListener;
import ads.NativeAdViewBinder;

public class FFEmoteActivity extends AppCompatActivity {
    public ImageView backButton;
    public LinearLayout normalLayout;
    public LinearLayout rareLayout;
    public LinearLayout eliteLayout;
    public LinearLayout superLayout;
    public LinearLayout myEmoteLayout;
    public Button myEmoteButton;
    public ImageView qurekaImage;
    public ImageView bannerImage;

    /**
     * Both ad slots are looked up in onResume, not onCreate, so they stay null until the first
     * resume.
     */
    public RelativeLayout adLayout1;
    /**
     * Set only after onResume has placed a cached native ad and asked loadNativeAd for another
     * one. Later resumes then just rebind AdManager.nativeAd instead of loading again.
     */
    public boolean nativeAdLoaded=false;


    public RelativeLayout mediumAdLayout;

    // Every few presses an interstitial is shown before going back
    @Override
    public void onBackPressed() {

        // The count rises before any check. The test below is strictly greater than: with a
        // threshold of 3, presses one to three go straight back and the fourth is the first to try
        // an ad.
        AdManager.clickCount++;
        if (AdManager.isNetworkAvailable(this)) {

            if (AdManager.clickCount > AdManager.clickThreshold) {


                if (AdManager.interstitialAd != null) {
                    // show() is called only when the lifecycle is at least Lifecycle.State.STARTED. The
                    // callback below is attached in either case.
                    if (this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        AdManager.isAdShowing = true;
                        AdManager.interstitialAd.show(this);
                    }
                    // Navigation is deferred to this callback, so the screen leaves only once the
                    // ad has closed or failed to appear. When show() was skipped because the
                    // activity was below STARTED, this press does not navigate at all.
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();

                            // An interstitial object can be shown only once, so the static
                            // reference is cleared and a replacement is requested before leaving.
                            // Resetting the count restarts the interval: the next ad needs
                            // threshold plus one further presses.
                            AdManager.interstitialAd = null;
                            AdManager.loadInterstitial(FFEmoteActivity.this);

                            AdManager.clickCount = 0;
                            AdManager.isAdShowing = false;
                            getOnBackPressedDispatcher().onBackPressed();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);

                            // Unlike dismissal, a failed show leaves clickCount as it is. The very
                            // next press is therefore still over the threshold and tries again
                            // with whatever ad loadInterstitial has produced by then.
                            AdManager.interstitialAd = null;
                            AdManager.loadInterstitial(FFEmoteActivity.this);
                            AdManager.isAdShowing = false;
                            getOnBackPressedDispatcher().onBackPressed();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();

                        }
                    });
                } else {
                    // No ad is cached, so a load is started for a later press and the back press
                    // goes through at once. clickCount is not reset, so each following press keeps
                    // taking this branch until an ad is ready.
                    AdManager.loadInterstitial(this);
                    AdManager.isAdShowing = false;
                    getOnBackPressedDispatcher().onBackPressed();

                }
            } else {
                // Still at or under the threshold, so this is plain back navigation.
                getOnBackPressedDispatcher().onBackPressed();


            }

        } else {

            // Offline back presses still leave the screen through getOnBackPressedDispatcher().onBackPressed(), with no ad attempt. The
            // press was already counted.
            getOnBackPressedDispatcher().onBackPressed();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.parseColor("#0B091C"));
        setContentView(R.layout.activity_ffemote);
        backButton = (ImageView) findViewById(R.id.iv_back);
        normalLayout = (LinearLayout) findViewById(R.id.ll_normal);
        rareLayout = (LinearLayout) findViewById(R.id.ll_rare);
        eliteLayout = (LinearLayout) findViewById(R.id.ll_elite);
        superLayout = (LinearLayout) findViewById(R.id.ll_super);
         myEmoteLayout = (LinearLayout) findViewById(R.id.ll_myemote);
        myEmoteButton =(Button) findViewById(R.id.btn_myemote);

        qurekaImage = (ImageView) findViewById(R.id.iv_qureka);
        bannerImage = (ImageView) findViewById(R.id.q1_banner);
        // Loads the R.drawable.qureka resource into qurekaImage through Glide.
        Glide.with(this).load(this.getResources().getDrawable(R.drawable.qureka)).into(qurekaImage);
        nativeAdLoaded=false;
        // Same ad gate as the back press but without a debounce, so fast repeated taps each count.
        // Offline, the tap is still counted, but only a toast appears and nothing opens.
        qurekaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.clickCount++;
                if (AdManager.isNetworkAvailable(FFEmoteActivity.this)) {

                    if (AdManager.clickCount > AdManager.clickThreshold) {


                        // When show() is skipped because the activity is below STARTED, the
                        // callback is still attached but this tap opens nothing.
                        if (AdManager.interstitialAd != null) {
                            if (FFEmoteActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(FFEmoteActivity.this);
                            }
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();

                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(FFEmoteActivity.this);

                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;

                                    // QurekaActivity opens only after the ad is gone. This
                                    // activity is not finished, so back returns here.
                                    startActivity(new Intent(FFEmoteActivity.this, QurekaActivity.class));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);

                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(FFEmoteActivity.this);
                                    AdManager.isAdShowing = false;
                                    startActivity(new Intent(FFEmoteActivity.this, QurekaActivity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();

                                }
                            });
                        } else {
                            // No cached ad: a load starts for later taps and the destination opens
                            // right away, leaving clickCount above the threshold.
                            AdManager.loadInterstitial(FFEmoteActivity.this);
                            AdManager.isAdShowing = false;

                            startActivity(new Intent(FFEmoteActivity.this, QurekaActivity.class));

                        }
                    } else {

                        startActivity(new Intent(FFEmoteActivity.this, QurekaActivity.class));
                    }

                } else {
                    // Offline taps stay on this screen, although clickCount was already raised
                    // above.
                    Toast.makeText(FFEmoteActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Mirrors the qurekaImage handler exactly, with the same counting, toast and destination,
        // so the two must be edited together to stay alike.
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.clickCount++;
                if (AdManager.isNetworkAvailable(FFEmoteActivity.this)) {

                    if (AdManager.clickCount > AdManager.clickThreshold) {


                        if (AdManager.interstitialAd != null) {
                            if (FFEmoteActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(FFEmoteActivity.this);
                            }

                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();

                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(FFEmoteActivity.this);

                                    AdManager.clickCount = 0;

                                    AdManager.isAdShowing = false;

                                    startActivity(new Intent(FFEmoteActivity.this, QurekaActivity.class));

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);

                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(FFEmoteActivity.this);
                                    AdManager.isAdShowing = false;
                                    startActivity(new Intent(FFEmoteActivity.this, QurekaActivity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {

                                    super.onAdShowedFullScreenContent();

                                }
                            });
                        } else {
                            AdManager.loadInterstitial(FFEmoteActivity.this);
                            AdManager.isAdShowing = false;
                            startActivity(new Intent(FFEmoteActivity.this, QurekaActivity.class));
                        }
                    } else {

                        startActivity(new Intent(FFEmoteActivity.this, QurekaActivity.class));
                    }

                } else {
                    Toast.makeText(FFEmoteActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
                }


            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the on-screen arrow through onBackPressed, so it is counted and ad-gated
                // like the system back key.
                FFEmoteActivity.this.onBackPressed();
            }
        });

        normalLayout.setOnClickListener(new View.OnClickListener() {
            // Each row listener holds its own lastClickTime, so the 800 ms window applies per row:
            // a tap on rare right after one on normal is not suppressed. Starting at 0 lets the
            // first tap through whenever elapsedRealtime is already at least 800.
            private long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();

                // Click debounce against the last accepted click's time
                long sinceLastClick = now - lastClickTime;
                // Example: an accepted tap at 10000 ms and another at 10500 ms give 500 < 800, so
                // the second returns before touching clickCount. A tap at 10800 gives exactly 800
                // and is accepted.
                if (sinceLastClick < 800) {
                    return;
                }
                // Only accepted taps move the window, because each tap is measured from the last
                // accepted one. Taps every 300 ms at 0, 300, 600 and 900 let through only 0 and
                // 900, so roughly every third tap passes.
                lastClickTime = now;

                AdManager.clickCount++;
                if (AdManager.isNetworkAvailable(FFEmoteActivity.this)) {

                    if (AdManager.clickCount > AdManager.clickThreshold) {


                        // Past the threshold with an ad cached, this tap's destination opens only
                        // from the callbacks below.
                        if (AdManager.interstitialAd != null) {
                            if (FFEmoteActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(FFEmoteActivity.this);
                            }
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();

                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(FFEmoteActivity.this);

                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;

                                    // All four category rows open NormalEmoteActivity, and only
                                    // the "category" extra differs, carrying normal, rare, elite
                                    // or super.
                                    startActivity(new Intent(FFEmoteActivity.this, NormalEmoteActivity.class).putExtra("category", "normal"));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);

                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(FFEmoteActivity.this);
                                    AdManager.isAdShowing = false;

                                    startActivity(new Intent(FFEmoteActivity.this, NormalEmoteActivity.class).putExtra("category", "normal"));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {

                                    super.onAdShowedFullScreenContent();

                                }
                            });

                        } else {
                            AdManager.loadInterstitial(FFEmoteActivity.this);
                            AdManager.isAdShowing = false;
                            // No ad is ready: a load starts for later and the list opens at once,
                            // while clickCount stays above the threshold.
                            startActivity(new Intent(FFEmoteActivity.this, NormalEmoteActivity.class).putExtra("category", "normal"));
                        }
                    } else {

                        startActivity(new Intent(FFEmoteActivity.this, NormalEmoteActivity.class).putExtra("category", "normal"));
                    }

                } else {
                    // The debounced rows show a longer offline message than the two image taps.
                    // The tap has still counted toward the threshold.
                    Toast.makeText(FFEmoteActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Copy of the normal-row handler with its own 800 ms window. Only the extra value "rare"
        // differs.
        rareLayout.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime = 0;

            @Override
            public void onClick(View v) {

                long now = SystemClock.elapsedRealtime();
                long sinceLastClick = now - lastClickTime;
                if (sinceLastClick < 800) {
                    return;
                }
                lastClickTime = now;

                AdManager.clickCount++;
                if (AdManager.isNetworkAvailable(FFEmoteActivity.this)) {

                    if (AdManager.clickCount > AdManager.clickThreshold) {


                        if (AdManager.interstitialAd != null) {
                            if (FFEmoteActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(FFEmoteActivity.this);
                            }
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();

                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(FFEmoteActivity.this);

                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;

                                    startActivity(new Intent(FFEmoteActivity.this, NormalEmoteActivity.class).putExtra("category", "rare"));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);

                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(FFEmoteActivity.this);
                                    AdManager.isAdShowing = false;

                                    startActivity(new Intent(FFEmoteActivity.this, NormalEmoteActivity.class).putExtra("category", "rare"));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {

                                    super.onAdShowedFullScreenContent();

                                }
                            });

                        } else {
                            AdManager.loadInterstitial(FFEmoteActivity.this);
                            AdManager.isAdShowing = false;
                            startActivity(new Intent(FFEmoteActivity.this, NormalEmoteActivity.class).putExtra("category", "rare"));
                        }
                    } else {

                        startActivity(new Intent(FFEmoteActivity.this, NormalEmoteActivity.class).putExtra("category", "rare"));
                    }

                } else {
                    Toast.makeText(FFEmoteActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Copy of the normal-row handler for the "elite" extra, with a separate debounce window.
        eliteLayout.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime = 0;

            @Override
            public void onClick(View v) {

                long now = SystemClock.elapsedRealtime();
                long sinceLastClick = now - lastClickTime;
                if (sinceLastClick < 800) {
                    return;
                }
                lastClickTime = now;

                AdManager.clickCount++;
                if (AdManager.isNetworkAvailable(FFEmoteActivity.this)) {

                    if (AdManager.clickCount > AdManager.clickThreshold) {


                        if (AdManager.interstitialAd != null) {
                            if (FFEmoteActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(FFEmoteActivity.this);
                            }
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();

                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(FFEmoteActivity.this);

                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;

                                    startActivity(new Intent(FFEmoteActivity.this, NormalEmoteActivity.class).putExtra("category", "elite"));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);

                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(FFEmoteActivity.this);
                                    AdManager.isAdShowing = false;

                                    startActivity(new Intent(FFEmoteActivity.this, NormalEmoteActivity.class).putExtra("category", "elite"));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {

                                    super.onAdShowedFullScreenContent();

                                }
                            });

                        } else {
                            AdManager.loadInterstitial(FFEmoteActivity.this);
                            AdManager.isAdShowing = false;
                            startActivity(new Intent(FFEmoteActivity.this, NormalEmoteActivity.class).putExtra("category", "elite"));
                        }
                    } else {

                        startActivity(new Intent(FFEmoteActivity.this, NormalEmoteActivity.class).putExtra("category", "elite"));
                    }

                } else {
                    Toast.makeText(FFEmoteActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Copy for the "super" extra. Because the logic is repeated four times, any change to it
        // has to be repeated in each row.
        superLayout.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime = 0;

            @Override
            public void onClick(View v) {

                long now = SystemClock.elapsedRealtime();
                long sinceLastClick = now - lastClickTime;
                if (sinceLastClick < 800) {
                    return;
                }
                lastClickTime = now;

                AdManager.clickCount++;
                if (AdManager.isNetworkAvailable(FFEmoteActivity.this)) {

                    if (AdManager.clickCount > AdManager.clickThreshold) {


                        if (AdManager.interstitialAd != null) {
                            if (FFEmoteActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(FFEmoteActivity.this);
                            }
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();

                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(FFEmoteActivity.this);

                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;

                                    startActivity(new Intent(FFEmoteActivity.this, NormalEmoteActivity.class).putExtra("category", "super"));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);

                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(FFEmoteActivity.this);
                                    AdManager.isAdShowing = false;

                                    startActivity(new Intent(FFEmoteActivity.this, NormalEmoteActivity.class).putExtra("category", "super"));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {

                                    super.onAdShowedFullScreenContent();

                                }
                            });

                        } else {
                            AdManager.loadInterstitial(FFEmoteActivity.this);
                            AdManager.isAdShowing = false;
                            startActivity(new Intent(FFEmoteActivity.this, NormalEmoteActivity.class).putExtra("category", "super"));
                        }
                    } else {

                        startActivity(new Intent(FFEmoteActivity.this, NormalEmoteActivity.class).putExtra("category", "super"));
                    }

                } else {
                    Toast.makeText(FFEmoteActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The layout row hands its taps to FFEmoteMyEmoteClickListener, built with this activity,
        // while the button runs the inline gate below. The two are separate paths.
        myEmoteLayout.setOnClickListener(new FFEmoteMyEmoteClickListener(this));
        myEmoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No debounce here, unlike the category rows. Each tap is counted and, while under
                // the threshold, opens MyEmoteActivity directly.
                AdManager.clickCount++;
                if (AdManager.isNetworkAvailable(FFEmoteActivity.this)) {

                    if (AdManager.clickCount > AdManager.clickThreshold) {


                        if (AdManager.interstitialAd != null) {
                            if (FFEmoteActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(FFEmoteActivity.this);
                            }
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();

                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(FFEmoteActivity.this);

                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;
                                    // MyEmoteActivity opens only after the interstitial has
                                    // closed, with the count restarted from zero.
                                    startActivity(new Intent(FFEmoteActivity.this, MyEmoteActivity.class));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);

                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(FFEmoteActivity.this);
                                    AdManager.isAdShowing = false;
                                    startActivity(new Intent(FFEmoteActivity.this, MyEmoteActivity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();

                                }
                            });

                        } else {
                            AdManager.loadInterstitial(FFEmoteActivity.this);
                            AdManager.isAdShowing = false;
                            startActivity(new Intent(FFEmoteActivity.this, MyEmoteActivity.class));
                        }
                    } else {

                        startActivity(new Intent(FFEmoteActivity.this, MyEmoteActivity.class));
                    }

                } else {
                    Toast.makeText(FFEmoteActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });




    }
    @Override
    public void onResume() {
        super.onResume();
        // Looked up again on every resume, so both fields point at this activity's current layout.
        adLayout1 =(RelativeLayout) findViewById(R.id.adlayout1);
        mediumAdLayout =(RelativeLayout) findViewById(R.id.mediumractad);
        // Without a banner ad unit a native ad is shown, otherwise a medium rectangle banner
        if ("".equals(AdManager.bannerAdUnitId)) {
            // Native path: only adLayout1 is filled, and mediumAdLayout stays untouched.
            RelativeLayout relativeLayout = this.adLayout1;
            // First resume of this instance: it either requests an ad or shows the cached one and
            // refills the cache.
            if (!nativeAdLoaded) {

                if (AdManager.nativeAd == null) {
                    // No cached native ad yet. The loader gets this activity and the slot through
                    // ActionHandler, with NativeAdListener for load events, and nothing is placed
                    // in the slot during this call. nativeAdLoaded stays false, so the next resume
                    // checks AdManager.nativeAd again.
                    AdLoader adLoader = new AdLoader.Builder(this, AdManager.nativeAdUnitId).forNativeAd(new ActionHandler(this, relativeLayout)).withAdListener(new NativeAdListener(this)).build();
                    AdLoaderStarter.loadAd(adLoader);
                } else {
                    // A cached ad exists. google_native_layout is inflated with a null parent, so
                    // its root gets no layout params from the slot, and the cached ad is then
                    // bound into it.
                    View inflaterView = LayoutInflater.from(this).inflate(com.drarovex.tools.emote.ffroyaldance.R.layout.google_native_layout, (ViewGroup) null);

                    NativeAdView adView = (NativeAdView) inflaterView.findViewById(R.id.ad_view);
                    com.google.android.gms.ads.nativead.NativeAd nativeAd = AdManager.nativeAd;
                    if (nativeAd != null) {
                        populateNativeAd(nativeAd, adView);
                    }
                    // Clearing first keeps repeated resumes from stacking copies of the ad layout
                    // in the slot.
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(inflaterView);
                    // After the cached ad is on screen, a fresh one is requested and the flag is
                    // set. Later resumes then take the rebind branch below and request no more.
                    loadNativeAd(this);
                    nativeAdLoaded=true;


                }
            } else {
                // Later resumes rebuild the view from whatever AdManager.nativeAd holds at that
                // moment. When it is null, the unbound layout still replaces the slot contents.
                View inflaterView = LayoutInflater.from(this).inflate(com.drarovex.tools.emote.ffroyaldance.R.layout.google_native_layout, (ViewGroup) null);

                NativeAdView adView = (NativeAdView) inflaterView.findViewById(R.id.ad_view);
                NativeAd nativeAd = AdManager.nativeAd;
                if (nativeAd != null) {
                    populateNativeAd(nativeAd, adView);

                }
                relativeLayout.removeAllViews();
                relativeLayout.addView(inflaterView);


            }

        } else {
            // Banner path: the aaa view is hidden, and the medium rectangle slot is used instead
            // of adLayout1.
            findViewById(R.id.aaa).setVisibility(View.GONE);

            RelativeLayout relativeLayout = this.mediumAdLayout;

            if (!AdManager.adLoaded) {
                // AdManager.bannerAdView is static and shared. A new AdView replaces it on each
                // resume until AdManager.adLoaded becomes true.
                AdManager.releaseBannerAdView();
                // Built on the application context, not on this activity, so the static view holds
                // no reference to this screen's context.
                AdManager.bannerAdView = new AdView(getApplicationContext());
                AdRequest adRequest = AdViewRequestFactory.buildRequest(AdManager.bannerAdView, AdManager.bannerAdUnitId);
                // The ad size is set before loadAd, as AdView needs its size fixed before a load
                // request.
                AdManager.bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                // The banner is added to the slot before the load starts.
                relativeLayout.addView(AdManager.bannerAdView);
                AdManager.bannerAdView.loadAd(adRequest);
                // FFEmoteAdListener receives this activity and is attached right after the load
                // request is issued.
                AdManager.bannerAdView.setAdListener(new FFEmoteAdListener(this));

            } else {

                // Loaded banner: the same static AdView is reused instead of loading again. If it
                // is null, nothing is added to the slot.
                if (AdManager.bannerAdView != null) {
                    // Detach the shared banner from its previous parent before reusing it
                    ViewGroup viewGroup = AdManager.bannerAdView.getParent() != null ? (ViewGroup) AdManager.bannerAdView.getParent() : null;
                    if (viewGroup != null) {
                        // A View may have only one parent, and addView throws
                        // IllegalStateException otherwise. The banner is therefore first taken out
                        // of the layout it was last shown in.
                        viewGroup.removeView(AdManager.bannerAdView);
                    }
                    relativeLayout.addView(AdManager.bannerAdView);
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the framework teardown. The static banner may still be attached to this
        // screen's mediumAdLayout when it does.
        AdManager.detachBannerAdView(this);
    }

    /**
     * Requests one native ad with the shared nativeAdUnitId. The result goes to
     * AdResultFactory.resultSecond, not to any view here, so the slot keeps showing the ad bound
     * in onResume.
     */
    public void loadNativeAd(Activity activity) {
        AdLoader adLoader = new AdLoader.Builder(activity, AdManager.nativeAdUnitId).forNativeAd(AdResultFactory.resultSecond).withAdListener(new AdListener() {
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
        // Starting the request is left to AdLoaderStarter.
        AdLoaderStarter.loadAd(adLoader);

    }

    /**
     * Binds a native ad into an inflated NativeAdView: media first, then the text, button and icon
     * assets, and it registers the ad last.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView view) {

        MediaView mediaView = (MediaView) view.findViewById(R.id.ad_media);
        view.setMediaView(mediaView);
        // Media content is set only when ad_media is found in the layout, which is checked through
        // getMediaView() after registering it.
        if (view.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }

        // A null result hides the icon view, otherwise the icon is bound
        if (NativeAdCallToActionBinder.bindCallToAction((com.google.android.gms.ads.nativead.NativeAd) nativeAd,
                (Button) NativeAdBodyBinder.bindBody((com.google.android.gms.ads.nativead.NativeAd) nativeAd,
                        (TextView) NativeAdHeadlineBinder.bindHeadline((com.google.android.gms.ads.nativead.NativeAd) nativeAd,
                                (TextView) NativeAdViewBinder.bindViews((NativeAdView) view,
                                        R.id.ad_headline,
                                        R.id.ad_body,
                                        R.id.ad_call_to_action,
                                        R.id.ad_app_icon), (NativeAdView) view),
                        (NativeAdView) view)) == null) {
            // The chained call above runs from the inside out. bindViews receives the headline,
            // body, call-to-action and icon ids, and its result feeds bindHeadline, then bindBody,
            // then bindCallToAction, each of which is also given the view.
            view.getIconView().setVisibility(View.GONE);
        } else {
            // bindIcon receives the icon view and View.VISIBLE along with the ad.
            NativeAdIconBinder.bindIcon(nativeAd, (ImageView) view.getIconView(), (NativeAdView) view, View.VISIBLE);
        }
        // setNativeAd comes after every asset view is set, so the SDK sees the full set of
        // registered views when it attaches the ad.
        view.setNativeAd(nativeAd);
    }

}
