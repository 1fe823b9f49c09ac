/*
 * Shows one emote passed in by the previous screen, lets the user save it to a local Room
 * database, and gates navigation behind interstitial ads using a shared tap counter. Each
 * navigation tap (back, either qureka image, the dialog's OK) increments AdManager.clickCount.
 * Once the count exceeds clickThreshold and an interstitial is loaded, the ad is shown and
 * navigation runs from its dismissed or failed callback; otherwise navigation happens at once.
 * Claiming inserts the emote unless its id is already stored, then shows a congratulations dialog
 * whose OK button opens StartActivity. Each resume fills the ad area with either a native ad or a
 * medium rectangle banner, depending on whether AdManager.bannerAdUnitId is empty.
 */
package com.drarovex.tools.emote.ffroyaldance.activities;

import app.ads.ActionHandler;
import app.ads.AdSetter;

import android.app.Activity;
import android.app.Dialog;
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
import androidx.room.Room;

import com.bumptech.glide.Glide;
import com.drarovex.tools.emote.ffroyaldance.R;
import com.drarovex.tools.emote.ffroyaldance.database.UserDatabase;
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
import ads.ClaimAdListener;

import app.ads.state.AdManager;

import java.util.Objects;

import model.Emote;

/**
 * Holds view references, the claimed emote and the dialog as public fields; all ad state lives in
 * static AdManager fields that outlive this activity.
 */
public class ClaimActivity extends AppCompatActivity {
    /**
     * Looked up once in onCreate; both qureka images open QurekaActivity.
     */
    public ImageView backButton, emoteImage,qurekaImage,qurekaCricketImage;
    public Button claimButton;
    public RelativeLayout adLayout,mediumAdLayout; // containers for the native ad and the medium rectangle ad
    /**
     * Set once a cached native ad has been drawn in onResume, after which later resumes redraw
     * AdManager.nativeAd without starting another load; onCreate resets it to false.
     */
    public boolean nativeAdShown = false;


    /**
     * Read from the "selected" Serializable extra; its emoteId keys the duplicate check and its
     * imageName picks the asset image.
     */
    public Emote selectedEmote;

    // start value of the last tap time kept by each click guard below
    public static final int zero = 0;
    /**
     * Room database named Emotedb, built per activity instance with main-thread queries allowed,
     * so exists and insert in the claim handler run synchronously on the UI thread.
     */
    public UserDatabase database;
    /**
     * Built in onCreate and rebuilt by the claim handler if null; the back handler dismisses it
     * before leaving and the OK handler after starting StartActivity.
     */
    public Dialog congratsDialog;

