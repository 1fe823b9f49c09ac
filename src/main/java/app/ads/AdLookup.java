/*
 * Bundles a database query and a native-ad listener into shared, kind-numbered instances. Every
 * instance's listener stores the loaded ad in the static AdManager.nativeAd, and apply reports
 * whether the current thread holds the database lock.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.state.AdManager;
import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AdLookup implements Function, NativeAd.OnNativeAdLoadedListener {
    /**
     * The four shared instances carry kinds 0 to 3; lookupFirst (0) and lookupFourth (3) both
     * reach the default branch of onNativeAdLoaded.
     */
    public static final AdLookup lookupFirst = new AdLookup(0);
    public static final AdLookup lookupSecond = new AdLookup(1);
    public static final AdLookup lookupThird = new AdLookup(2);
    public static final AdLookup lookupFourth = new AdLookup(3);
    public final int kind;

    public AdLookup(int kind) {
        this.kind = kind;
    }

    /**
     * kind is ignored here. Every instance casts o to SupportSQLiteDatabase and returns
     * isDbLockedByCurrentThread, boxed.
     */
    @Override
    public Object apply(Object o) {
        return ((SupportSQLiteDatabase) o).isDbLockedByCurrentThread();
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Cases 1, 2 and default perform the same store, so an instance's kind never changes what
        // this listener does.
        switch (this.kind) {
            case 1: {
                AdManager.nativeAd = nativeAd;
                return;
            }
            case 2: {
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
