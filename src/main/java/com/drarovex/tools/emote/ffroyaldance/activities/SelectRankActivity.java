/*
 * Shows a rank picker for an emote received through the intent, and sends each tap through an
 * interstitial gate whose state lives in static AdManager fields shared with other screens. Each
 * rank tile, both promo images and the back action raise AdManager.clickCount. Once the count
 * passes AdManager.clickThreshold and a loaded interstitial exists, the ad is shown and navigation
 * runs from its dismiss or failure callback; otherwise navigation runs at once. Rank tiles open
 * ClaimActivity with the same emote, and the promo images open QurekaActivity. onResume fills
 * either a native ad slot or a shared medium rectangle banner, and onDestroy passes the activity
 * to AdManager.detachBannerAdView.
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

import app.ads.state.AdManager;
import app.ads.AdSetter;
import app.ads.ActionHandler;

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

import ads.AdLoaderStarter;
import ads.AdViewRequestFactory;
import ads.NativeAdBodyBinder;
import ads.NativeAdCallToActionBinder;
import ads.NativeAdHeadlineBinder;
import ads.NativeAdIconBinder;
import ads.NativeAdViewBinder;
import ads.SelectRankAdListener;
import ads.NativeAdListener;

import java.util.Objects;

import model.Emote;

/**
 * Fields are public and are filled in onCreate and onResume. The seven rank tiles differ only in
 * the view they are bound to, because every tile forwards the same selectedEmote.
 */
public class SelectRankActivity extends AppCompatActivity {
   public ImageView ivBack;
   public ImageView ivQureka1;
   public ImageView ivQureka;
   public RelativeLayout rlBronze;
   public RelativeLayout rlSilver;
   public RelativeLayout rlGold;
   public RelativeLayout rlPlatinum;
   public RelativeLayout rlDiamond;
   public RelativeLayout rlHeroic;
   public RelativeLayout rlGrandmaster;
   /**
    * Read from the "selected" extra in onCreate and forwarded under the same key to ClaimActivity.
    * If the extra is absent it is null, and each rank tap passes that null on.
    */
   public Emote selectedEmote;
   public RelativeLayout nativeAdLayout;
   /**
    * Set true only after a cached native ad has been placed in onResume, and onCreate resets it
    * for each new instance. While it is false and no ad is cached, every resume starts a new
    * native request.
    */
   public boolean nativeAdShown = false;
   /**
    * Host for the shared banner when a banner unit id is set. It is looked up in onResume, not in
    * onCreate.
    */
   public RelativeLayout mediumRectAdLayout;