    @Override
    public void onBackPressed() {

        // Incremented before the network check, so presses made offline still count toward the
        // next ad.
        AdManager.clickCount++;
        if (AdManager.isNetworkAvailable(this)) {

        // Worked case: with a threshold of 3, the fourth counted tap since the last reset is the
        // first to enter this branch, because 4 > 3.
        if (AdManager.clickCount > AdManager.clickThreshold) {
            if (AdManager.interstitialAd != null) {
                // The ad is shown only while the activity is at least STARTED; the callback below
                // is attached either way, and in this branch leaving the screen happens only from
                // that callback.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    AdManager.isAdShowing = true;
                    AdManager.interstitialAd.show(ClaimActivity.this);
                }

                AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // Clearing the used ad and requesting another keeps an ad ready for the
                        // next crossing; a dismissal also restarts the counter from zero.
                        AdManager.interstitialAd = null;
                        AdManager.loadInterstitialAd(ClaimActivity.this);
                        AdManager.clickCount = 0;
                        AdManager.isAdShowing = false;

                        // Closing the dialog first keeps it from outliving the activity's window
                        // once the activity is gone.
                        if (congratsDialog.isShowing()) {
                            congratsDialog.dismiss();
                        }
                        // ClaimActivity.super is required because a plain super inside the
                        // anonymous callback would refer to FullScreenContentCallback.
                        ClaimActivity.super.onBackPressed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // A failed show does not reset the counter, but the press still leaves.
                        AdManager.interstitialAd = null;
                        AdManager.loadInterstitialAd(ClaimActivity.this);
                        AdManager.isAdShowing = false;
                        if (congratsDialog.isShowing()) {
                            congratsDialog.dismiss();
                        }
                        ClaimActivity.super.onBackPressed();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();

                    }


                });
            } else {
                // No ad is ready, so one is requested for later and the press leaves immediately.
                AdManager.loadInterstitialAd(ClaimActivity.this);
                AdManager.isAdShowing = false;


                if (congratsDialog.isShowing()) {
                    congratsDialog.dismiss();
                }
                super.onBackPressed();
            }

        } else {

            if (congratsDialog.isShowing()) {
                congratsDialog.dismiss();
            }
            super.onBackPressed();
        }
        }else {

            // Offline, the back press skips the ad logic entirely and leaves at once.
            if (congratsDialog.isShowing()) {
                congratsDialog.dismiss();
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.parseColor("#0B091C"));

        setContentView(R.layout.activity_claim);
        backButton = findViewById(R.id.iv_back);

        emoteImage = findViewById(R.id.iv_emote);
        // findViewById's generic return is assigned to a Button, so the ll_claim element must be a
        // Button or a subclass.
        claimButton = findViewById(R.id.ll_claim);
         qurekaImage = findViewById(R.id.iv_qureka);
        qurekaCricketImage = findViewById(R.id.iv_qureka1);
        nativeAdShown =false;



        selectedEmote = (Emote) getIntent().getSerializableExtra("selected");
        database = Room.databaseBuilder(getApplicationContext(), UserDatabase.class, "Emotedb").allowMainThreadQueries().build();
        // Built here so congratsDialog is non-null before any back press, since the back handler
        // reads it without a null check.
        createCongratsDialog();

        try{
            // Loads the emote picture from the app's assets; for example, imageName "abc" resolves
            // to emotes/abc.png. Any exception thrown while starting the load is caught, so the
            // screen still opens.
            Glide.with(this)
                    .load("file:///android_asset/emotes/" + selectedEmote.imageName + ".png")
                    .into(emoteImage);
        }
        catch (Exception e)
        {
            e.getMessage();
        }


        Glide.with(this).load(getResources().getDrawable(R.drawable.qureka_cricket)).into(qurekaCricketImage);

        // Runs the same counter and ad gating as the back press but opens QurekaActivity; unlike
        // back, a tap with no network only shows a toast and opens nothing.
        qurekaCricketImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AdManager.clickCount++;
                if (AdManager.isNetworkAvailable(ClaimActivity.this)) {

                        if (AdManager.clickCount > AdManager.clickThreshold) {
                            if (AdManager.interstitialAd != null) {
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    AdManager.isAdShowing = true;
                                    AdManager.interstitialAd.show(ClaimActivity.this);
                                }

                                AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        AdManager.interstitialAd = null;
                                        AdManager.loadInterstitialAd(ClaimActivity.this);
                                        AdManager.clickCount = 0;
                                        AdManager.isAdShowing = false;
                                        // Starting from the callback means QurekaActivity opens
                                        // only after the ad has closed or failed to show.
                                        Intent intent = new Intent(ClaimActivity.this, QurekaActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        AdManager.interstitialAd = null;
                                        AdManager.loadInterstitialAd(ClaimActivity.this);
                                        AdManager.isAdShowing = false;
                                        Intent intent = new Intent(ClaimActivity.this, QurekaActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();

                                    }


                                });
                            } else {
                                AdManager.loadInterstitialAd(ClaimActivity.this);
                                AdManager.isAdShowing = false;

                                Intent intent = new Intent(ClaimActivity.this, QurekaActivity.class);
                                startActivity(intent);
                            }

                        } else {

                            Intent intent = new Intent(ClaimActivity.this, QurekaActivity.class);
                            startActivity(intent);
                        }


                }
                else {
                    Toast.makeText(ClaimActivity.this, "No Internet",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as the cricket image, with the same target activity.
        qurekaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AdManager.clickCount++;
                if (AdManager.isNetworkAvailable(ClaimActivity.this)) {

                    if (AdManager.clickCount > AdManager.clickThreshold) {
                        if (AdManager.interstitialAd != null) {
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(ClaimActivity.this);
                            }

                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitialAd(ClaimActivity.this);
                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;
                                    Intent intent = new Intent(ClaimActivity.this, QurekaActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitialAd(ClaimActivity.this);
                                    AdManager.isAdShowing = false;
                                    Intent intent = new Intent(ClaimActivity.this, QurekaActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();

                                }


                            });
                        } else {
                            AdManager.loadInterstitialAd(ClaimActivity.this);
                            AdManager.isAdShowing = false;

                            Intent intent = new Intent(ClaimActivity.this, QurekaActivity.class);
                            startActivity(intent);
                        }

                    } else {

                        Intent intent = new Intent(ClaimActivity.this, QurekaActivity.class);
                        startActivity(intent);
                    }


                }
                else {
                    Toast.makeText(ClaimActivity.this, "No Internet",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The back icon reuses onBackPressed, so it follows the same ad gating and dialog
        // dismissal.
        backButton.setOnClickListener(v -> onBackPressed());
        claimButton.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime = zero;

            @Override
            public void onClick(View v) {
                long currentTime = SystemClock.elapsedRealtime();
                // Taps within 800 ms of the last accepted one are ignored; for example, taps at
                // 10000 and 10500 ms elapsed produce a single claim. Because elapsedRealtime
                // counts from boot, the first tap passes.
                if (currentTime - lastClickTime < 800) return;
                lastClickTime = currentTime;
                // Duplicate claims are refused by emoteId before inserting; the stored row is left
                // unchanged and no dialog appears.
                if (database.emoteDao().exists(selectedEmote.emoteId)) {
                    Toast.makeText(ClaimActivity.this, "Already exist\nPlease check after 48 hrs", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The whole Emote object from the intent is stored, and the dialog then confirms
                // the claim.
                database.emoteDao().insert(selectedEmote);

                // The dialog built in onCreate is reused and is rebuilt only if the field is null.
                if (congratsDialog != null) {
                    congratsDialog.show();

                }else {
                    createCongratsDialog();
                    congratsDialog.show();

                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad containers are looked up on every resume because they are refilled each time the
        // screen returns.
        adLayout = findViewById(R.id.adlayout1);
        mediumAdLayout =findViewById(R.id.mediumractad);
        // without a medium rectangle ad unit the native ad is shown instead
        if ("".equals(AdManager.bannerAdUnitId)) {
            RelativeLayout adLayout1 = adLayout;
            if (!nativeAdShown) {
                if (AdManager.nativeAd == null){
                    // No cached ad: ActionHandler receives the loaded ad with adLayout1 as its
                    // target, and nativeAdShown stays false, so a later resume repeats this check.
                    AdLoaderStarter.loadAd(new AdLoader.Builder(this, AdManager.nativeAdUnitId)
                            .forNativeAd(new ActionHandler(this, adLayout1))
                            .withAdListener(new NativeAdListener(ClaimActivity.this)).build());
                }else {
                    // Inflated without a parent; the NativeAdView inside is filled, and the whole
                    // layout replaces whatever the container held.
                    View adView = LayoutInflater.from(this).inflate(R.layout.google_native_layout, null);
                    NativeAdView nativeAdView = adView.findViewById(R.id.ad_view);
                    NativeAd mNativeAd = AdManager.nativeAd;
                    if (mNativeAd != null) {
                        populateNativeAdView(mNativeAd, nativeAdView);
                    }
                    adLayout1.removeAllViews();
                    adLayout1.addView(adView);
                    // The cached ad was just used, so a new load is started. Its result goes to
                    // AdSetter.claimSetter rather than this layout.
                    loadNativeAd(ClaimActivity.this);
                    nativeAdShown = true;
                }

            } else {
                // Already shown once: the current AdManager.nativeAd is drawn again into a fresh
                // layout, and no new load is started.
                View adView = LayoutInflater.from(this).inflate(R.layout.google_native_layout, null);
                NativeAdView nativeAdView = adView.findViewById(R.id.ad_view);
                NativeAd mNativeAd = AdManager.nativeAd;
                if (mNativeAd != null) {
                    populateNativeAdView(mNativeAd, nativeAdView);
                }
                adLayout1.removeAllViews();
                adLayout1.addView(adView);
            }
        }else {
            // In banner mode the view with id aaa is hidden and the medium rectangle container is
            // used instead of adLayout.
            findViewById(R.id.aaa).setVisibility(View.GONE);
            RelativeLayout adLayout1 = mediumAdLayout;
            if (!AdManager.adLoaded){
                // The AdView is static in AdManager, so one loaded banner is shared across screens
                // and created here, replacing the one not loaded, only until adLoaded is set.
                AdManager.releaseBannerAdView();
                AdManager.bannerAdView = new AdView(getApplicationContext());
                AdRequest adRequest = AdViewRequestFactory.buildRequest(AdManager.bannerAdView,AdManager.bannerAdUnitId);
                AdManager.bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                adLayout1.addView(AdManager.bannerAdView);
                AdManager.bannerAdView.loadAd(adRequest);
                // Once AdManager.adLoaded is true, later resumes take the branch below and move
                // the existing banner instead of requesting a new one.
                AdManager.bannerAdView.setAdListener(new ClaimAdListener(this));
            }else {
                // A View can have only one parent, so the shared banner is detached from its
                // previous container first; addView would otherwise throw IllegalStateException.
                ViewGroup adView1 = AdManager.bannerAdView;
                if (adView1 != null) {
                    if (adView1.getParent() != null) {
                        ((ViewGroup) AdManager.bannerAdView.getParent()).removeView(AdManager.bannerAdView);
                    }
                    adLayout1.addView(AdManager.bannerAdView);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.detachBannerAdView(this);
        // onCreate builds a new database instance for each screen.
        database.close();
    }

    /**
     * Every listener override only calls its superclass, so a failed load is neither retried nor
     * logged here.
     */
    public void loadNativeAd(Activity activity) {
        AdLoaderStarter.loadAd(new AdLoader.Builder(activity, AdManager.nativeAdUnitId)
                .forNativeAd(AdSetter.claimSetter)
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
                }).build());
    }

    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Because of requireNonNull, a native ad without media content throws NullPointerException
        // instead of binding an empty media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));
        }

       // Each binder returns the view the next step uses: bindViews yields the headline TextView,
       // bindHeadline the body TextView, and bindBody the call-to-action Button, so these calls
       // must stay in this order.
       TextView headline = (TextView) NativeAdViewBinder.bindViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);
       TextView body = (TextView) NativeAdHeadlineBinder.bindHeadline(nativeAd, headline, adView);
       Button callToAction = (Button) NativeAdBodyBinder.bindBody(nativeAd, body, adView);

        // When bindCallToAction returns null the icon view is hidden; otherwise the icon is bound
        // and made visible. Either way the icon view must already be registered on adView, or
        // requireNonNull throws.
        if (NativeAdCallToActionBinder.bindCallToAction(nativeAd, callToAction) == null) {
           Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
           NativeAdIconBinder.bindIcon(nativeAd, (ImageView) Objects.requireNonNull(adView.getIconView()), adView, View.VISIBLE);
        }

       // setNativeAd comes after every asset view is set, because the Mobile Ads SDK tracks clicks
       // and impressions on the views registered when it is called.
       adView.setNativeAd(nativeAd);

    }

    /**
     * Declared final, so subclasses cannot override it; each call builds a new dialog and replaces
     * the field, dropping the earlier instance and its listener.
     */
    public final void createCongratsDialog() {
        congratsDialog = new Dialog(this, R.style.UserDialog);
        // Not cancelable, so touching outside it or pressing back does not close it; only code
        // dismisses it.
        congratsDialog.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.congrats_dialog, null);

        LinearLayout okButton = (LinearLayout) view.findViewById(R.id.ll_ok);

        okButton.setOnClickListener(new View.OnClickListener() {
            // A separate 800 ms guard from the claim button's, kept per dialog instance.
            private long lastClickTime = zero;

            @Override
            public void onClick(View v) {

                long currentTime = SystemClock.elapsedRealtime();
                if (currentTime - lastClickTime < 800) return;
                lastClickTime = currentTime;
                // Counted only after the guard passes, so ignored double taps do not advance the
                // ad counter.
                AdManager.clickCount++;
                // Offline, the dialog stays open and only a toast appears.
                if (AdManager.isNetworkAvailable(ClaimActivity.this)) {
                    if (AdManager.clickCount > AdManager.clickThreshold) {



                        if (AdManager.interstitialAd != null) {
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(ClaimActivity.this);
                            }

                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitialAd(ClaimActivity.this);
                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;

                                    // The dialog is dismissed after StartActivity is started; this
                                    // code does not finish ClaimActivity.
                                    Intent nextIntent = new Intent(ClaimActivity.this, StartActivity.class);
                                    startActivity(nextIntent);
                                    congratsDialog.dismiss();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitialAd(ClaimActivity.this);
                                    AdManager.isAdShowing = false;
                                    Intent nextIntent = new Intent(ClaimActivity.this, StartActivity.class);
                                    startActivity(nextIntent);
                                    congratsDialog.dismiss();

                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();

                                }


                            });
                        } else {
                            AdManager.loadInterstitialAd(ClaimActivity.this);
                            AdManager.isAdShowing = false;
                            Intent nextIntent = new Intent(ClaimActivity.this, StartActivity.class);
                            startActivity(nextIntent);
                            congratsDialog.dismiss();
                        }
                    } else {
                        Intent nextIntent = new Intent(ClaimActivity.this, StartActivity.class);
                        startActivity(nextIntent);
                        congratsDialog.dismiss();
                    }


                } else {
                    Toast.makeText(ClaimActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }

        });

        // The content view is set last, after the OK listener has been wired on the inflated
        // layout.
        congratsDialog.setContentView(view);
    }
}
