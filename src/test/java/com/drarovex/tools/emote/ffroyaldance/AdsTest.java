/*
 * Robolectric tests that drive real screens through the ad flow. They cover the splash config
 * reaching AdManager, the tap gate in front of interstitials, the one shared medium-rectangle
 * AdView moving between screens, and native ads filling their slots. Each test starts from cleared
 * ad state and an online connection. Screens are built with activity controllers so their
 * lifecycle steps can run in a chosen order. TestSupport.nextStartedActivity hands out one started
 * intent per call, so each navigation is checked in turn and null means nothing opened.
 */
package com.drarovex.tools.emote.ffroyaldance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarovex.tools.emote.ffroyaldance.activities.FFEmoteActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.NormalEmoteActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.QurekaActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.SelectCategoryActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.SelectLevelActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.SelectedEmoteActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.StartActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.TipsActivity;
import com.drarovex.tools.emote.ffroyaldance.splash.SplashActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ads.NativeAdLoadedDispatcher;
import app.ads.ActionHandler;
import app.ads.state.AdManager;
import app.ads.state.SplashResponseListener;
import model.Emote;

/** Issues 4 and 5: the shared ad state reaching the screens, the interstitial gate and the ad slots. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * AdManager's static fields live as long as the test JVM, so without this reset values from an
     * earlier test would leak into the next.
     */
    @Before
    public void setUp() {
        TestSupport.resetAdState();
        TestSupport.setOnline(true);
    }

    /** Applies an "on" config through the splash's own response listener; the splash then hands over to Tips. */
    private static void applySplashConfig(String data) {
        // The listener is fed a canned body wrapping the given data object, for example
        // {"ads_click":"3"}, with ads_status "on". The assert then takes the TipsActivity intent
        // off the queue.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        new SplashResponseListener(splash).onResponse("{\"ads_status\":\"on\",\"ads_second\":0,\"data\":" + data + "}");
        assertOpened(TipsActivity.class);
    }

    private static StartActivity startScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Called after setup and again before each tap so that TestSupport's click guard lets the
        // next tap through.
        TestSupport.passClickGuard();
        return start;
    }

    private static void tapStart(StartActivity start) {
        TestSupport.passClickGuard();
        // performClick runs the ll_start handler synchronously on the test thread.
        start.findViewById(R.id.ll_start).performClick();
    }

    private static void assertOpened(Class<? extends Activity> screen) {
        Intent next = TestSupport.nextStartedActivity();
        assertNotNull("expected " + screen.getSimpleName() + " to open", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    private static String text(View slot, int id) {
        return ((TextView) slot.findViewById(id)).getText().toString();
    }

    @Test
    public void splashClickConfigGatesTheStartTap() {
        applySplashConfig("{\"ads_click\":\"3\"}");
        StartActivity start = startScreen();

        // The count starts at the configured 3, so the first tap is already past the threshold:
        // with no interstitial loaded it navigates at once.
        tapStart(start);
        assertOpened(FFEmoteActivity.class);
        assertFalse(AdManager.isAdShowing);

        // Past the threshold with an ad: the ad shows first, navigation waits for its dismissal.
        AdManager.interstitialAd = new InterstitialAd();
        tapStart(start);
        // The ad is up and nothing has opened yet.
        assertTrue(AdManager.isAdShowing);
        assertNull(TestSupport.nextStartedActivity());
        // Idling the main looper runs the work that show queued. The dismissal it brings opens the
        // screen, clears isAdShowing and resets the count, which the next asserts check.
        shadowOf(Looper.getMainLooper()).idle();
        assertOpened(FFEmoteActivity.class);
        assertFalse(AdManager.isAdShowing);
        assertEquals(0, AdManager.clickCount);

        // With the count back at 0, taps up to the configured threshold (3, not the default 2)
        // navigate at once even with an ad ready; the next one shows the ad.
        AdManager.interstitialAd = new InterstitialAd();
        for (int i = 1; i <= 3; i++) {
            tapStart(start);
            assertOpened(FFEmoteActivity.class);
            assertFalse("tap " + i + " showed an ad", AdManager.isAdShowing);
        }
        // The fourth tap passes the configured threshold of 3, so the ready ad shows instead of
        // navigating.
        tapStart(start);
        assertTrue(AdManager.isAdShowing);
        assertNull(TestSupport.nextStartedActivity());
    }

    @Test
    public void offlineTapShowsTheConnectionToast() {
        StartActivity start = startScreen();
        // The connection drops after the screen is built, so only the tap sees it.
        TestSupport.setOnline(false);

        tapStart(start);

        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        // The offline tap opens nothing.
        assertNull(TestSupport.nextStartedActivity());
    }

    @Test
    public void splashMediumRectangleIdSharesOneAdViewAcrossScreens() {
        // The config key carries the medium-rectangle unit id rect-unit.
        applySplashConfig("{\"google_mediam_rectengle\":\"rect-unit\"}");
        StartActivity start = startScreen();

        // With a medium-rectangle id set, aaa is hidden; the run-time-empty-id test below checks
        // the opposite case.
        assertEquals(View.GONE, start.findViewById(R.id.aaa).getVisibility());
        assertNotNull(AdManager.bannerAdView);
        // The AdView is a direct child of the screen's mediumractad container.
        assertSame(start.findViewById(R.id.mediumractad), AdManager.bannerAdView.getParent());

        // Once the AdView has loaded, the next screen moves the same view into its own slot.
        View banner = AdManager.bannerAdView;
        // adLoaded is set by hand so the next screen treats the view as loaded and moves it rather
        // than building a new one.
        AdManager.adLoaded = true;
        FFEmoteActivity emotes = Robolectric.buildActivity(FFEmoteActivity.class).setup().get();

        // The second screen also hides aaa and hosts the very same AdView object.
        assertEquals(View.GONE, emotes.findViewById(R.id.aaa).getVisibility());
        assertSame(banner, AdManager.bannerAdView);
        assertSame(emotes.findViewById(R.id.mediumractad), banner.getParent());
    }

    @Test
    public void mediumRectangleNotYetLoadedIsReplacedNotStackedOnResume() {
        AdManager.bannerAdUnitId = "rect-unit";
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        // Idling lets the first load start; adLoaded stays false.
        shadowOf(Looper.getMainLooper()).idle();

        start.pause().resume();

        ViewGroup slot = start.get().findViewById(R.id.mediumractad);
        // After the resume the slot must hold exactly one AdView, the current shared one, not the
        // old one stacked beside it.
        assertEquals(1, slot.getChildCount());
        assertSame(AdManager.bannerAdView, slot.getChildAt(0));
    }

    @Test
    public void destroyedScreensLetGoOfTheSharedMediumRectangle() {
        AdManager.bannerAdUnitId = "rect-unit";
        Emote emote = new Emote("n1", "HELLO", "normal");
        // One intent with all three extras is reused for every screen in the loop.
        Intent intent = new Intent().putExtra("category", "elite").putExtra("emote", emote).putExtra("selected", emote);
        for (Class<? extends Activity> screen : List.of(SelectLevelActivity.class, SelectedEmoteActivity.class,
                SelectCategoryActivity.class, NormalEmoteActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            // Read right after setup, so this is the AdView that this screen placed.
            View banner = AdManager.bannerAdView;
            assertSame(controller.get().findViewById(R.id.mediumractad), banner.getParent());

            // The asserts check that the AdView was built on a context other than the screen, and
            // that the destroy took it out of the screen's layout.
            controller.pause().stop().destroy();

            assertNotSame(screen.getSimpleName(), controller.get(), banner.getContext());
            assertNull(screen.getSimpleName(), banner.getParent());
        }

        // Back from a screen that holds the loaded AdView: the screen below has already taken it.
        AdManager.adLoaded = true;
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        ActivityController<FFEmoteActivity> emotes = Robolectric.buildActivity(FFEmoteActivity.class).setup();
        // This is the order of Back: the upper screen pauses, then the lower one resumes and takes
        // the loaded view. Only after that is the upper screen stopped and destroyed, and its
        // destroy must not pull the view out of the lower screen's slot.
        emotes.pause();
        start.pause().resume();
        emotes.stop().destroy();
        assertSame(start.get().findViewById(R.id.mediumractad), AdManager.bannerAdView.getParent());
    }

    @Test
    public void bannerIdEmptiedAtRunTimeKeepsTheNativeSlots() {
        // An empty id built at run time, such as one read from a config, is not the "" literal.
        AdManager.bannerAdUnitId = new String("");

        // Both screens must treat the run-time empty id as no id: the native container stays
        // visible and no AdView is created.
        QurekaActivity qureka = Robolectric.buildActivity(QurekaActivity.class).setup().get();
        SelectCategoryActivity category = Robolectric.buildActivity(SelectCategoryActivity.class).setup().get();

        assertEquals(View.VISIBLE, qureka.findViewById(R.id.aaa).getVisibility());
        assertEquals(View.VISIBLE, category.findViewById(R.id.aaa).getVisibility());
        // bannerAdView stays null because no screen built one.
        assertNull("no medium rectangle requested", AdManager.bannerAdView);
    }

    @Test
    public void cachedNativeAdShowsWithItsMediaOnTheEmotesScreen() {
        // The ad, which has no icon, goes straight into the cache as if it had been loaded
        // earlier.
        NativeAd ad = new NativeAd("Head", "Body", "Install", null);
        AdManager.nativeAd = ad;

        FFEmoteActivity emotes = Robolectric.buildActivity(FFEmoteActivity.class).setup().get();

        // adlayout1 shows the cached ad at screen setup, with no new load.
        View slot = emotes.findViewById(R.id.adlayout1);
        assertEquals("Head", text(slot, R.id.ad_headline));
        // The media view must hold the ad's own MediaContent object.
        assertSame(ad.getMediaContent(), ((MediaView) slot.findViewById(R.id.ad_media)).getMediaContent());
    }

    @Test
    public void nativeAdFillsTheStartScreenSlots() {
        StartActivity start = startScreen();
        Drawable icon = new ColorDrawable(Color.RED);
        NativeAd ad = new NativeAd("Head", "Body", "Install", icon);

        // The handler gets the screen and its adLayout1 slot, and is handed the loaded ad
        // directly.
        new ActionHandler(start, start.adLayout1).onNativeAdLoaded(ad);

        // start.adLoaded is the screen's own flag, separate from AdManager.adLoaded.
        assertTrue(start.adLoaded);
        assertSame(ad.getMediaContent(), ((MediaView) start.adLayout1.findViewById(R.id.ad_media)).getMediaContent());
        assertEquals("Head", text(start.adLayout1, R.id.ad_headline));
        assertEquals("Body", text(start.adLayout1, R.id.ad_body));
        assertEquals("Install", text(start.adLayout1, R.id.ad_call_to_action));
        ImageView iconView = start.adLayout1.findViewById(R.id.ad_app_icon);
        // An ad with a drawable icon makes the icon view visible with that same drawable.
        assertEquals(View.VISIBLE, iconView.getVisibility());
        assertSame(icon, iconView.getDrawable());

        // The banner-layout slot, with an ad that has no icon.
        start.adLoaded = false;
        // Because the flag was cleared just before, the true asserted next can only come from this
        // dispatcher. The screen is passed in two argument positions.
        new NativeAdLoadedDispatcher(start, start, start.smallNativeLayout).onNativeAdLoaded(new NativeAd("Head 2", "Body 2", "Open", null));

        assertTrue(start.adLoaded);
        assertEquals("Head 2", text(start.smallNativeLayout, R.id.ad_headline));
        assertEquals("Body 2", text(start.smallNativeLayout, R.id.ad_body));
        assertEquals("Open", text(start.smallNativeLayout, R.id.ad_call_to_action));
        // An ad without an icon leaves the icon view GONE.
        assertEquals(View.GONE, start.smallNativeLayout.findViewById(R.id.ad_app_icon).getVisibility());
    }
}
