/*
 * Checks the app's start: the launcher splash handing over to Tips, the config request it posts,
 * and SplashResponseListener's handling of each kind of config reply. For each reply, the listener
 * either fills AdManager's static ad ids or clears them before handing over. Reply tests build the
 * splash with create() only and call onResponse directly, then read the static fields and the
 * recorded started intent. Ad state is reset before each test, and a local config server, where
 * one was started, is stopped after.
 */
package com.drarovex.tools.emote.ffroyaldance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.android.volley.Request;
import com.drarovex.tools.emote.ffroyaldance.activities.TipsActivity;
import com.drarovex.tools.emote.ffroyaldance.splash.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.ads.state.AdManager;
import app.ads.state.SplashCacheRequest;
import app.ads.state.SplashErrorListener;
import app.ads.state.SplashResponseListener;
import app.network.Volley;

/** The app's start: the launcher splash, its config request and the config parser's branches. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Set only by the test that serves a config. It stays null in the others, so tearDown skips
     * it.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        TestSupport.resetAdState();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void launcherActivityHandsOverToTipsAfterConfigFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // A one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        assertTrue(TestSupport.waitFor(() -> (next[0] = TestSupport.nextStartedActivity()) != null));
        assertEquals(TipsActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void configRequestPostsDeviceFormAndDeliversJsonToListener() throws Exception {
        AtomicReference<String> method = new AtomicReference<>();
        AtomicReference<String> body = new AtomicReference<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler records the method and raw body, then answers a fixed JSON reply carrying
        // the two splash unit ids.
        server.createContext("/config", exchange -> {
            method.set(exchange.getRequestMethod());
            body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = ("{\"ads_status\":\"on\",\"ads_second\":3,\"data\":{"
                    + "\"google_app_open_splash\":\"splash-open-unit\","
                    + "\"google_interstitial_splash\":\"splash-inter-unit\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The exact length is sent before the body, and closing the stream ends the exchange.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();

        // The test sends its own request to the local server, using the same request and listener
        // classes the splash uses.
        Volley.newRequestQueue(splash).add(new SplashCacheRequest(splash, Request.Method.POST,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/config",
                new SplashResponseListener(splash), new SplashErrorListener(splash)));

        // The listener runs only after the reply is parsed. Waiting for the open-splash id means
        // the interstitial id from the same reply is already stored.
        assertTrue(TestSupport.waitFor(() -> "splash-open-unit".equals(AdManager.appOpenSplashAdId)));
        assertEquals("splash-inter-unit", AdManager.interstitialSplashAdId);
        assertEquals("POST", method.get());
        Map<String, String> expected = new HashMap<>();
        expected.put("appkey", "YOUR_APP_KEY");
        expected.put("os", "android");
        expected.put("ver", "7.6");
        expected.put("pkg_name", splash.getPackageName());
        expected.put("device", "htc");
        // The body is compared as a map, so the order of the form fields does not matter.
        assertEquals(expected, parseForm(body.get()));
    }

    @Test
    public void adsOnStoresConfigAndHandsOverThroughLoadSplashAds() {
        // create() only: the splash's own failing request is answered on the main looper, which
        // is not run before the check, so the hand-over seen here is the listener's own.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();

        // With ads on, each key under data fills its own field. "ads_click" set to "4" becomes
        // both the click threshold and the starting click count, 4.
        new SplashResponseListener(splash).onResponse("{\"ads_status\":\"on\",\"ads_second\":3,\"data\":{"
                + "\"google_app_open\":\"open-unit\",\"google_interstitial\":\"inter-unit\","
                + "\"google_native\":\"native-unit\",\"google_mediam_rectengle\":\"rect-unit\","
                + "\"qureka\":\"q.example\",\"ads_click\":\"4\"}}");

        assertEquals("open-unit", AdManager.appOpenAdId);
        assertEquals("inter-unit", AdManager.interstitialAdId);
        assertEquals("native-unit", AdManager.nativeAdUnitId);
        assertEquals("rect-unit", AdManager.bannerAdUnitId);
        assertEquals("q.example", AdManager.qurekaUrl);
        assertEquals(4, AdManager.clickThreshold);
        assertEquals(4, AdManager.clickCount);
        assertTrue(AdManager.configFetched);
        assertStartedTipsAndFinished(splash);
    }

    @Test
    public void adsOffClearsIdsAndSetsDefaultQurekaAddress() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Filling every id with "old" makes it visible whether the reply cleared them.
        fillIds();

        // Ads off blanks the ids and sets the Qureka address to its default host.
        new SplashResponseListener(splash).onResponse("{\"ads_status\":\"off\",\"ads_second\":3,\"data\":{}}");

        assertEquals("", AdManager.appOpenAdId);
        assertEquals("", AdManager.appOpenSplashAdId);
        assertEquals("", AdManager.interstitialSplashAdId);
        assertEquals("", AdManager.interstitialAdId);
        assertEquals("", AdManager.nativeAdUnitId);
        assertEquals("191.live.qureka.com", AdManager.qurekaUrl);
    }

    @Test
    public void redirectToMissingPackageOpensItsStorePageAndClearsIds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        fillIds();

        // A redirect to a package that is not installed opens that package's store page, toasts
        // and clears the ids.
        new SplashResponseListener(splash).onResponse("{\"ads_status\":\"on\",\"ads_second\":3,\"data\":{"
                + "\"redirect\":\"com.example.newapp\",\"google_app_open\":\"open-unit\"}}");

        Intent store = TestSupport.nextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.newapp", store.getDataString());
        assertEquals("Please use our updated Application.", ShadowToast.getTextOfLatestToast());
        assertIdsCleared();
    }

    @Test
    public void noAdsStatusClearsIdsAndOpensMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        fillIds();

        // A reply with no ads_status is handled like ads off for the ids, and still hands over to
        // Tips.
        new SplashResponseListener(splash).onResponse("{\"data\":{\"google_app_open\":\"open-unit\"}}");

        assertIdsCleared();
        assertStartedTipsAndFinished(splash);
    }

    @Test
    public void unreadableReplyStillHandsOverToTips() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();

        // This reply lacks the ads_second the other replies carry, yet the splash must still reach
        // Tips.
        new SplashResponseListener(splash).onResponse("{\"ads_status\":\"on\",\"data\":{}}");

        assertStartedTipsAndFinished(splash);
    }

    private static void fillIds() {
        AdManager.appOpenAdId = "old";
        AdManager.appOpenSplashAdId = "old";
        AdManager.interstitialSplashAdId = "old";
        AdManager.interstitialAdId = "old";
        AdManager.nativeAdUnitId = "old";
        AdManager.bannerAdUnitId = "old";
        AdManager.qurekaUrl = "old";
    }

    /**
     * Clearing leaves every id empty and resets the Qureka address to its default host, not to
     * empty.
     */
    private static void assertIdsCleared() {
        assertEquals("", AdManager.appOpenAdId);
        assertEquals("", AdManager.appOpenSplashAdId);
        assertEquals("", AdManager.interstitialSplashAdId);
        assertEquals("", AdManager.interstitialAdId);
        assertEquals("", AdManager.nativeAdUnitId);
        assertEquals("", AdManager.bannerAdUnitId);
        assertEquals("191.live.qureka.com", AdManager.qurekaUrl);
    }

    private static void assertStartedTipsAndFinished(SplashActivity splash) {
        // The hand-over starts TipsActivity and finishes the splash.
        Intent next = TestSupport.nextStartedActivity();
        assertNotNull(next);
        assertEquals(TipsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Splits a URL-encoded form into decoded fields. For example, "os=android&ver=7.6" gives os
     * mapped to android and ver mapped to 7.6.
     */
    private static Map<String, String> parseForm(String form) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            // The limit of 2 splits only at the first =, so a value containing = stays whole. A
            // pair with no = has no kv[1] and throws, which fails the test.
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return fields;
    }
}
