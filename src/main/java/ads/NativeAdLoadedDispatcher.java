/*
 * One native-ad-loaded callback shared by five activity types: each constructor records a kind
 * code, and onNativeAdLoaded switches on it to cast the target back and run the same sequence.
 * Each branch stores the ad in AdManager.nativeAd, inflates google_banner_layout, has the target
 * fill the NativeAdView found under ad_view, replaces the container's children with the new view,
 * asks the target to load another native ad, and sets the target's flag for a shown ad. Because
 * kind and target are final, an instance serves one activity for its whole life.
 */
package ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.ads.state.AdManager;
import com.drarovex.tools.emote.ffroyaldance.R;
import com.drarovex.tools.emote.ffroyaldance.activities.ProTipsActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.SelectCategoryActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.SelectLevelActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.StartActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.TipsActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdLoadedDispatcher implements NativeAd.OnNativeAdLoadedListener {

    // Tells which activity type the target is, set by the constructor used.
    public final int kind;
    /**
     * Held as Object; the cast in onNativeAdLoaded is valid only because kind was set by the
     * constructor that took this exact type.
     */
    public final Object target;
    /**
     * Context used to inflate the ad layout and passed on to the target's loadNativeAd.
     */
    public final Activity activity;
    /**
     * Every loaded ad replaces all of this layout's children.
     */
    public final RelativeLayout container;

    /**
     * The constructors differ only in the target's type and kind code: 0 ProTips, 1
     * SelectCategory, 2 SelectLevel, 3 Start, 4 Tips.
     */
    public NativeAdLoadedDispatcher(ProTipsActivity target, Activity activity, RelativeLayout container) {
        this.kind = 0;
        this.target = target;
        this.activity = activity;
        this.container = container;
    }

    public NativeAdLoadedDispatcher(SelectCategoryActivity target, Activity activity, RelativeLayout container) {
        this.kind = 1;
        this.target = target;
        this.activity = activity;
        this.container = container;
    }

    public NativeAdLoadedDispatcher(SelectLevelActivity target, Activity activity, RelativeLayout container) {
        this.kind = 2;
        this.target = target;
        this.activity = activity;
        this.container = container;
    }

    public NativeAdLoadedDispatcher(StartActivity target, Activity activity, RelativeLayout container) {
        this.kind = 3;
        this.target = target;
        this.activity = activity;
        this.container = container;
    }

    public NativeAdLoadedDispatcher(TipsActivity target, Activity activity, RelativeLayout container) {
        this.kind = 4;
        this.target = target;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // Kind can only be 0 to 4, so the default branch runs only for kind 4 and assumes a
        // TipsActivity target.
        switch (this.kind) {
            case 0:
                ProTipsActivity target = (ProTipsActivity) this.target;
                Activity activity = this.activity;
                RelativeLayout container = this.container;
                // Stored before populating, because the populate call reads the ad back from
                // AdManager.nativeAd.
                AdManager.nativeAd = nativeAd;
                // Inflated with a null parent, so the root's XML layout parameters are not
                // applied; addView later gives it the container's defaults.
                View adView = LayoutInflater.from(activity).inflate(R.layout.google_banner_layout, null);
                NativeAdView adLayout = (NativeAdView) adView.findViewById(R.id.ad_view);
                target.populateBannerAdView(AdManager.nativeAd, adLayout);
                // Clearing first keeps only the newest ad on screen; without it every load would
                // stack another ad view.
                container.removeAllViews();
                container.addView(adView);
                // Another native ad load is started through the target only after this one is on
                // screen.
                target.loadNativeAd(activity);
                // The flag is set last, after the view has been added.
                target.adLoaded = true;
                return;

            case 1:
                SelectCategoryActivity target2 = (SelectCategoryActivity) this.target;
                Activity activity2 = this.activity;
                RelativeLayout container2 = this.container;
                AdManager.nativeAd = nativeAd;
                View adView2 = LayoutInflater.from(activity2).inflate(R.layout.google_banner_layout, null);
                NativeAdView adLayout2 = (NativeAdView) adView2.findViewById(R.id.ad_view);
                // Same sequence as kind 0; only the populate method's name differs.
                target2.populateAdView(AdManager.nativeAd, adLayout2);
                container2.removeAllViews();
                container2.addView(adView2);
                target2.loadNativeAd(activity2);
                target2.adLoaded = true;
                return;

            case 2:
                SelectLevelActivity target3 = (SelectLevelActivity) this.target;
                Activity activity3 = this.activity;
                RelativeLayout container3 = this.container;
                AdManager.nativeAd = nativeAd;
                View adView3 = LayoutInflater.from(activity3).inflate(R.layout.google_banner_layout, null);
                NativeAdView adLayout3 = (NativeAdView) adView3.findViewById(R.id.ad_view);
                // SelectLevelActivity fills the view through bindAdViewFields.
                target3.bindAdViewFields(AdManager.nativeAd, adLayout3);
                container3.removeAllViews();
                container3.addView(adView3);
                target3.loadNativeAd(activity3);
                // This target records the shown ad in nativeAdLoaded rather than adLoaded.
                target3.nativeAdLoaded = true;
                return;

            case 3:
                StartActivity target4 = (StartActivity) this.target;
                Activity activity4 = this.activity;
                RelativeLayout container4 = this.container;
                AdManager.nativeAd = nativeAd;
                View adView4 = LayoutInflater.from(activity4).inflate(R.layout.google_banner_layout, null);
                NativeAdView adLayout4 = (NativeAdView) adView4.findViewById(R.id.ad_view);
                // StartActivity fills the view through populateBannerAd.
                target4.populateBannerAd(AdManager.nativeAd, adLayout4);
                container4.removeAllViews();
                container4.addView(adView4);
                target4.loadNativeAd(activity4);
                target4.adLoaded = true;
                return;

            default:
                TipsActivity target5 = (TipsActivity) this.target;
                Activity activity5 = this.activity;
                RelativeLayout container5 = this.container;
                AdManager.nativeAd = nativeAd;
                View adView5 = LayoutInflater.from(activity5).inflate(R.layout.google_banner_layout, null);
                NativeAdView adLayout5 = (NativeAdView) adView5.findViewById(R.id.ad_view);
                // TipsActivity fills the view through populateNativeAdView.
                target5.populateNativeAdView(AdManager.nativeAd, adLayout5);
                container5.removeAllViews();
                container5.addView(adView5);
                target5.loadNativeAd(activity5);
                // This target records the shown ad in adShown.
                target5.adShown = true;
                return;
        }
    }
}
