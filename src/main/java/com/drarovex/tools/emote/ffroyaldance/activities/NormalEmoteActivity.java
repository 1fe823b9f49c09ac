/*
 * Shows a two-column grid of emotes for the category named in the launching intent, and gates
 * navigation behind interstitial ads kept in AdManager's static state. onCreate fills the emote
 * list, puts native-ad slots into that same list, and wires the back, emote and Qureka clicks.
 * onResume fills either a native-ad container or a medium-rectangle banner container each time the
 * screen comes back. Emote taps, back presses and Qureka taps all raise the shared
 * AdManager.clickCount; once it passes the threshold, they show the cached interstitial and
 * continue from its full-screen callback. The index passed to onEmoteClick is the same index
 * openSelectedEmote reads back from emotes.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdLoaderStarter;
import ads.AdViewRequestFactory;
import ads.NativeAdListener;
import ads.NativeAdBodyBinder;
import ads.NativeAdCallToActionBinder;
import ads.NativeAdHeadlineBinder;
import ads.NativeAdIconBinder;
import ads.NativeAdViewBinder;
import ads.NormalEmoteAdListener;
import ads.NormalEmoteNativeAdListener;

import app.ads.ActionHandler;
import app.ads.AdLookup;
import app.ads.state.AdManager;

import model.Emote;
import data.EmoteLoader;
import adapter.EmoteAdapter;
import listener.EmoteClickListener;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Receives emote taps from EmoteAdapter through EmoteClickListener, since the activity passes
 * itself to the adapter as the listener.
 */
public class NormalEmoteActivity extends AppCompatActivity implements EmoteClickListener {
    /**
     * Backing list shared with EmoteAdapter, so it holds mixed types: Emote objects, Integer
     * placeholders at every third index, and NativeAd objects in those slots once a cached ad is
     * placed. Every change must be followed by an adapter notify call before the grid reflects it.
     */
    public ArrayList<Object> emotes = new ArrayList<>();

    public ImageView backButton;

    public RelativeLayout adLayout1;
    public RelativeLayout mediumAdLayout;

    /**
     * Becomes true once onResume has put the cached native ad into adLayout1 and requested another
     * one; later resumes then only redraw from the cache.
     */
    public boolean nativeAdShown = false;

    public RecyclerView emoteList;

    public EmoteAdapter emoteAdapter;
    public ImageView qurekaButton;
    public EmoteLoader emoteLoader;
    /**
     * elapsedRealtime of the last accepted emote tap, used for the 800 ms debounce. Starting at
     * zero lets the first tap through, because elapsedRealtime counts from boot.
     */
    private long lastClickTime = 0L;