   /**
    * The counter is raised before the network check, so a back press made offline still counts
    * toward the next interstitial. When offline, or while still at or below the interval,
    * getOnBackPressedDispatcher().onBackPressed() runs at once.
    */
   @Override
   public void onBackPressed() {
      // An interstitial is shown only once the click counter passes the interval
      AdManager.clickCount++;
      if (!AdManager.isNetworkAvailable(this)) {
         getOnBackPressedDispatcher().onBackPressed();
      } else if (AdManager.clickCount > AdManager.clickThreshold) {
         // With no loaded ad, the else branch asks for a load and goes back without waiting.
         // clickCount is not reset there, so the count stays above the threshold and the next
         // counted press can try again.
         if (AdManager.interstitialAd != null) {
            // show() is called only while the lifecycle state is at least STARTED. Below
            // that, the callback is still attached, but nothing else happens on this press.
            if (this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
               // Set before show() so code reading AdManager.isAdShowing sees the ad as up from
               // this point. Each callback below sets it back to false.
               AdManager.isAdShowing = true;
               AdManager.interstitialAd.show(SelectRankActivity.this);
            }
            // The back navigation lives in these callbacks, so when show() ran, the screen closes
            // only after the ad is dismissed or fails.
            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
               @Override
               public void onAdDismissedFullScreenContent() {
                  super.onAdDismissedFullScreenContent();
                  // The spent ad is dropped from the shared slot before a new load is requested,
                  // so a later gate does not try to show it again.
                  AdManager.interstitialAd = null;
                  AdManager.loadInterstitialAd(SelectRankActivity.this);
                  // Only a dismissed ad resets the counter, so the next ad needs another
                  // threshold-plus-one counted taps.
                  AdManager.clickCount = 0;
                  AdManager.isAdShowing = false;
                  // Uses the dispatcher instead of calling this override again, so one press is
                  // not counted twice and no second ad is tried.
                  SelectRankActivity.this.getOnBackPressedDispatcher().onBackPressed();
               }

               @Override
               public void onAdFailedToShowFullScreenContent(AdError adError) {
                  super.onAdFailedToShowFullScreenContent(adError);
                  AdManager.interstitialAd = null;
                  AdManager.loadInterstitialAd(SelectRankActivity.this);
                  // Unlike the dismiss path, a failed show leaves clickCount high, so the next
                  // counted press is again over the threshold and may show the reloaded ad.
                  AdManager.isAdShowing = false;
                  SelectRankActivity.this.getOnBackPressedDispatcher().onBackPressed();
               }

               @Override
               public void onAdShowedFullScreenContent() {
                  // Nothing is done when the ad appears; all bookkeeping waits for dismiss or
                  // failure.
                  super.onAdShowedFullScreenContent();
               }
            });
         } else {
            // No ad is ready, so a load is requested for later presses and this press goes back at
            // once.
            AdManager.loadInterstitialAd(this);
            AdManager.isAdShowing = false;
            getOnBackPressedDispatcher().onBackPressed();
         }
      } else {
         getOnBackPressedDispatcher().onBackPressed();
      }
   }

   /**
    * Binds the views, reads the emote from the intent and attaches a click handler to each
    * tappable view. All handlers share the counter in AdManager, so a tap on one element moves
    * closer an ad that a tap on another element may show.
    */
   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      getWindow().setStatusBarColor(Color.parseColor("#0B091C"));
      setContentView(R.layout.activity_select_rank);
      this.ivBack=(ImageView) this.findViewById(R.id.iv_back);
      this.rlBronze=(RelativeLayout) this.findViewById(R.id.rl_bronze);
      this.rlSilver=(RelativeLayout) this.findViewById(R.id.rl_silver);
      this.rlGold=(RelativeLayout) this.findViewById(R.id.rl_gold);
      this.rlPlatinum=(RelativeLayout) this.findViewById(R.id.rl_platinum);
      this.rlDiamond=(RelativeLayout) this.findViewById(R.id.rl_diamond);
      this.rlHeroic=(RelativeLayout) this.findViewById(R.id.rl_heroic);
      this.rlGrandmaster=(RelativeLayout) this.findViewById(R.id.rl_grandmaster);
      this.ivQureka1=(ImageView) this.findViewById(R.id.iv_qureka1);
      this.ivQureka=(ImageView) this.findViewById(R.id.iv_qureka);
      // Reset for each instance so that onResume treats this screen as not yet having shown a
      // native ad.
      this.nativeAdShown=false;
      // Cast from a Serializable extra. If the extra is missing the result is null, and later taps
      // forward that null.
      this.selectedEmote = (Emote) this.getIntent().getSerializableExtra("selected");
      // Glide loads the drawable into the first promo image. ivQureka is given no image here.
      com.bumptech.glide.Glide.with(this).load(this.getResources().getDrawable(R.drawable.qureka_cricket)).into(ivQureka1);
      // Promo taps count toward the same threshold as rank taps but have no debounce, so a fast
      // double tap counts twice.
      this.ivQureka1.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            AdManager.clickCount++;
            // Offline, the tap shows only a toast and opens nothing, but the count raised just
            // above still stands.
            if (AdManager.isNetworkAvailable(SelectRankActivity.this)) {
               // The check is strictly greater. With a threshold of 3, counts 1 to 3 navigate
               // directly and count 4 is the first that may show an ad.
               if (AdManager.clickCount > AdManager.clickThreshold) {
                  if (AdManager.interstitialAd != null) {
                     if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        AdManager.isAdShowing = true;
                        AdManager.interstitialAd.show(SelectRankActivity.this);
                     }
                     AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                           super.onAdDismissedFullScreenContent();
                           AdManager.interstitialAd = null;
                           AdManager.loadInterstitialAd(SelectRankActivity.this);
                           AdManager.clickCount = 0;
                           AdManager.isAdShowing = false;
                           // QurekaActivity is started only after the ad closes, so it opens once
                           // the user has dismissed the interstitial.
                           Intent intent = new Intent(SelectRankActivity.this, QurekaActivity.class);
                           SelectRankActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                           super.onAdFailedToShowFullScreenContent(adError);
                           AdManager.interstitialAd = null;
                           AdManager.loadInterstitialAd(SelectRankActivity.this);
                           AdManager.isAdShowing = false;
                           Intent intent = new Intent(SelectRankActivity.this, QurekaActivity.class);
                           SelectRankActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                           super.onAdShowedFullScreenContent();
                        }
                     });
                  } else {
                     AdManager.loadInterstitialAd(SelectRankActivity.this);
                     AdManager.isAdShowing = false;
                     Intent intent = new Intent(SelectRankActivity.this, QurekaActivity.class);
                     SelectRankActivity.this.startActivity(intent);

                  }
               } else {
                  // At or below the threshold the tap navigates at once with no ad.
                  Intent intent = new Intent(SelectRankActivity.this, QurekaActivity.class);
                  SelectRankActivity.this.startActivity(intent);

               }
            } else {
               Toast.makeText(SelectRankActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
            }
         }
      });
      // Same flow as ivQureka1, down to the toast text; both promo images lead to QurekaActivity.
      this.ivQureka.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            AdManager.clickCount++;
            if (AdManager.isNetworkAvailable(SelectRankActivity.this)) {
               if (AdManager.clickCount > AdManager.clickThreshold) {
                  if (AdManager.interstitialAd != null) {
                     if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        AdManager.isAdShowing = true;
                        AdManager.interstitialAd.show(SelectRankActivity.this);
                     }
                     AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                           super.onAdDismissedFullScreenContent();
                           AdManager.interstitialAd = null;
                           AdManager.loadInterstitialAd(SelectRankActivity.this);
                           AdManager.clickCount = 0;
                           AdManager.isAdShowing = false;
                           Intent intent = new Intent(SelectRankActivity.this, QurekaActivity.class);
                           SelectRankActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                           super.onAdFailedToShowFullScreenContent(adError);
                           AdManager.interstitialAd = null;
                           AdManager.loadInterstitialAd(SelectRankActivity.this);
                           AdManager.isAdShowing = false;
                           Intent intent = new Intent(SelectRankActivity.this, QurekaActivity.class);
                           SelectRankActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                           super.onAdShowedFullScreenContent();
                        }
                     });
                  } else {
                     AdManager.loadInterstitialAd(SelectRankActivity.this);
                     AdManager.isAdShowing = false;
                     Intent intent = new Intent(SelectRankActivity.this, QurekaActivity.class);
                     SelectRankActivity.this.startActivity(intent);

                  }
               } else {
                  Intent intent = new Intent(SelectRankActivity.this, QurekaActivity.class);
                  SelectRankActivity.this.startActivity(intent);

               }
            } else {
               Toast.makeText(SelectRankActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
            }
         }
      });
      // Goes through the overridden onBackPressed, so the on-screen back arrow passes the same ad
      // gate as the system back.
      ivBack.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            onBackPressed();
         }
      });
      // Each rank tile holds its own lastClickTime. The 800 ms window blocks repeat taps on one
      // tile, but not a quick tap on a different tile.
      rlBronze.setOnClickListener(new View.OnClickListener() {
         private long lastClickTime = 0L;

         public void onClick(View view) {
            // Click debounce measured against the last accepted click's time
            if (SystemClock.elapsedRealtime() - lastClickTime < 800L) {
               return;
            }
            // Stored only for accepted taps. With an accepted tap at 1000 ms, a tap at 1500 is
            // dropped (500 < 800) and a tap at 1900 is accepted (900 is not under 800).
            lastClickTime = SystemClock.elapsedRealtime();
            // The count rises before the network check, so an offline tap still moves the next
            // interstitial closer.
            AdManager.clickCount++;
            if (AdManager.isNetworkAvailable(SelectRankActivity.this)) {
               if (AdManager.clickCount > AdManager.clickThreshold) {
                  if (AdManager.interstitialAd != null) {
                     if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        AdManager.isAdShowing = true;
                        AdManager.interstitialAd.show(SelectRankActivity.this);
                     }
                     AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                           super.onAdDismissedFullScreenContent();
                           AdManager.interstitialAd = null;
                           AdManager.loadInterstitialAd(SelectRankActivity.this);
                           AdManager.clickCount = 0;
                           AdManager.isAdShowing = false;
                           Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                           // The emote read in onCreate is passed on unchanged under the same
                           // "selected" key. The intent carries no value for which rank was
                           // tapped.
                           intent.putExtra("selected",selectedEmote);
                           SelectRankActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                           super.onAdFailedToShowFullScreenContent(adError);
                           AdManager.interstitialAd = null;
                           AdManager.loadInterstitialAd(SelectRankActivity.this);
                           // A failed show still opens ClaimActivity but does not reset
                           // clickCount, so the very next accepted tap is again over the
                           // threshold.
                           AdManager.isAdShowing = false;
                           Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                           intent.putExtra("selected",selectedEmote);
                           SelectRankActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                           super.onAdShowedFullScreenContent();
                        }
                     });
                  } else {
                     // Nothing is loaded, so a load is requested and the tile opens ClaimActivity
                     // at once without waiting for an ad.
                     AdManager.loadInterstitialAd(SelectRankActivity.this);
                     AdManager.isAdShowing = false;
                     Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                     intent.putExtra("selected",selectedEmote);
                     SelectRankActivity.this.startActivity(intent);

                  }
               } else {
                  Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                  intent.putExtra("selected",selectedEmote);
                  SelectRankActivity.this.startActivity(intent);

               }
            } else {
               // Offline, the tile opens nothing, and the user must tap again once connected. The
               // debounce window still applies to that retry.
               Toast.makeText(SelectRankActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
         }
      });
      // Silver repeats the Bronze handler line for line, with its own debounce field. A change to
      // the gate must be made in every copy.
      rlSilver.setOnClickListener(new View.OnClickListener() {
         private long lastClickTime = 0L;

         public void onClick(View view) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 800L) {
               return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            AdManager.clickCount++;
            if (AdManager.isNetworkAvailable(SelectRankActivity.this)) {
               if (AdManager.clickCount > AdManager.clickThreshold) {
                  if (AdManager.interstitialAd != null) {
                     if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        AdManager.isAdShowing = true;
                        AdManager.interstitialAd.show(SelectRankActivity.this);
                     }
                     AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                           super.onAdDismissedFullScreenContent();
                           AdManager.interstitialAd = null;
                           AdManager.loadInterstitialAd(SelectRankActivity.this);
                           AdManager.clickCount = 0;
                           AdManager.isAdShowing = false;
                           Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                           intent.putExtra("selected",selectedEmote);
                           SelectRankActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                           super.onAdFailedToShowFullScreenContent(adError);
                           AdManager.interstitialAd = null;
                           AdManager.loadInterstitialAd(SelectRankActivity.this);
                           AdManager.isAdShowing = false;
                           Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                           intent.putExtra("selected",selectedEmote);
                           SelectRankActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                           super.onAdShowedFullScreenContent();
                        }
                     });
                  } else {
                     AdManager.loadInterstitialAd(SelectRankActivity.this);
                     AdManager.isAdShowing = false;
                     Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                     intent.putExtra("selected",selectedEmote);
                     SelectRankActivity.this.startActivity(intent);

                  }
               } else {
                  Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                  intent.putExtra("selected",selectedEmote);
                  SelectRankActivity.this.startActivity(intent);

               }
            } else {
               Toast.makeText(SelectRankActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }

         }
      });
      // Gold tile: same gate and debounce as Bronze, with its own lastClickTime starting at 0, so
      // the first tap is always accepted.
      rlGold.setOnClickListener(new View.OnClickListener() {
         private long lastClickTime = 0L;

         public void onClick(View view) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 800L) {
               return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            AdManager.clickCount++;
            if (AdManager.isNetworkAvailable(SelectRankActivity.this)) {
               if (AdManager.clickCount > AdManager.clickThreshold) {
                  if (AdManager.interstitialAd != null) {
                     if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        AdManager.isAdShowing = true;
                        AdManager.interstitialAd.show(SelectRankActivity.this);
                     }
                     AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                           super.onAdDismissedFullScreenContent();
                           AdManager.interstitialAd = null;
                           AdManager.loadInterstitialAd(SelectRankActivity.this);
                           AdManager.clickCount = 0;
                           AdManager.isAdShowing = false;
                           Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                           intent.putExtra("selected",selectedEmote);
                           SelectRankActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                           super.onAdFailedToShowFullScreenContent(adError);
                           AdManager.interstitialAd = null;
                           AdManager.loadInterstitialAd(SelectRankActivity.this);
                           AdManager.isAdShowing = false;
                           Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                           intent.putExtra("selected",selectedEmote);
                           SelectRankActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                           super.onAdShowedFullScreenContent();
                        }
                     });
                  } else {
                     AdManager.loadInterstitialAd(SelectRankActivity.this);
                     AdManager.isAdShowing = false;
                     Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                     intent.putExtra("selected",selectedEmote);
                     SelectRankActivity.this.startActivity(intent);

                  }
               } else {
                  Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                  intent.putExtra("selected",selectedEmote);
                  SelectRankActivity.this.startActivity(intent);

               }
            } else {
               Toast.makeText(SelectRankActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
         }
      });
      // Platinum tile: an accepted tap raises the shared count before anything else, even when
      // offline.
      rlPlatinum.setOnClickListener(new View.OnClickListener() {
         private long lastClickTime = 0L;

         public void onClick(View view) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 800L) {
               return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            AdManager.clickCount++;
            if (AdManager.isNetworkAvailable(SelectRankActivity.this)) {
               if (AdManager.clickCount > AdManager.clickThreshold) {
                  if (AdManager.interstitialAd != null) {
                     if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        AdManager.isAdShowing = true;
                        AdManager.interstitialAd.show(SelectRankActivity.this);
                     }
                     AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                           super.onAdDismissedFullScreenContent();
                           AdManager.interstitialAd = null;
                           AdManager.loadInterstitialAd(SelectRankActivity.this);
                           AdManager.clickCount = 0;
                           AdManager.isAdShowing = false;
                           Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                           intent.putExtra("selected",selectedEmote);
                           SelectRankActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                           super.onAdFailedToShowFullScreenContent(adError);
                           AdManager.interstitialAd = null;
                           AdManager.loadInterstitialAd(SelectRankActivity.this);
                           AdManager.isAdShowing = false;
                           Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                           intent.putExtra("selected",selectedEmote);
                           SelectRankActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                           super.onAdShowedFullScreenContent();
                        }
                     });
                  } else {
                     AdManager.loadInterstitialAd(SelectRankActivity.this);
                     AdManager.isAdShowing = false;
                     Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                     intent.putExtra("selected",selectedEmote);
                     SelectRankActivity.this.startActivity(intent);

                  }
               } else {
                  Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                  intent.putExtra("selected",selectedEmote);
                  SelectRankActivity.this.startActivity(intent);

               }
            } else {
               Toast.makeText(SelectRankActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
         }
      });
      // Diamond tile: when the lifecycle check skips show(), the callback is still attached, but
      // this tap itself opens nothing.
      rlDiamond.setOnClickListener(new View.OnClickListener() {
         private long lastClickTime = 0L;

         public void onClick(View view) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 800L) {
               return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            AdManager.clickCount++;
            if (AdManager.isNetworkAvailable(SelectRankActivity.this)) {
               if (AdManager.clickCount > AdManager.clickThreshold) {
                  if (AdManager.interstitialAd != null) {
                     if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        AdManager.isAdShowing = true;
                        AdManager.interstitialAd.show(SelectRankActivity.this);
                     }
                     AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                           super.onAdDismissedFullScreenContent();
                           AdManager.interstitialAd = null;
                           AdManager.loadInterstitialAd(SelectRankActivity.this);
                           AdManager.clickCount = 0;
                           AdManager.isAdShowing = false;
                           Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                           intent.putExtra("selected",selectedEmote);
                           SelectRankActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                           super.onAdFailedToShowFullScreenContent(adError);
                           AdManager.interstitialAd = null;
                           AdManager.loadInterstitialAd(SelectRankActivity.this);
                           AdManager.isAdShowing = false;
                           Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                           intent.putExtra("selected",selectedEmote);
                           SelectRankActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                           super.onAdShowedFullScreenContent();
                        }
                     });
                  } else {
                     AdManager.loadInterstitialAd(SelectRankActivity.this);
                     AdManager.isAdShowing = false;
                     Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                     intent.putExtra("selected",selectedEmote);
                     SelectRankActivity.this.startActivity(intent);

                  }
               } else {
                  Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                  intent.putExtra("selected",selectedEmote);
                  SelectRankActivity.this.startActivity(intent);

               }
            } else {
               Toast.makeText(SelectRankActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }

         }
      });
      // Heroic tile: a dismissed ad resets the shared count to 0, so the next ad needs
      // threshold-plus-one increments from any handler that raises AdManager.clickCount.
      rlHeroic.setOnClickListener(new View.OnClickListener() {
         private long lastClickTime = 0L;

         public void onClick(View view) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 800L) {
               return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            AdManager.clickCount++;
            if (AdManager.isNetworkAvailable(SelectRankActivity.this)) {
               if (AdManager.clickCount > AdManager.clickThreshold) {
                  if (AdManager.interstitialAd != null) {
                     if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        AdManager.isAdShowing = true;
                        AdManager.interstitialAd.show(SelectRankActivity.this);
                     }
                     AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                           super.onAdDismissedFullScreenContent();
                           AdManager.interstitialAd = null;
                           AdManager.loadInterstitialAd(SelectRankActivity.this);
                           AdManager.clickCount = 0;
                           AdManager.isAdShowing = false;
                           Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                           intent.putExtra("selected",selectedEmote);
                           SelectRankActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                           super.onAdFailedToShowFullScreenContent(adError);
                           AdManager.interstitialAd = null;
                           AdManager.loadInterstitialAd(SelectRankActivity.this);
                           AdManager.isAdShowing = false;
                           Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                           intent.putExtra("selected",selectedEmote);
                           SelectRankActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                           super.onAdShowedFullScreenContent();
                        }
                     });
                  } else {
                     AdManager.loadInterstitialAd(SelectRankActivity.this);
                     AdManager.isAdShowing = false;
                     Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                     intent.putExtra("selected",selectedEmote);
                     SelectRankActivity.this.startActivity(intent);

                  }
               } else {
                  Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                  intent.putExtra("selected",selectedEmote);
                  SelectRankActivity.this.startActivity(intent);

               }
            } else {
               Toast.makeText(SelectRankActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }

         }
      });
      // Grandmaster tile: the last of the seven rank handlers. Each of them and the promo and back
      // handlers carry their own copy of the gate.
      rlGrandmaster.setOnClickListener(new View.OnClickListener() {
         private long lastClickTime = 0L;

         public void onClick(View view) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 800L) {
               return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            AdManager.clickCount++;
            if (AdManager.isNetworkAvailable(SelectRankActivity.this)) {
               if (AdManager.clickCount > AdManager.clickThreshold) {
                  if (AdManager.interstitialAd != null) {
                     if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        AdManager.isAdShowing = true;
                        AdManager.interstitialAd.show(SelectRankActivity.this);
                     }
                     AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                           super.onAdDismissedFullScreenContent();
                           AdManager.interstitialAd = null;
                           AdManager.loadInterstitialAd(SelectRankActivity.this);
                           AdManager.clickCount = 0;
                           AdManager.isAdShowing = false;
                           Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                           intent.putExtra("selected",selectedEmote);
                           SelectRankActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                           super.onAdFailedToShowFullScreenContent(adError);
                           AdManager.interstitialAd = null;
                           AdManager.loadInterstitialAd(SelectRankActivity.this);
                           AdManager.isAdShowing = false;
                           Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                           intent.putExtra("selected",selectedEmote);
                           SelectRankActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                           super.onAdShowedFullScreenContent();
                        }
                     });
                  } else {
                     AdManager.loadInterstitialAd(SelectRankActivity.this);
                     AdManager.isAdShowing = false;
                     Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                     intent.putExtra("selected",selectedEmote);
                     SelectRankActivity.this.startActivity(intent);

                  }
               } else {
                  Intent intent = new Intent(SelectRankActivity.this,ClaimActivity.class);
                  intent.putExtra("selected",selectedEmote);
                  SelectRankActivity.this.startActivity(intent);

               }
            } else {
               Toast.makeText(SelectRankActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }

         }
      });

   }

   /**
    * Runs on every return to the screen, so the ad views are looked up again here and the ad slot
    * is refilled each time.
    */
   @Override
   public void onResume() {
      super.onResume();
      // Both ids must exist in activity_select_rank, because the layouts are used without a null
      // check below.
      this.nativeAdLayout=(RelativeLayout) this.findViewById(R.id.adlayout1);
      this.mediumRectAdLayout=(RelativeLayout) this.findViewById(R.id.mediumractad);

      // An empty banner unit id selects the native ad; otherwise a medium rectangle banner is shown
      if ("".equals(AdManager.bannerAdUnitId)) {
         // The native path writes only into nativeAdLayout; mediumRectAdLayout is left untouched.
         RelativeLayout relativeLayout = this.nativeAdLayout;
         // First show after create. With no cached native ad, a request is built that renders into
         // nativeAdLayout through ActionHandler. With a cached ad, that ad is shown and another
         // load is started.
         if (!nativeAdShown) {
            // When no ad is cached, nativeAdShown stays false, so a later resume that finds a
            // cached ad still takes this first-show branch.
            if (AdManager.nativeAd == null)
               AdLoaderStarter.loadAd(new AdLoader.Builder(this, AdManager.nativeAdUnitId).forNativeAd(new ActionHandler(this, relativeLayout))
                       .withAdListener(new NativeAdListener(this)).build());
            else {
               View adsview = LayoutInflater.from(this).inflate(R.layout.google_native_layout, null);
               NativeAdView ad_view = adsview.findViewById(R.id.ad_view);
               if (AdManager.nativeAd != null)
                  populateNativeAdView(AdManager.nativeAd, ad_view);
               // Earlier children are removed first, so repeated resumes leave exactly one
               // inflated ad view in the layout.
               relativeLayout.removeAllViews();
               relativeLayout.addView(adsview);
               // This starts a further native load through AdSetter.rankSetter while the cached
               // ad is on screen.
               loadNativeAd(this);
               nativeAdShown = true;
            }
         } else {
            // Later resumes re-inflate the template and show the cached ad again without starting
            // a new load. If AdManager.nativeAd is null here, the empty template is still added.
            View adsview = LayoutInflater.from(this).inflate(R.layout.google_native_layout, null);
            NativeAdView ad_view = adsview.findViewById(R.id.ad_view);
            if (AdManager.nativeAd != null)
               populateNativeAdView(AdManager.nativeAd, ad_view);
            relativeLayout.removeAllViews();
            relativeLayout.addView(adsview);

         }
      } else {
         // In banner mode the view with id aaa is hidden and the native layout is not filled.
         View v = this.findViewById(R.id.aaa);
         v.setVisibility(View.GONE);
         RelativeLayout adLay = mediumRectAdLayout;
         // Only one AdView is created while adLoaded is false. After that, the same shared
         // instance moves between screens instead of being reloaded.
         if (!AdManager.adLoaded) {
            // Any earlier banner is released before a new AdView is built on the application
            // context rather than on this activity. The single instance can then be moved into
            // other screens' layouts.
            AdManager.releaseBannerAdView();
            AdManager.bannerAdView = new AdView(getApplicationContext());
            // The request is built first, and the size is set before loadAd, which an AdView needs
            // before it can load.
            AdRequest adRequest = AdViewRequestFactory.buildRequest(AdManager.bannerAdView,AdManager.bannerAdUnitId);
            AdSize adSize = AdSize.MEDIUM_RECTANGLE;
            AdManager.bannerAdView.setAdSize(adSize);
            adLay.addView(AdManager.bannerAdView);
            AdManager.bannerAdView.loadAd(adRequest);
            AdManager.bannerAdView.setAdListener(new SelectRankAdListener(this));
         } else {
            // Reuse path: the shared AdView is taken out of any parent it still has, because a
            // view can have only one parent and addView would throw otherwise.
            if (AdManager.bannerAdView != null) {
               if (AdManager.bannerAdView.getParent() != null) {
                  ((ViewGroup) AdManager.bannerAdView.getParent()).removeView(AdManager.bannerAdView);
               }
               adLay.addView(AdManager.bannerAdView);
            }
         }
      }
   }

   /**
    * Passes this activity to AdManager.detachBannerAdView after the framework teardown. This
    * concerns the shared banner that onResume created or re-added here.
    */
   @Override
   public void onDestroy() {
      super.onDestroy();
      AdManager.detachBannerAdView(this);
   }

   /**
    * Requests one native ad whose result goes to AdSetter.rankSetter, not to this screen. The
    * listener only forwards to the default behaviour, and a failure ends with nothing stored here.
    */
   public void loadNativeAd(Activity activity) {
      // AdManager.nativeAdUnitId is read at call time, and the built loader is handed to
      // AdLoaderStarter instead of being loaded directly.
      AdLoader adLoader = new AdLoader.Builder(activity, AdManager.nativeAdUnitId).forNativeAd(AdSetter.rankSetter).withAdListener(new AdListener() {
         public void onAdClicked() {
            super.onAdClicked();
         }

         public void onAdFailedToLoad(LoadAdError loadAdError) {
            String errorCode = loadAdError.getMessage();
         }

         public void onAdImpression() {
            super.onAdImpression();
         }

         public void onAdLoaded() {
            super.onAdLoaded();
         }

         public void onAdOpened() {
            super.onAdOpened();
         }
      }).build();
      AdLoaderStarter.loadAd(adLoader);
   }

   /**
    * Binds a native ad into the inflated template in this order: media first, then headline, body
    * and call to action, then the icon. Those three are chained so each binder gets the previous
    * one's result. setNativeAd comes last.
    */
   public void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
      MediaView mediaView = (MediaView)nativeAdView.findViewById(R.id.ad_media);
      nativeAdView.setMediaView(mediaView);
      // Media content is set only when the template has an ad_media view. requireNonNull throws if
      // the ad carries no media content.
      if (nativeAdView.getMediaView() != null) {
         MediaContent mediaContent = nativeAd.getMediaContent();
         Objects.requireNonNull(mediaContent);
         mediaView.setMediaContent((MediaContent)mediaContent);
      }
      // The returned view is cast to the headline TextView and starts the binder chain below.
      View headlineView = NativeAdViewBinder.bindViews(nativeAdView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);
      // The binders nest from the inside out: headline, then body, then call to action. A null
      // result from the call-to-action binder hides the icon; any other result binds it as
      // visible.
      if (NativeAdCallToActionBinder.bindCallToAction(
              nativeAd, (Button)NativeAdBodyBinder.bindBody(nativeAd, (TextView)NativeAdHeadlineBinder.bindHeadline(nativeAd, (TextView) headlineView, nativeAdView), nativeAdView)) == null) {
         View iconView = nativeAdView.getIconView();
         // The template must supply an icon view, or requireNonNull throws before the visibility
         // change.
         Objects.requireNonNull(iconView);
         iconView.setVisibility(View.GONE);
      } else {
         View iconView = nativeAdView.getIconView();
         Objects.requireNonNull(iconView);
         NativeAdIconBinder.bindIcon(nativeAd, (ImageView)iconView, nativeAdView, View.VISIBLE);
      }
      // Called after every asset view has been set, so the ad is attached to a fully bound view.
      nativeAdView.setNativeAd(nativeAd);
   }
}
