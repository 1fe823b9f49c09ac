/*
 * Combines a transaction check and an update/delete runner with a native-ad listener, with an int
 * kind choosing the query. The listener stores each loaded ad in the static AdManager.nativeAd
 * whatever the kind.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.state.AdManager;
import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * apply expects a different argument type per kind: kind 0 takes a SupportSQLiteDatabase, every
 * other kind a SupportSQLiteStatement. Passing the wrong one throws ClassCastException.
 */
public final class AdSource implements Function, NativeAd.OnNativeAdLoadedListener {
    /**
     * countSource alone has kind 0 and answers inTransaction; the other four shared instances run
     * executeUpdateDelete.
     */
    public static final AdSource countSource = new AdSource(0);
    public static final AdSource listSource = new AdSource(1);
    public static final AdSource myEmoteSource = new AdSource(2);
    public static final AdSource categorySource = new AdSource(3);
    public static final AdSource startSource = new AdSource(4);
    public final int kind;

    public AdSource(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object o) {
        switch (this.kind) {
            case 0:
                // Boxed Boolean that is true while the database is inside a transaction.
                return ((SupportSQLiteDatabase) o).inTransaction();
            default:
                // Returns the number of rows the UPDATE or DELETE changed, boxed as an Integer;
                // for example, a DELETE that removes three rows yields 3.
                return ((SupportSQLiteStatement) o).executeUpdateDelete();
        }
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Cases 2, 3 and default perform the same store, so the listener's effect is the same for
        // every kind.
        switch (this.kind) {
            case 2: {
                AdManager.nativeAd = nativeAd;
                return;
            }
            case 3: {
                AdManager.nativeAd = nativeAd;
                return;
            }
            default: {
                AdManager.nativeAd = nativeAd;
                return;
            }
        }
    }
}