    @Override
    public void onEmoteClick(int i) {
        // Taps within 800 ms of the last accepted one are dropped before clickCount is touched.
        // For example, after a tap accepted at 10000 ms, a tap at 10500 is ignored and one at
        // 10900 goes through.
        if (SystemClock.elapsedRealtime() - lastClickTime < 800L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // The counter rises before the online check, so offline taps also count toward the next
        // interstitial. The comparison is strictly greater: with clickThreshold 2, the third
        // counted action is the first to reach the ad branch. Back presses and Qureka taps share
        // this same counter.
        AdManager.clickCount += 1;
        if (AdManager.isOnline(this)) {
            if (AdManager.clickCount > AdManager.clickThreshold) {
                if (AdManager.interstitialAd != null) {
                    // show is called only while the activity is at least STARTED. The callback
                    // below is attached in either case.
                    boolean isShow = this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
                    if (isShow) {
                        AdManager.isAdShowing = true;
                        AdManager.interstitialAd.show(this);
                    }
                    // The emote is opened only from these callbacks, so navigation waits until the
                    // ad is dismissed or fails to show.
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // The used interstitial is cleared and a new one requested at once, so
                            // the next threshold crossing has an ad ready. clickCount goes back to
                            // zero only here, after a real dismissal.
                            AdManager.interstitialAd = null;
                            AdManager.loadInterstitial(NormalEmoteActivity.this);
                            AdManager.clickCount = 0;
                            AdManager.isAdShowing = false;
                            openSelectedEmote(i);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            // On a failed show the counter is left unchanged, so the next counted
                            // tap above the threshold tries again with the newly requested ad.
                            AdManager.interstitialAd = null;
                            AdManager.loadInterstitial(NormalEmoteActivity.this);
                            AdManager.isAdShowing = false;
                            openSelectedEmote(i);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                        }
                    });
                } else {
                    // With no ad cached, a load starts for later and the emote opens at once.
                    // clickCount is not reset, so each following tap reaches this branch again
                    // until an ad has loaded.
                    AdManager.loadInterstitial(this);
                    AdManager.isAdShowing = false;
                    openSelectedEmote(i);
                }
            } else {
                openSelectedEmote(i);
            }
        } else {
            // Offline, the emote is not opened at all; only the message is shown.
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Boxed to an Integer when stored in emotes as a native-ad placeholder. The instanceof Integer
     * check in onCreate depends on this type.
     */
    public static final int defaultIndex = 0;

    @Override
    public void onBackPressed() {
        // Back presses use the same counter and ad flow as emote taps. Unlike emote taps, they
        // still finish the navigation when offline instead of stopping at a message.
        AdManager.clickCount += 1;
        if (AdManager.isOnline(this)) {
            if (AdManager.clickCount > AdManager.clickThreshold) {
                if (AdManager.interstitialAd != null) {
                    boolean isShow = this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
                    if (isShow) {
                        AdManager.isAdShowing = true;
                        AdManager.interstitialAd.show(this);
                    }
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            AdManager.interstitialAd = null;
                            AdManager.loadInterstitial(NormalEmoteActivity.this);
                            AdManager.clickCount = 0;
                            AdManager.isAdShowing = false;
                            // NormalEmoteActivity.super is needed inside the anonymous callback,
                            // where plain super would refer to FullScreenContentCallback.
                            NormalEmoteActivity.super.onBackPressed();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            AdManager.interstitialAd = null;
                            AdManager.loadInterstitial(NormalEmoteActivity.this);
                            AdManager.isAdShowing = false;
                            NormalEmoteActivity.super.onBackPressed();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                        }
                    });
                } else {
                    AdManager.loadInterstitial(this);
                    AdManager.isAdShowing = false;
                    // Without a cached ad, back proceeds at once while an interstitial loads for a
                    // later action.
                    NormalEmoteActivity.super.onBackPressed();
                }
            } else {
                NormalEmoteActivity.super.onBackPressed();
            }
        } else {
            // Offline, the default back behavior runs directly, and the raised counter is kept.
            NormalEmoteActivity.super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(Color.parseColor("#0B091C"));
        setContentView(R.layout.activity_normal_emote);

        backButton = findViewById(R.id.iv_back);
        TextView emoteType = findViewById(R.id.tv_title);
        emoteList = findViewById(R.id.rv_emotes);
        qurekaButton = findViewById(R.id.iv_qureka);
        // Glide puts the Qureka drawable into the button; the drawable is fetched from resources
        // first and then handed to Glide.
        Glide.with(this).load(getResources().getDrawable(R.drawable.qureka_cricket)).into(qurekaButton);

        nativeAdShown = false;

        emoteLoader = new EmoteLoader(this);

        // The intent must carry a "category" extra, since a switch on a null String throws
        // NullPointerException. An unrecognized value falls to default and leaves the list empty,
        // so the placeholder loop below then adds nothing.
        switch (getIntent().getStringExtra("category")) {
            case ("normal"):
                emotes.add(new Emote("n1", "HELLO", "normal"));
                emotes.add(new Emote("n2", "BATTLE DANCE", "normal"));
                emotes.add(new Emote("n3", "SELFIE", "normal"));
                emotes.add(new Emote("n4", "LOL", "normal"));
                emotes.add(new Emote("n5", "PROVOKE", "normal"));
                emotes.add(new Emote("n6", "CHICKEN", "normal"));
                emotes.add(new Emote("n7", "BABY SHARK", "normal"));
                emotes.add(new Emote("n8", "MUMMY DANCE", "normal"));
                emotes.add(new Emote("n9", "DUST OFF", "normal"));
                emotes.add(new Emote("n10", "HURRAY", "normal"));
                break;
            case ("rare"):
                emotes.add(new Emote("re1", "EAT MY DUST", "rare emotes"));
                emotes.add(new Emote("re2", "FFWC THRONE", "rare emotes"));
                emotes.add(new Emote("re3", "TEA TIME", "rare emotes"));
                emotes.add(new Emote("re4", "DOGGIE", "rare emotes"));
                emotes.add(new Emote("re5", "MAKE IT RAIN", "rare emotes"));
                emotes.add(new Emote("re6", "I'M SAITAMA", "rare emotes"));
                emotes.add(new Emote("re7", "PRO FOOTBALL", "rare emotes"));
                emotes.add(new Emote("re8", "CAPTAIN BOOYASH", "rare emotes"));
                emotes.add(new Emote("re9", "SOUL SHAKING", "rare emotes"));
                break;
            case ("elite"):
                emotes.add(new Emote("ep1", "FURIOUS SLAM", "elitepass"));
                emotes.add(new Emote("ep2", "MUMMY DANCE", "elitepass"));
                emotes.add(new Emote("ep3", "COOK DANCE", "elitepass"));
                emotes.add(new Emote("ep4", "DEVIL'S MOVE", "elitepass"));
                emotes.add(new Emote("ep5", "DRAGON FIST", "elitepass"));
                emotes.add(new Emote("ep6", "SHOOT DANCE", "elitepass"));
                emotes.add(new Emote("ep7", "SHAKE WITH ME", "elitepass"));
                emotes.add(new Emote("ep8", "WHY? OH WHY?", "elitepass"));
                emotes.add(new Emote("ep9", "DEATH GLARE", "elitepass"));
                break;
            case ("super"):
                emotes.add(new Emote("sr1", "FFWC THRONE", "superrare"));
                emotes.add(new Emote("sr2", "PIRATE'S FLAG", "superrare"));
                emotes.add(new Emote("sr3", "FLOWERS OF LOVE", "superrare"));
                emotes.add(new Emote("sr4", "SHAKE IT UP", "superrare"));
                emotes.add(new Emote("sr5", "I HEART YOU", "superrare"));
                emotes.add(new Emote("sr6", "I AM RICH", "superrare"));
                emotes.add(new Emote("sr7", "OBLITERATION", "superrare"));
                emotes.add(new Emote("sr8", "PUSP-UP", "superrare"));
                emotes.add(new Emote("sr9", "TOP DJ", "superrare"));
                emotes.add(new Emote("sr10", "BRING IT ON!", "superrare"));
                break;
            default:
                break;
        }

        // Routes through onBackPressed, so the on-screen arrow gets the same interstitial gating
        // as the system back action.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalEmoteActivity.this.onBackPressed();
            }
        });

        // The adapter gets the list object itself, so placeholders and ads added below appear
        // after notifyDataSetChanged without building a new adapter.
        emoteAdapter = new EmoteAdapter(this, emotes, this);
        // Two vertical columns. Each position's width comes from the span lookup that follows.
        GridLayoutManager l = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        l.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            // Item view types 2 and 3 take the full row
            @Override
            public int getSpanSize(int position2) {
                // Called per position with the adapter's view type. Every other type takes one of
                // the two columns, so two emotes share a row.
                switch (emoteAdapter.getItemViewType(position2)) {

                    case 2:
                    case 3:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        emoteList.setLayoutManager(l);
        emoteList.setAdapter(emoteAdapter);

        qurekaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same counter and interstitial flow as emote taps, ending at QurekaActivity
                // instead of an emote. Offline it only shows a toast.
                AdManager.clickCount += 1;
                if (AdManager.isOnline(NormalEmoteActivity.this)) {
                    if (AdManager.clickCount > AdManager.clickThreshold) {
                        if (AdManager.interstitialAd != null) {
                            boolean isShow = NormalEmoteActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
                            if (isShow) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(NormalEmoteActivity.this);
                            }

                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(NormalEmoteActivity.this);
                                    AdManager.clickCount = 0;
                                    AdManager.isAdShowing = false;
                                    startActivity(new Intent(NormalEmoteActivity.this, QurekaActivity.class));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AdManager.interstitialAd = null;
                                    AdManager.loadInterstitial(NormalEmoteActivity.this);
                                    AdManager.isAdShowing = false;
                                    startActivity(new Intent(NormalEmoteActivity.this, QurekaActivity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                }
                            });
                        } else {
                            AdManager.loadInterstitial(NormalEmoteActivity.this);
                            AdManager.isAdShowing = false;
                            startActivity(new Intent(NormalEmoteActivity.this, QurekaActivity.class));
                        }
                    } else {
                        startActivity(new Intent(NormalEmoteActivity.this, QurekaActivity.class));
                    }
                } else {
                    Toast.makeText(NormalEmoteActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Reserve a placeholder slot for a native ad at every third position
        int c = 0;
        // Inserting at i shifts the current item right, and c restarts, so placeholders land at
        // every third index. With ten emotes they go to 2, 5, 8 and 11; size is reread each pass,
        // and the list ends with 14 items.
        for (int i = 0; i < emotes.size(); i++) {
            if (++c == 3) {
                emotes.add(i, defaultIndex);
                c = 0;
            }
        }

        // With no cached native ad, the grid shows bare placeholders and a load starts whose
        // result goes to NormalEmoteNativeAdListener. Otherwise the cached ad fills the slots
        // right away.
        boolean loaded = (AdManager.nativeAd != null);
        if (!loaded) {
            emoteAdapter.notifyDataSetChanged();
            AdLoaderStarter.loadAd((new AdLoader.Builder(this, AdManager.nativeAdUnitId))
                    .forNativeAd(new NormalEmoteNativeAdListener(this))
                    .withAdListener(new NativeAdListener(this))
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build());
        } else {

            // Replace the placeholder slots with the cached native ad
            int c1 = 0;
            // Counts exactly like the insert loop, so it visits indices 2, 5, 8 and so on.
            // Removing and adding at the same index keeps the list length and every other item's
            // position unchanged.
            for (int i = 0; i < emotes.size(); i++) {
                if (++c1 == 3) {
                    if (emotes.get(i) instanceof Integer) {
                        emotes.remove(i);
                        emotes.add(i, AdManager.nativeAd);
                    }
                    c1 = 0;
                }
            }
            // One full refresh after all slots are filled, since the replacements were made
            // directly on the shared list.
            emoteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both containers are looked up on every resume, because the choice below can use either
        // one.
        adLayout1 = findViewById(R.id.adlayout1);
        mediumAdLayout = findViewById(R.id.mediumractad);
        // With an empty banner unit id, a native ad goes into adLayout1. With any other id, a
        // shared medium-rectangle banner goes into mediumAdLayout and the aaa view is hidden.
        if ("".equals(AdManager.bannerAdUnitId)) {
            RelativeLayout adContainer = adLayout1;
            if (!nativeAdShown) {
                if (AdManager.nativeAd == null) {
                    // With no cached ad, the container is handed to ActionHandler, which receives
                    // the loaded ad. nativeAdShown stays false, so the next resume checks the
                    // cache again.
                    AdLoaderStarter.loadAd(new AdLoader.Builder(this, AdManager.nativeAdUnitId).forNativeAd(new ActionHandler(this, adContainer)).withAdListener(new NativeAdListener(this)).build());
                } else {
                    View adView = LayoutInflater.from(this).inflate(R.layout.google_native_layout, null);
                    NativeAdView adView1 = adView.findViewById(R.id.ad_view);
                    NativeAd nativeAd = AdManager.nativeAd;
                    if (nativeAd != null) {
                        populateNativeAd(nativeAd, adView1);
                    }
                    // Clearing the container first means repeated resumes replace the ad view
                    // instead of stacking copies.
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                    // After the cached ad is shown for the first time, another native ad is
                    // requested. The flag set next stops this request from repeating on later
                    // resumes.
                    loadNativeAd(this);
                    nativeAdShown = true;
                }

            } else {
                // Already shown: the template is inflated again from whatever AdManager.nativeAd
                // holds now, without a new request. If that field is null, an unpopulated template
                // is added.
                View adView = LayoutInflater.from(this).inflate(R.layout.google_native_layout, null);
                NativeAdView adView1 = adView.findViewById(R.id.ad_view);
                NativeAd nativeAd = AdManager.nativeAd;
                if (nativeAd != null) {
                    populateNativeAd(nativeAd, adView1);
                }
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        } else {
            findViewById(R.id.aaa).setVisibility(View.GONE);
            RelativeLayout adContainer = mediumAdLayout;
            // When AdManager.adLoaded is false, the previous banner is released and a new AdView
            // is built on the application context. It is kept in AdManager so later resumes can
            // reuse it.
            if (!AdManager.adLoaded) {
                AdManager.releaseBannerAdView();
                AdView adView = AdManager.bannerAdView = new AdView(getApplicationContext());
                AdRequest adRequest = AdViewRequestFactory.buildRequest(adView, AdManager.bannerAdUnitId);
                AdSize adSize = AdSize.MEDIUM_RECTANGLE;
                // The size is set before loadAd, which an AdView requires before loading.
                AdManager.bannerAdView.setAdSize(adSize);
                adContainer.addView(AdManager.bannerAdView);
                AdManager.bannerAdView.loadAd(adRequest);
                AdManager.bannerAdView.setAdListener(new NormalEmoteAdListener(this));
            } else {
                if (AdManager.bannerAdView != null) {
                    // A View can have only one parent, and addView throws if it already has one.
                    // So the shared banner is first removed from whichever container last held it.
                    if (AdManager.bannerAdView.getParent() != null) {
                        ((ViewGroup) AdManager.bannerAdView.getParent()).removeView(AdManager.bannerAdView);
                    }
                    adContainer.addView(AdManager.bannerAdView);
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // AdManager is given this activity so it can detach the shared banner view when the screen
        // is destroyed.
        AdManager.detachBannerAdView(this);
    }


    /**
     * Requests another native ad from the shared unit id. The loaded ad goes to
     * AdLookup.lookupSecond, and none of these listener callbacks change any activity state.
     */
    public void loadNativeAd(Activity activity) {
        AdLoaderStarter.loadAd(new AdLoader.Builder(activity, AdManager.nativeAdUnitId)
                .forNativeAd(AdLookup.lookupSecond)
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

    public void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        // The media view is registered on the NativeAdView before its content is set.
        // requireNonNull throws if the ad carries no media content.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            MediaContent mediaContent = nativeAd.getMediaContent();
            Objects.requireNonNull(mediaContent);
            mediaView.setMediaContent((MediaContent) mediaContent);
        }


        // The binders form a chain: each binds its asset and returns the view the next one needs.
        // bindViews returns the headline view, the headline binder returns the body view, and the
        // body binder returns the call-to-action button. So this order must be kept.
        TextView headlineView = (TextView) NativeAdViewBinder.bindViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);
        TextView bodyView = (TextView) NativeAdHeadlineBinder.bindHeadline(nativeAd, headlineView, adView);
        Button callToActionView = (Button) NativeAdBodyBinder.bindBody(nativeAd, bodyView, adView);
        // When the call-to-action binder returns null, the icon view is hidden; otherwise the icon
        // is bound and made visible. Both branches need the icon view to be registered on adView,
        // or requireNonNull throws.
        if (NativeAdCallToActionBinder.bindCallToAction(nativeAd, callToActionView) == null) {
            View iconView = adView.getIconView();
            Objects.requireNonNull(iconView);
            iconView.setVisibility(View.GONE);
        } else {
            View iconView = adView.getIconView();
            Objects.requireNonNull(iconView);
            NativeAdIconBinder.bindIcon(nativeAd, (ImageView) iconView, adView, View.VISIBLE);
        }
        // setNativeAd comes last, after every asset view has been registered on adView.
        adView.setNativeAd(nativeAd);
    }

    /**
     * i indexes emotes, which also holds placeholders and ads, so the cast only succeeds when that
     * index holds an Emote. The selected Emote travels to SelectedEmoteActivity as the "emote"
     * extra.
     */
    public void openSelectedEmote(int i) {
        Intent intent = new Intent(this, SelectedEmoteActivity.class);
        intent.putExtra("emote", (Emote) emotes.get(i));
        startActivity(intent);
    }


}
