/*
 * Drives each screen through its real views and checks where each tap leads: a started intent, a
 * shown dialog or a toast. One local store server, started for the whole class, answers the update
 * check that Tips and Start run. Before each test, ad state is reset, the ad config is marked
 * fetched and the network is set online. Every tap first passes the click guard. Every expected
 * screen is taken from the recorded started intents, one per call.
 */
package com.drarovex.tools.emote.ffroyaldance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarovex.tools.emote.ffroyaldance.activities.ClaimActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.FFEmoteActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.MyEmoteActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.NormalEmoteActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.ProTipsActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.QurekaActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.SelectCategoryActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.SelectLevelActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.SelectRankActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.SettingsActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.StartActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.TipsActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.state.AdManager;
import model.Emote;
import store.StoreServer;
import update.UpdateChecker;

/** The screens' taps, each through the real views, and where each leads. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The package id the share text and the market link are expected to end with.
     */
    private static final String PACKAGE = "com.drarovex.tools.emote.ffroyaldance";
    /**
     * Shared by all tests in the class. It starts once before them and stops once after them.
     */
    private static HttpServer store;

    @BeforeClass
    public static void startStore() throws Exception {
        // Tips and Start run the update check; the local store publishes the installed version.
        store = StoreServer.start(0, "1.0");
        // The real port is read back because port 0 bound to any free one.
        System.setProperty(UpdateChecker.STORE_URL_PROPERTY, "http://127.0.0.1:" + store.getAddress().getPort() + "/?id=");
    }

    @AfterClass
    public static void stopStore() {
        store.stop(0);
    }

    @Before
    public void setUp() {
        TestSupport.resetAdState();
        // As after the splash: the ad config is in, so Tips does not fetch it from the remote server.
        AdManager.configFetched = true;
        TestSupport.setOnline(true);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() carries the activity through create, start and resume, so listeners are attached
        // before any tap.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Passing the guard once more right after opening lets the first tap of a test count.
        TestSupport.passClickGuard();
        return activity;
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // An explicit intent naming the screen, for tests that need no extras.
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Taps at a user's pace: each tap comes after the screens' 800 ms tap guards. */
    private static void tap(Activity activity, int id) {
        TestSupport.passClickGuard();
        // performClick returns true only if a click listener ran, so tapping a view with no
        // listener fails here.
        assertTrue(activity.findViewById(id).performClick());
    }

    private static Intent assertOpened(Class<?> screen) {
        // Consumes one recorded intent. An unexpected extra start would therefore be seen by the
        // next check instead.
        Intent next = TestSupport.nextStartedActivity();
        assertNotNull("nothing opened, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Dialog shownDialog() {
        // Takes the most recent dialog, and it must still be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void tipsNextOpensProTipsOnlineAndOnlyToastsOffline() {
        TipsActivity tips = open(TipsActivity.class);

        // Online, Next opens ProTips. Offline, the same button only toasts, and the null check
        // confirms nothing was started.
        tap(tips, R.id.btn_next);
        assertOpened(ProTipsActivity.class);

        TestSupport.setOnline(false);
        tap(tips, R.id.btn_next);
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStartedActivity());
    }

    @Test
    public void tipsOfflineAtStartBlocksWithRetryDialogUntilOnline() {
        TestSupport.setOnline(false);
        open(TipsActivity.class);
        Dialog noInternet = shownDialog();

        // While offline, Retry toasts and leaves the dialog up. Once online, the same button
        // dismisses it.
        assertTrue(noInternet.findViewById(R.id.ll_retry).performClick());
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(noInternet.isShowing());

        TestSupport.setOnline(true);
        assertTrue(noInternet.findViewById(R.id.ll_retry).performClick());
        assertFalse(noInternet.isShowing());
    }

    @Test
    public void tipsBackOpensExitDialogWhoseQuitFinishesTheTask() {
        TipsActivity tips = open(TipsActivity.class);

        // Calls the back handler directly rather than dispatching a key event.
        tips.onBackPressed();
        Dialog exit = shownDialog();
        assertTrue(exit.findViewById(R.id.llquit).performClick());

        // Quit both finishes the activity and dismisses the exit dialog.
        assertTrue(tips.isFinishing());
        assertFalse(exit.isShowing());
    }

    @Test
    public void proTipsNextOpensStart() {
        tap(open(ProTipsActivity.class), R.id.btn_next);
        assertOpened(StartActivity.class);
    }

    @Test
    public void startRowsOpenEmotesSettingsShareAndPrivacy() {
        StartActivity start = open(StartActivity.class);

        tap(start, R.id.ll_start);
        assertOpened(FFEmoteActivity.class);

        tap(start, R.id.iv_setting);
        assertOpened(SettingsActivity.class);

        // Share starts an ACTION_SEND intent of type text/plain whose text ends with the app's
        // store page for PACKAGE.
        tap(start, R.id.iv_share);
        Intent share = TestSupport.nextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + PACKAGE));

        // Privacy opens a VIEW intent on a fixed policy address.
        tap(start, R.id.iv_privacy);
        Intent privacy = TestSupport.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse("https://policy.example/privacy"), privacy.getData());
    }

    @Test
    public void startPrivacyOfflineOnlyToasts() {
        StartActivity start = open(StartActivity.class);
        TestSupport.setOnline(false);

        // Offline, privacy shows its own wording of the message, different from Tips', and starts
        // nothing.
        tap(start, R.id.iv_privacy);
        assertEquals("Please Check Your Internet Connection And Try Again.", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStartedActivity());
    }

    @Test
    public void startBackOpensExitDialogWhoseQuitFinishesTheTask() {
        StartActivity start = open(StartActivity.class);

        start.onBackPressed();
        assertTrue(shownDialog().findViewById(R.id.llquit).performClick());
        assertTrue(start.isFinishing());
    }

    @Test
    public void settingsShowsVersionAndOpensMarketAndTips() {
        SettingsActivity settings = open(SettingsActivity.class);
        assertEquals("App Version : 1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());

        // Rate opens the market scheme for PACKAGE rather than a web page.
        tap(settings, R.id.ll_rate);
        Intent rate = TestSupport.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), rate.getData());

        tap(settings, R.id.ll_tips);
        assertOpened(TipsActivity.class);
    }

    @Test
    public void ffEmoteTilesOpenTheirCategoryMyEmotesAndQureka() {
        FFEmoteActivity ffEmote = open(FFEmoteActivity.class);
        int[] tiles = {R.id.ll_normal, R.id.ll_rare, R.id.ll_elite, R.id.ll_super};
        String[] categories = {"normal", "rare", "elite", "super"};
        // The tiles and categories arrays line up by index. Each tile must open
        // NormalEmoteActivity with its own "category" extra.
        for (int i = 0; i < tiles.length; i++) {
            tap(ffEmote, tiles[i]);
            assertEquals(categories[i], assertOpened(NormalEmoteActivity.class).getStringExtra("category"));
        }

        tap(ffEmote, R.id.ll_myemote);
        assertOpened(MyEmoteActivity.class);
        // Both the My Emotes row and the button open the same screen.
        tap(ffEmote, R.id.btn_myemote);
        assertOpened(MyEmoteActivity.class);
        tap(ffEmote, R.id.iv_qureka);
        assertOpened(QurekaActivity.class);
    }

    @Test
    public void selectCategoryTilesPassTheEmoteToSelectLevel() {
        assertTilesPassEmote(SelectCategoryActivity.class, SelectLevelActivity.class,
                R.id.iv_pro, R.id.iv_mix, R.id.iv_casual);
    }

    @Test
    public void selectLevelTilesPassTheEmoteToSelectRank() {
        assertTilesPassEmote(SelectLevelActivity.class, SelectRankActivity.class,
                R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_5, R.id.rl_6);
    }

    @Test
    public void selectRankTilesPassTheEmoteToClaim() {
        assertTilesPassEmote(SelectRankActivity.class, ClaimActivity.class,
                R.id.rl_bronze, R.id.rl_silver, R.id.rl_gold, R.id.rl_platinum, R.id.rl_diamond,
                R.id.rl_heroic, R.id.rl_grandmaster);
    }

    /**
     * Builds the screen once with ep3 under "selected" and taps every tile on it in turn. This
     * works because started screens are only recorded, so the same screen stays current. Each tap
     * must start the next screen with the same emote passed on under "selected".
     */
    private static void assertTilesPassEmote(Class<? extends Activity> screen, Class<?> next, int... tiles) {
        Emote emote = new Emote("ep3", "COOK DANCE", "elitepass");
        Activity activity = open(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("selected", emote));
        for (int tile : tiles) {
            tap(activity, tile);
            Emote passed = (Emote) assertOpened(next).getSerializableExtra("selected");
            assertNotNull(passed);
            assertEquals("ep3", passed.emoteId);
            assertEquals("COOK DANCE", passed.name);
        }
    }

    @Test
    public void qurekaShowsAnImageAndOpensTheConfiguredLink() throws Exception {
        QurekaActivity qureka = open(QurekaActivity.class);
        ImageView image = qureka.findViewById(R.id.iv_qureka);
        // The image is loaded after setup, so this waits for a drawable before tapping.
        assertTrue("no Qureka image shown", TestSupport.waitFor(() -> image.getDrawable() != null));

        tap(qureka, R.id.iv_qureka);
        // With the URL as resetAdState left it, a tap only toasts and starts nothing.
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStartedActivity());

        AdManager.qurekaUrl = "play.qureka.example/quiz";
        tap(qureka, R.id.iv_qureka);
        Intent link = TestSupport.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://play.qureka.example/quiz"), link.getData());
    }
}
