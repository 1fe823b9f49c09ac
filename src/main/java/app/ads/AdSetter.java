/*
 * Pairs a read-only check with a native-ad listener, with the int kind choosing between two apply
 * results. Kind 0 returns null, while kinds 1 to 4 return the database's read-only flag boxed as a
 * Boolean.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.state.AdManager;
import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Shared instances, one per kind. apply reads state from a SupportSQLiteDatabase. onNativeAdLoaded
 * only stores the ad in AdManager and never draws it.
 */
public final class AdSetter implements Function, NativeAd.OnNativeAdLoadedListener {
    /**
     * fallbackSetter is the only shared instance whose apply returns null; the other four report
     * isReadOnly.
     */
    public static final AdSetter fallbackSetter = new AdSetter(0);
    public static final AdSetter readOnlySetter = new AdSetter(1);
    public static final AdSetter claimSetter = new AdSetter(2);
    public static final AdSetter proTipsSetter = new AdSetter(3);
    public static final AdSetter rankSetter = new AdSetter(4);
    public final int kind;

    public AdSetter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object o) {
        switch (this.kind) {
            case 0: {
                SupportSQLiteDatabase database = (SupportSQLiteDatabase) o;
                return null;
            }
            default:
                // The read-only flag comes back boxed as a Boolean; a non-database argument throws
                // ClassCastException.
                return ((SupportSQLiteDatabase) o).isReadOnly();
        }
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Cases 2, 3 and default perform the same store, so every shared instance overwrites the
        // shared ad in the same way.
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
