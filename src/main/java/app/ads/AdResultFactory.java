/*
 * Combines a boxed database or statement query with a native-ad listener, with an int kind
 * choosing the query. Kind 0 reports whether write-ahead logging is on for a
 * SupportSQLiteDatabase, and every other kind runs executeInsert on a SupportSQLiteStatement. The
 * listener stores each loaded ad in the static AdManager.nativeAd whatever the kind.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.state.AdManager;
import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * None of the shared instances has kind 0, so each of them takes the executeInsert branch of apply
 * and needs a SupportSQLiteStatement.
 */
public final class AdResultFactory implements Function, NativeAd.OnNativeAdLoadedListener {
    public static final AdResultFactory resultFirst = new AdResultFactory(1);
    public static final AdResultFactory resultSecond = new AdResultFactory(2);
    public static final AdResultFactory resultThird = new AdResultFactory(3);
    public static final AdResultFactory resultFourth = new AdResultFactory(4);
    public final int kind;

    public AdResultFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object o) {
        switch (this.kind) {
            case 0:
                // The boolean comes back boxed as a Boolean.
                return ((SupportSQLiteDatabase) o).isWriteAheadLoggingEnabled();
            default:
                // executeInsert returns the row id of the inserted row, or -1 if the insert fails,
                // boxed as a Long; ActionHandler.apply can hand a bound statement to this
                // function.
                return ((SupportSQLiteStatement) o).executeInsert();
        }
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Cases 2, 3 and default perform the same store, so the kind does not change the
        // listener's effect.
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
