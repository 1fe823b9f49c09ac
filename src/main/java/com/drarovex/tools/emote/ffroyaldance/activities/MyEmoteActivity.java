/*
 * Shows the user's saved emotes, read from a Room database, in a two-column grid. The grid's list
 * mixes Emote rows with ad slots at every third position, and those slots hold a cached native ad
 * when AdManager has one. Emote taps, back presses and qurekaView taps each raise one static click
 * counter in AdManager. Past the threshold, with an interstitial loaded, the action waits for the
 * ad's dismiss or failure callback before it goes ahead. onResume shows either a native ad in
 * adContainer or a shared medium-rectangle banner in mediumAdContainer, chosen by
 * AdManager.bannerAdUnitId. onDestroy detaches the banner and closes the database that onCreate
 * opened.
 */
package com.drarovex.tools.emote.ffroyaldance.activities;

import androidx.room.Room;

import app.ads.ActionHandler;
import app.ads.AdSource;
import app.ads.state.AdManager;
import ads.AdLoaderStarter;
import ads.AdViewRequestFactory;
import ads.NativeAdBodyBinder;
import ads.NativeAdCallToActionBinder;
import ads.NativeAdHeadlineBinder;
import ads.NativeAdIconBinder;
import ads.NativeAdViewBinder;
import ads.MyEmoteAdListener;
import ads.NativeAdListener;
import ads.MyEmoteNativeAdListener;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Objects;

import adapter.EmoteAdapter;
import listener.EmoteClickListener;
import model.Emote;

/**
 * The activity is passed to EmoteAdapter as its third constructor argument, and onEmoteClick
 * receives the index that is reported back.
 */
public class MyEmoteActivity extends AppCompatActivity implements EmoteClickListener {
    public ImageView noEmotesView, backView, qurekaView;
    public UserDatabase userDatabase;
    public RecyclerView emoteRecyclerView;
    /**
     * Holds only the database rows. Unlike items, it has no ad slots, so its indexes stop matching
     * items once a slot is inserted.
     */
    public ArrayList<Emote> emotes;
    public EmoteAdapter emoteAdapter;

    /**
     * The adapter's list holds Emote rows, Integer 0 placeholders and NativeAd objects that
     * replace those placeholders. With five emotes, E2 sits at index 3 here but at index 2 in
     * emotes.
     */
    public ArrayList<Object> items;
    public RelativeLayout adContainer;
    public RelativeLayout mediumAdContainer;
    /**
     * Set true when onResume shows a cached native ad and requests a new one. Later resumes then
     * redraw from AdManager.nativeAd without sending another request.
     */
    public boolean nativeAdLoaded = false;
    /**
     * Uptime of the last accepted emote tap, in milliseconds. It starts at 0.
     */
    private long lastClickTime = 0;

