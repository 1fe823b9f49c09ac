/*
 * Shared helpers that let Robolectric tests control the main looper and the shadowed application
 * between steps. They put static ad state back so an earlier test leaves nothing behind, move time
 * past tap guards, and idle until results posted by background threads arrive. They also read the
 * activities the app started and switch the shadow network on or off. All of them work on the one
 * application and main looper Robolectric sets up, so they only work inside a Robolectric test.
 */
package com.drarovex.tools.emote.ffroyaldance;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.state.AdManager;

/** Shared steps of the Robolectric tests. */
public final class TestSupport {

    /** Puts the shared ad state back to its start values; statics outlive a test. */
    public static void resetAdState() {
        AdManager.nativeAdUnitId = "";
        AdManager.bannerAdUnitId = "";
        AdManager.interstitialAdId = "";
        AdManager.interstitialSplashAdId = "";
        AdManager.appOpenAdId = "";
        AdManager.appOpenSplashAdId = "";
        AdManager.qurekaUrl = "";
        AdManager.clickThreshold = 2;
        AdManager.clickCount = 0;
        AdManager.isAdShowing = false;
        AdManager.configFetched = false;
        AdManager.bannerAdView = null;
        AdManager.adLoaded = false;
        AdManager.nativeAd = null;
        AdManager.interstitialAd = null;
    }

    /** Moves the clock past the screens' 800 ms tap guards and runs what is due. */
    public static void passClickGuard() {
        // Moving the looper clock forward 1 s clears the 800 ms guard and runs every task due by
        // then, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the main looper until the condition holds, for answers that come from other threads. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds with 50 ms sleeps give up after about 10 s and return false. The condition is
        // tested right after each idle, so a result posted earlier counts at once.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The sleep gives the background thread time to post its result.
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Removes and returns the oldest start request not yet read, or null when none is left.
     */
    public static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            // Online makes a connected, available Wi-Fi network the active one; offline leaves no
            // active network.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        } else {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }
}
