/*
 * Routes two unrelated callbacks through one object whose int kind picks the behaviour. As a
 * native-ad listener, each constructor pairs one screen activity with the RelativeLayout that
 * should host the ad. When an ad arrives it is stored in the static AdManager.nativeAd, drawn into
 * a freshly inflated google_native_layout, and swapped into the container, and then the activity
 * is called back and flagged. As a Function, apply runs SQL against a SupportSQLiteDatabase,
 * either as plain text with bind arguments or as a DelegatingOpenHelper.SqlQuery whose compiled
 * statement is handed to another Function. The static ad field is also written by the other
 * listeners in this package, so whichever ad loads last is the one it holds.
 */
package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarovex.tools.emote.ffroyaldance.R;
import com.drarovex.tools.emote.ffroyaldance.activities.ClaimActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.FFEmoteActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.MyEmoteActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.NormalEmoteActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.ProTipsActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.QurekaActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.SelectCategoryActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.SelectLevelActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.SelectRankActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.SelectedEmoteActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.StartActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.TipsActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;

import app.ads.state.AdManager;
import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ActionHandler implements Function, NativeAd.OnNativeAdLoadedListener {
    /**
     * Selects the branch in both apply and onNativeAdLoaded; the constructors shown set only
     * values 2 through 13, one per activity type.
     */
    public final int kind;
    /**
     * For the ad kinds this is the activity that owns the screen; for apply it is read as SQL text
     * (kind 0) or as a SqlQuery (other kinds).
     */
    public final Object payload;
    /**
     * For the ad kinds this is the layout that receives the ad view; for apply it is read as an
     * Object[] of bind arguments (kind 0) or as the Function run on the compiled statement.
     */
    public final Object target;

    /**
     * The kind number written here is the case label onNativeAdLoaded matches, so a ClaimActivity
     * handler takes the kind 2 branch and fills its ad with populateNativeAdView.
     */
    public ActionHandler(ClaimActivity claimActivity, RelativeLayout relativeLayout) {
        this.kind = 2;
        this.payload = claimActivity;
        this.target = relativeLayout;
    }

    public ActionHandler(FFEmoteActivity ffEmoteActivity, RelativeLayout relativeLayout) {
        this.kind = 3;
        this.payload = ffEmoteActivity;
        this.target = relativeLayout;
    }

    public ActionHandler(MyEmoteActivity myEmoteActivity, RelativeLayout relativeLayout) {
        this.kind = 4;
        this.payload = myEmoteActivity;
        this.target = relativeLayout;
    }

    public ActionHandler(NormalEmoteActivity normalEmoteActivity, RelativeLayout relativeLayout) {
        this.kind = 5;
        this.payload = normalEmoteActivity;
        this.target = relativeLayout;
    }

    public ActionHandler(ProTipsActivity proTipsActivity, RelativeLayout relativeLayout) {
        this.kind = 6;
        this.payload = proTipsActivity;
        this.target = relativeLayout;
    }

    public ActionHandler(QurekaActivity qurekaActivity, RelativeLayout relativeLayout) {
        this.kind = 7;
        this.payload = qurekaActivity;
        this.target = relativeLayout;
    }

    public ActionHandler(SelectCategoryActivity selectCategoryActivity, RelativeLayout relativeLayout) {
        this.kind = 8;
        this.payload = selectCategoryActivity;
        this.target = relativeLayout;
    }

    public ActionHandler(SelectLevelActivity selectLevelActivity, RelativeLayout relativeLayout) {
        this.kind = 9;
        this.payload = selectLevelActivity;
        this.target = relativeLayout;
    }

    public ActionHandler(SelectRankActivity selectRankActivity, RelativeLayout relativeLayout) {
        this.kind = 10;
        this.payload = selectRankActivity;
        this.target = relativeLayout;
    }

    public ActionHandler(SelectedEmoteActivity selectedEmoteActivity, RelativeLayout relativeLayout) {
        this.kind = 11;
        this.payload = selectedEmoteActivity;
        this.target = relativeLayout;
    }

    public ActionHandler(StartActivity startActivity, RelativeLayout relativeLayout) {
        this.kind = 12;
        this.payload = startActivity;
        this.target = relativeLayout;
    }

    /**
     * TipsActivity gets kind 13, which no case label names, so its loaded ad goes through the
     * default branch of onNativeAdLoaded.
     */
    public ActionHandler(TipsActivity tipsActivity, RelativeLayout relativeLayout) {
        this.kind = 13;
        this.payload = tipsActivity;
        this.target = relativeLayout;
    }

    /**
     * o must be a SupportSQLiteDatabase. Kind 0 reads payload as SQL text and target as an Object[]
     * of bind arguments. Every other kind reads payload as a SqlQuery and target as the function
     * applied to the compiled statement.
     */
    @Override
    public Object apply(Object o) {
        // Only kind 0 takes the raw-SQL path; every other value, including all the constructor-set
        // kinds 2 to 13, falls to the compiled-statement path.
        switch (this.kind) {
            case 0: {
                String sql = (String) this.payload;
                Object[] bindArgs = (Object[]) this.target;
                ((SupportSQLiteDatabase) o).execSQL(sql, bindArgs);
                // execSQL produces no result, so this branch always returns null.
                return null;
            }
            default: {
                DelegatingOpenHelper.SqlQuery sqlQuery = (DelegatingOpenHelper.SqlQuery) this.payload;
                Function mapFunction = (Function) this.target;
                // The statement is compiled from sqlQuery.sql before any binding, so the number of
                // placeholders in that text sets how many positions the loop may fill.
                SupportSQLiteStatement statement = ((SupportSQLiteDatabase) o).compileStatement(sqlQuery.sql);
                // bind positions are 1-based
                for (int i = 0; i < sqlQuery.bindArgs.size(); i++) {
                    // Worked example: a bindArgs list of ["a", 5L, null] binds "a" at position 1,
                    // 5 at position 2 and NULL at position 3.
                    int index = i + 1;
                    Object arg = sqlQuery.bindArgs.get(i);
                    // Only null, Long, Double, String and byte[] are bound; an Integer or any
                    // other type matches none of these tests, and its position is skipped without
                    // a new binding.
                    if (arg == null) {
                        statement.bindNull(index);
                    } else if (arg instanceof Long) {
                        statement.bindLong(index, (Long) arg);
                    } else if (arg instanceof Double) {
                        statement.bindDouble(index, (Double) arg);
                    } else if (arg instanceof String) {
                        statement.bindString(index, (String) arg);
                    } else if (arg instanceof byte[]) {
                        statement.bindBlob(index, (byte[]) arg);
                    }
                }
                // Whatever the mapping function returns is passed back unchanged; for example,
                // AdResultFactory.resultFirst as target yields the executeInsert result, and
                // AdSource.listSource yields the executeUpdateDelete row count.
                return mapFunction.apply(statement);
            }
        }
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Every case runs the same steps in the same order and differs only in the activity cast,
        // the method that fills the view and the flag set at the end.
        switch (this.kind) {
            case 2: {
                ClaimActivity activity = (ClaimActivity) this.payload;
                RelativeLayout container = (RelativeLayout) this.target;
                // A null payload throws NullPointerException here, before the shared ad field or
                // the container is touched.
                Objects.requireNonNull(activity);
                // Writing to the static field replaces any ad that another listener stored
                // earlier.
                AdManager.nativeAd = nativeAd;
                // Inflating with a null parent returns a detached view, which is then attached to
                // the container below.
                View view = LayoutInflater.from(activity).inflate(R.layout.google_native_layout, null);
                NativeAdView adView = (NativeAdView) view.findViewById(R.id.ad_view);
                // The ad is read back from the shared field, and the view is filled only when that
                // value is non-null; otherwise the unfilled layout is still added to the
                // container.
                NativeAd loadedAd = AdManager.nativeAd;
                if (loadedAd != null) {
                    activity.populateNativeAdView(loadedAd, adView);
                }
                // Clearing the container first keeps it holding a single ad view, so a second load
                // replaces the first instead of stacking beside it.
                container.removeAllViews();
                container.addView(view);
                // The activity is called back only after the new view is attached to the
                // container.
                activity.loadNativeAd(activity);
                // The flag is set last, so it becomes true only once the ad view is in the
                // container.
                activity.nativeAdShown = true;
                return;
            }
            // Kind 3, FFEmoteActivity: the view is filled by populateNativeAd and the flag is
            // nativeAdLoaded.
            case 3: {
                FFEmoteActivity activity = (FFEmoteActivity) this.payload;
                RelativeLayout container = (RelativeLayout) this.target;
                Objects.requireNonNull(activity);
                AdManager.nativeAd = nativeAd;
                View view = LayoutInflater.from(activity).inflate(R.layout.google_native_layout, null);
                NativeAdView adView = (NativeAdView) view.findViewById(R.id.ad_view);
                NativeAd loadedAd = AdManager.nativeAd;
                if (loadedAd != null) {
                    activity.populateNativeAd(loadedAd, adView);
                }
                container.removeAllViews();
                container.addView(view);
                activity.loadNativeAd(activity);
                activity.nativeAdLoaded = true;
                return;
            }
            // Kind 4, MyEmoteActivity: the view is filled by populateNativeAd and the flag is
            // nativeAdLoaded.
            case 4: {
                MyEmoteActivity activity = (MyEmoteActivity) this.payload;
                RelativeLayout container = (RelativeLayout) this.target;
                Objects.requireNonNull(activity);
                AdManager.nativeAd = nativeAd;
                View view = LayoutInflater.from(activity).inflate(R.layout.google_native_layout, null);
                NativeAdView adView = (NativeAdView) view.findViewById(R.id.ad_view);
                NativeAd loadedAd = AdManager.nativeAd;
                if (loadedAd != null) {
                    activity.populateNativeAd(loadedAd, adView);
                }
                container.removeAllViews();
                container.addView(view);
                activity.loadNativeAd(activity);
                activity.nativeAdLoaded = true;
                return;
            }
            // Kind 5, NormalEmoteActivity: the view is filled by populateNativeAd and the flag is
            // nativeAdShown.
            case 5: {
                NormalEmoteActivity activity = (NormalEmoteActivity) this.payload;
                RelativeLayout container = (RelativeLayout) this.target;
                Objects.requireNonNull(activity);
                AdManager.nativeAd = nativeAd;
                View view = LayoutInflater.from(activity).inflate(R.layout.google_native_layout, null);
                NativeAdView adView = (NativeAdView) view.findViewById(R.id.ad_view);
                NativeAd loadedAd = AdManager.nativeAd;
                if (loadedAd != null) {
                    activity.populateNativeAd(loadedAd, adView);
                }
                container.removeAllViews();
                container.addView(view);
                activity.loadNativeAd(activity);
                activity.nativeAdShown = true;
                return;
            }
            // Kind 6, ProTipsActivity: the view is filled by populateNativeAdView and the flag is
            // adLoaded.
            case 6: {
                ProTipsActivity activity = (ProTipsActivity) this.payload;
                RelativeLayout container = (RelativeLayout) this.target;
                Objects.requireNonNull(activity);
                AdManager.nativeAd = nativeAd;
                View view = LayoutInflater.from(activity).inflate(R.layout.google_native_layout, null);
                NativeAdView adView = (NativeAdView) view.findViewById(R.id.ad_view);
                NativeAd loadedAd = AdManager.nativeAd;
                if (loadedAd != null) {
                    activity.populateNativeAdView(loadedAd, adView);
                }
                container.removeAllViews();
                container.addView(view);
                activity.loadNativeAd(activity);
                activity.adLoaded = true;
                return;
            }
            // Kind 7, QurekaActivity: the view is filled by populateNativeAdView and the flag is
            // adLoaded.
            case 7: {
                QurekaActivity activity = (QurekaActivity) this.payload;
                RelativeLayout container = (RelativeLayout) this.target;
                Objects.requireNonNull(activity);
                AdManager.nativeAd = nativeAd;
                View view = LayoutInflater.from(activity).inflate(R.layout.google_native_layout, null);
                NativeAdView adView = (NativeAdView) view.findViewById(R.id.ad_view);
                NativeAd loadedAd = AdManager.nativeAd;
                if (loadedAd != null) {
                    activity.populateNativeAdView(loadedAd, adView);
                }
                container.removeAllViews();
                container.addView(view);
                activity.loadNativeAd(activity);
                activity.adLoaded = true;
                return;
            }
            // Kind 8, SelectCategoryActivity: the view is filled by populateAdViewWithMedia and
            // the flag is adLoaded.
            case 8: {
                SelectCategoryActivity activity = (SelectCategoryActivity) this.payload;
                RelativeLayout container = (RelativeLayout) this.target;
                Objects.requireNonNull(activity);
                AdManager.nativeAd = nativeAd;
                View view = LayoutInflater.from(activity).inflate(R.layout.google_native_layout, null);
                NativeAdView adView = (NativeAdView) view.findViewById(R.id.ad_view);
                NativeAd loadedAd = AdManager.nativeAd;
                if (loadedAd != null) {
                    activity.populateAdViewWithMedia(loadedAd, adView);
                }
                container.removeAllViews();
                container.addView(view);
                activity.loadNativeAd(activity);
                activity.adLoaded = true;
                return;
            }
            // Kind 9, SelectLevelActivity: the view is filled by bindMediaAdView and the flag is
            // nativeAdLoaded.
            case 9: {
                SelectLevelActivity activity = (SelectLevelActivity) this.payload;
                RelativeLayout container = (RelativeLayout) this.target;
                Objects.requireNonNull(activity);
                AdManager.nativeAd = nativeAd;
                View view = LayoutInflater.from(activity).inflate(R.layout.google_native_layout, null);
                NativeAdView adView = (NativeAdView) view.findViewById(R.id.ad_view);
                NativeAd loadedAd = AdManager.nativeAd;
                if (loadedAd != null) {
                    activity.bindMediaAdView(loadedAd, adView);
                }
                container.removeAllViews();
                container.addView(view);
                activity.loadNativeAd(activity);
                activity.nativeAdLoaded = true;
                return;
            }
            // Kind 10, SelectRankActivity: the view is filled by populateNativeAdView and the flag
            // is nativeAdShown.
            case 10: {
                SelectRankActivity activity = (SelectRankActivity) this.payload;
                RelativeLayout container = (RelativeLayout) this.target;
                Objects.requireNonNull(activity);
                AdManager.nativeAd = nativeAd;
                View view = LayoutInflater.from(activity).inflate(R.layout.google_native_layout, null);
                NativeAdView adView = (NativeAdView) view.findViewById(R.id.ad_view);
                NativeAd loadedAd = AdManager.nativeAd;
                if (loadedAd != null) {
                    activity.populateNativeAdView(loadedAd, adView);
                }
                container.removeAllViews();
                container.addView(view);
                activity.loadNativeAd(activity);
                activity.nativeAdShown = true;
                return;
            }
            // Kind 11, SelectedEmoteActivity: the view is filled by populateNativeAdView and the
            // flag is nativeAdLoaded.
            case 11: {
                SelectedEmoteActivity activity = (SelectedEmoteActivity) this.payload;
                RelativeLayout container = (RelativeLayout) this.target;
                Objects.requireNonNull(activity);
                AdManager.nativeAd = nativeAd;
                View view = LayoutInflater.from(activity).inflate(R.layout.google_native_layout, null);
                NativeAdView adView = (NativeAdView) view.findViewById(R.id.ad_view);
                NativeAd loadedAd = AdManager.nativeAd;
                if (loadedAd != null) {
                    activity.populateNativeAdView(loadedAd, adView);
                }
                container.removeAllViews();
                container.addView(view);
                activity.loadNativeAd(activity);
                activity.nativeAdLoaded = true;
                return;
            }
            // Built by the StartActivity constructor. The view is filled by populateNativeAd
            // and the flag is adLoaded.
            case 12: {
                StartActivity activity = (StartActivity) this.payload;
                RelativeLayout container = (RelativeLayout) this.target;
                Objects.requireNonNull(activity);
                AdManager.nativeAd = nativeAd;
                View view = LayoutInflater.from(activity).inflate(R.layout.google_native_layout, null);
                NativeAdView adView = (NativeAdView) view.findViewById(R.id.ad_view);
                NativeAd loadedAd = AdManager.nativeAd;
                if (loadedAd != null) {
                    activity.populateNativeAd(loadedAd, adView);
                }
                container.removeAllViews();
                container.addView(view);
                activity.loadNativeAd(activity);
                activity.adLoaded = true;
                return;
            }
            // Kind 13 and any kind not listed above land here, so the payload must be a
            // TipsActivity or the cast throws ClassCastException; the view is filled by
            // populateNativeAdViewWithMedia and the flag is adShown.
            default: {
                TipsActivity activity = (TipsActivity) this.payload;
                RelativeLayout container = (RelativeLayout) this.target;
                Objects.requireNonNull(activity);
                AdManager.nativeAd = nativeAd;
                View view = LayoutInflater.from(activity).inflate(R.layout.google_native_layout, null);
                NativeAdView adView = (NativeAdView) view.findViewById(R.id.ad_view);
                NativeAd loadedAd = AdManager.nativeAd;
                if (loadedAd != null) {
                    activity.populateNativeAdViewWithMedia(loadedAd, adView);
                }
                container.removeAllViews();
                container.addView(view);
                activity.loadNativeAd(activity);
                activity.adShown = true;
                return;
            }
        }
    }
}