    @Override
    public void onEmoteClick(int index) {

        // Taps less than 800 ms after the last accepted one are dropped, and dropped taps do not
        // move lastClickTime. With taps at 1000, 1500 and 1900 ms, the first is kept, the second
        // is dropped (500 ms), and the third is kept (900 ms). elapsedRealtime is unaffected by
        // wall-clock changes.
        if (SystemClock.elapsedRealtime() - lastClickTime < 800) {
            return;

        }
        lastClickTime = SystemClock.elapsedRealtime();



        // The counter is shared through AdManager with back presses and the banner-image tap. With
        // clickThreshold 2, the third qualifying action shows the interstitial, and the counter goes
        // back to 0 only after a dismissal.
        AdManager.clickCount++;
        // The counter has already grown at this point, even when offline. When offline, only a
        // toast appears and nothing opens.
        if (AdManager.isNetworkConnected(this)) {
            if (AdManager.clickCount > AdManager.clickThreshold) {
                if (AdManager.interstitialAd != null) {
                    // show is called only when the activity is at least STARTED. The emote is
                    // opened from the callbacks below, not here.
                    if (this.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                        AdManager.isAdShowing = true;

                        AdManager.interstitialAd.show(MyEmoteActivity.this);
                    }
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // The used ad is dropped and a new load is requested, so a later
                            // qualifying action can find a fresh ad.
                            AdManager.interstitialAd = null;

                            AdManager.loadInterstitialAd(MyEmoteActivity.this);
                            AdManager.clickCount = 0;

                            AdManager.isAdShowing = false;

                            openSelectedEmote(index);

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            // Unlike dismissal, failure leaves clickCount unchanged. The next
                            // action therefore starts above the threshold again.
                            AdManager.interstitialAd = null;

                            AdManager.loadInterstitialAd(MyEmoteActivity.this);

                            AdManager.isAdShowing = false;

                            openSelectedEmote(index);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                        }
                    });

                } else {
                    // With no interstitial ready, a load is requested and the emote opens at once.
                    // The counter stays above the threshold, so the next action checks for an ad
                    // again.
                    AdManager.loadInterstitialAd(MyEmoteActivity.this);
                    AdManager.isAdShowing = false;
                    openSelectedEmote(index);


                }
            } else {
                openSelectedEmote(index);
            }
        } else {
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {

        // Back presses count toward the same threshold but have no 800 ms debounce. Unlike an
        // emote tap, going back still proceeds when offline.
        AdManager.clickCount++;
        if (AdManager.isNetworkConnected(MyEmoteActivity.this)) {
            if (AdManager.clickCount > AdManager.clickThreshold) {
                if (AdManager.interstitialAd != null) {
                    if (this.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                        AdManager.isAdShowing = true;

                        AdManager.interstitialAd.show(MyEmoteActivity.this);
                    }

                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            AdManager.interstitialAd = null;

                            AdManager.loadInterstitialAd(MyEmoteActivity.this);
                            AdManager.clickCount = 0;

                            AdManager.isAdShowing = false;
                            // A plain super inside this anonymous class would mean
                            // FullScreenContentCallback, so MyEmoteActivity.super is needed to
                            // reach the activity's own back handling.
                            MyEmoteActivity.super.onBackPressed();

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            AdManager.interstitialAd = null;

                            AdManager.loadInterstitialAd(MyEmoteActivity.this);

                            AdManager.isAdShowing = false;
                            MyEmoteActivity.super.onBackPressed();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                        }
                    });

                } else {
                    AdManager.loadInterstitialAd(MyEmoteActivity.this);
                    AdManager.isAdShowing = false;
                    MyEmoteActivity.super.onBackPressed();


                }
            } else {
                MyEmoteActivity.super.onBackPressed();
            }
        } else {
            MyEmoteActivity.super.onBackPressed();
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.parseColor("#0B091C"));
        setContentView(R.layout.activity_my_emote);


        backView=findViewById(R.id.iv_back);

        noEmotesView = findViewById(R.id.iv_noemotes);
        emoteRecyclerView = findViewById(R.id.rv_myemotes);
        qurekaView = findViewById(R.id.iv_qureka);


        Glide
                .with(this)
                .load(getResources().getDrawable(R.drawable.qureka_ipl))
                .into(qurekaView);

        qurekaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Follows the same counter flow as onEmoteClick, without a debounce. Each path
                // that goes ahead starts QurekaActivity, and offline shows a toast instead.
                AdManager.clickCount++;
                if (AdManager.isNetworkConnected(MyEmoteActivity.this)) {
                    if (AdManager.clickCount > AdManager.clickThreshold) {
                        if (AdManager.interstitialAd != null) {
                            if (MyEmoteActivity.this.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;

                                AdManager.interstitialAd.show(MyEmoteActivity.this);
                            }
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    AdManager.interstitialAd = null;

                                    AdManager.loadInterstitialAd(MyEmoteActivity.this);
                                    AdManager.clickCount = 0;

                                    AdManager.isAdShowing = false;
                                    startActivity(new Intent(MyEmoteActivity.this, QurekaActivity.class));

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AdManager.interstitialAd = null;

                                    AdManager.loadInterstitialAd(MyEmoteActivity.this);

                                    AdManager.isAdShowing = false;
                                    startActivity(new Intent(MyEmoteActivity.this, QurekaActivity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                }
                            });

                        } else {
                            AdManager.loadInterstitialAd(MyEmoteActivity.this);
                            AdManager.isAdShowing = false;
                            startActivity(new Intent(MyEmoteActivity.this, QurekaActivity.class));


                        }
                    } else {
                        startActivity(new Intent(MyEmoteActivity.this, QurekaActivity.class));
                    }
                } else {
                    Toast.makeText(MyEmoteActivity.this, "No Internet", Toast.LENGTH_SHORT).show();

                }


            }
        });

        // User Database
        userDatabase = Room.databaseBuilder(
                getApplicationContext(),
                UserDatabase.class,
                "Emotedb"
        ).allowMainThreadQueries().build();

        // Setting up emote recyclerview
        emotes = new ArrayList<>();

        // items starts empty. The Emote rows are copied in first, and the ad slots are interleaved
        // after that.
        items = new ArrayList<>();
        // allowMainThreadQueries on the builder lets this read run synchronously on the UI thread.
        // The cast succeeds only if getAll returns an ArrayList at runtime.
        emotes = (ArrayList<Emote>) userDatabase.emoteDao().getAll();
        items.addAll(emotes);

        // The adapter receives items before the slots are inserted below, which is why
        // notifyDataSetChanged runs afterwards on both branches.
        emoteAdapter = new EmoteAdapter(this, items, this);
        // Each row has two columns. The span lookup below lets some view types fill a whole row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        // View types 2 and 3 span the full row
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (emoteAdapter.getItemViewType(position)) {
                    case 3:
                    case 2:
                        return 2;

                    default:
                        return 1;
                }
            }
        });

        emoteRecyclerView.setLayoutManager(mGridLayoutManager);
        emoteRecyclerView.setAdapter(emoteAdapter);


        // Every third position gets a placeholder for a native ad
        int counter = 0;
        // items.size() is read again on each pass, so each inserted slot is counted as it goes.
        // With five emotes, 0 goes in at index 2 and then at index 5, giving E0,E1,0,E2,E3,0,E4. A
        // slot is always inserted before an existing element, so the list never ends in one, and
        // fewer than three emotes get no slot.
        for (int i = 0; i < items.size(); i++) {
            counter++;
            if (counter == 3) {
                items.add(i, 0);
                counter = 0;
            }
        }


        // With no cached native ad, the slots stay as Integer 0 and a native ad request is sent to
        // MyEmoteNativeAdListener.
        if (AdManager.nativeAd == null) {
            emoteAdapter.notifyDataSetChanged();

            AdLoaderStarter.loadAd(new AdLoader.Builder(this, AdManager.nativeAdUnitId).forNativeAd(new MyEmoteNativeAdListener(this))
                    .withAdListener(new NativeAdListener(this)).withNativeAdOptions(new NativeAdOptions.Builder().build()).build());

        } else {
            int counter1 = 0;
            // Uses the same stride of three as the insertion loop, so it lands on exactly the
            // indexes that hold 0 (2, 5, 8 and so on). The same cached NativeAd object goes into
            // each of them.
            for (int i = 0; i < items.size(); i++) {
                counter1++;
                if (counter1 == 3) {
                    if (items.get(i) instanceof Integer) {
                        items.remove(i);
                        items.add(i, AdManager.nativeAd);
                    }
                    counter1 = 0;
                }
            }

            emoteAdapter.notifyDataSetChanged();

        }

        // The check uses emotes, not items, so ad slots never make the grid visible. An empty
        // database also yields no slots at all.
        if (emotes.size() > 0) {
            emoteRecyclerView.setVisibility(View.VISIBLE);
            noEmotesView.setVisibility(View.GONE);
        } else {
            emoteRecyclerView.setVisibility(View.GONE);
            noEmotesView.setVisibility(View.VISIBLE);
        }

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow goes through onBackPressed, so it counts toward the interstitial
                // threshold too.
                onBackPressed();
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();

        adContainer = findViewById(R.id.adlayout1);
        mediumAdContainer = findViewById(R.id.mediumractad);

        // When bannerAdUnitId equals "", a native ad goes into adContainer. Any other value takes
        // the banner branch, which hides R.id.aaa.
        if (Objects.equals(AdManager.bannerAdUnitId, "")) {

            if (!nativeAdLoaded) {
                if (AdManager.nativeAd == null) {

                    // On the first visit with no cached ad, the ad is routed to ActionHandler,
                    // which is given adContainer.
                    AdLoaderStarter.loadAd(new AdLoader.Builder(this, AdManager.nativeAdUnitId).forNativeAd(new ActionHandler(this, adContainer))
                            .withAdListener(new NativeAdListener(this)).build());

                } else {
                    // A cached ad is shown at once and a fresh one is requested for
                    // AdSource.myEmoteSource. Setting the flag sends later resumes to the else
                    // branch.
                    View layout = LayoutInflater.from(this).inflate(R.layout.google_native_layout, null);
                    NativeAdView adView = (NativeAdView) layout.findViewById(R.id.ad_view);
                    NativeAd nativeAd = AdManager.nativeAd;
                    if (nativeAd != null) {
                        populateNativeAd(nativeAd, adView);

                    }
                    // Clearing the container first keeps exactly one ad layout in it across
                    // resumes.
                    adContainer.removeAllViews();
                    adContainer.addView(layout);
                    loadNativeAd(this);
                    nativeAdLoaded = true;

                }
            } else {
                // Rebuilds the view from whatever AdManager.nativeAd holds now. If that is null,
                // an unfilled layout is added.
                View layout = LayoutInflater.from(MyEmoteActivity.this).inflate(R.layout.google_native_layout, null);
                NativeAdView adView = (NativeAdView) layout.findViewById(R.id.ad_view);

                NativeAd nativeAd = AdManager.nativeAd;
                if (nativeAd != null) {
                    populateNativeAd(nativeAd, adView);
                }

                adContainer.removeAllViews();

                adContainer.addView(layout);


            }
        } else {
            findViewById(R.id.aaa).setVisibility((View.GONE));

            // When no banner is loaded, the old shared view is released and a new medium rectangle
            // is built, added to the container and loaded.
            if (!AdManager.adLoaded) {
                AdManager.releaseBannerAdView();
                // Built on the application context, so the static AdManager.bannerAdView does not
                // reference this activity once it is destroyed.
                AdManager.bannerAdView = new AdView(getApplicationContext());
                AdRequest adRequest = AdViewRequestFactory.buildRequest(AdManager.bannerAdView, AdManager.bannerAdUnitId);
                AdManager.bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                mediumAdContainer.addView(AdManager.bannerAdView);
                AdManager.bannerAdView.loadAd(adRequest);
                AdManager.bannerAdView.setAdListener(new MyEmoteAdListener(this));
            } else {
                if (AdManager.bannerAdView != null) {
                    // A View can have only one parent, and addView throws otherwise. The shared
                    // banner is therefore detached from its previous screen first.
                    if (AdManager.bannerAdView.getParent() != null) {
                        ((ViewGroup) AdManager.bannerAdView.getParent()).removeView(AdManager.bannerAdView);
                    }
                    mediumAdContainer.addView(AdManager.bannerAdView);

                }


            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.detachBannerAdView(this);
        // onCreate builds a new database instance for each screen.
        userDatabase.close();
    }

    /**
     * Starts a new native ad request whose ad goes to AdSource.myEmoteSource. The listener only
     * passes events to its superclass.
     */
    public void loadNativeAd(Activity activity) {
        AdLoaderStarter.loadAd(new AdLoader.Builder(activity, AdManager.nativeAdUnitId).forNativeAd(AdSource.myEmoteSource)
                .withAdListener(new AdListener() {

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {

                        String errorMessage = error.getMessage();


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

    /**
     * Fills adView from nativeAd. The media view comes first, then the text and icon binders, and
     * setNativeAd last.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {


        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // Registers the layout's media view with the ad view. requireNonNull below throws if the
        // ad carries no media content.
        adView.setMediaView(mediaView);

        if (adView.getMediaView() != null) {
            MediaContent mediaContent = nativeAd.getMediaContent();
            Objects.requireNonNull(mediaContent);
            mediaView.setMediaContent((MediaContent) mediaContent);


        }

        // The binders run innermost first: bindViews with the four view ids, then the headline,
        // body and call-to-action binders. Each binder takes the previous result cast to the type
        // shown. A null from bindCallToAction hides the icon; any other result binds the icon with
        // View.VISIBLE.
        if (NativeAdCallToActionBinder.bindCallToAction(nativeAd, ((Button) NativeAdBodyBinder.bindBody(nativeAd, ((TextView) NativeAdHeadlineBinder.bindHeadline(
                nativeAd,
                ((TextView) NativeAdViewBinder.bindViews(
                        adView,
                        R.id.ad_headline,
                        R.id.ad_body,
                        R.id.ad_call_to_action,
                        R.id.ad_app_icon
                )),
                adView))
                , adView))) == null) {
            View iconView = adView.getIconView();
            // The layout must supply an icon view, or requireNonNull throws before the icon is
            // hidden.
            Objects.requireNonNull(iconView);
            ((View) iconView).setVisibility(View.GONE);

        } else {
            ImageView iconView = (ImageView) adView.getIconView();
            Objects.requireNonNull(iconView);
            NativeAdIconBinder.bindIcon(nativeAd, iconView, adView, View.VISIBLE);


        }


        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);


    }


    /**
     * Sends the Emote found at position in items to SelectedEmoteActivity, under the key "emote".
     */
    public void openSelectedEmote(int position) {
        Intent intent = new Intent(this, SelectedEmoteActivity.class);
        // Indexes items, the adapter's list with its ad slots, as the tapped position does.
        intent.putExtra("emote", (Emote) items.get(position));
        startActivity(intent);
    }
}
