/*
 * Robolectric tests of the app's update check, run against a local HTTP server that publishes a
 * chosen version. A system property points the checker at that server. publish restarts the server
 * and resets the property between steps. tapAndFinish taps a view, joins the threads the tap
 * started and idles the main looper, so the checker's posted answer has run before the asserts.
 * tearDown stops the server and clears the property; otherwise it would carry into later tests in
 * the same JVM.
 */
package com.drarovex.tools.emote.ffroyaldance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.drarovex.tools.emote.ffroyaldance.activities.SettingsActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.StartActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.HashSet;
import java.util.Set;

import store.StoreServer;
import update.UpdateChecker;

/** The update check (issue 8): the start screen's button and the settings row. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Server from the latest publish call. It is null until the first call and is stopped before
     * each replacement and in tearDown.
     */
    private HttpServer store;

    @Before
    public void setUp() {
        TestSupport.resetAdState();
        TestSupport.setOnline(true);
    }

    @After
    public void tearDown() {
        if (store != null) {
            store.stop(0);
        }
        System.clearProperty(UpdateChecker.STORE_URL_PROPERTY);
    }

    @Test
    public void startUpdateButtonOffersTheStoreOnlyForANewerVersion() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        View updateButton = activity.findViewById(R.id.iv_update);

        // The assert message treats 1.0 as the installed version, so no dialog may appear yet;
        // only the later 2.0 must bring one up.
        publish("1.0");
        tapAndFinish(updateButton);
        assertNull("same version: no dialog", ShadowDialog.getLatestDialog());

        publish("2.0");
        tapAndFinish(updateButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("newer version: update dialog", dialog);
        assertTrue(dialog.isShowing());
        // Tapping the dialog's row must open the store listing for the package and close the
        // dialog, as the asserts below check.
        dialog.findViewById(R.id.ll_update).performClick();
        Intent store = TestSupport.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsUpdateRowSaysUpToDateOrOffline() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View updateRow = activity.findViewById(R.id.ll_update);

        publish("1.0");
        // Each tap is preceded by the guard pass, so the 800 ms guard left by the previous tap or
        // by startup does not swallow it.
        TestSupport.passClickGuard();
        updateRow.performClick();
        // The toast appears only after the checker's thread posts back to the main looper, so this
        // waits and idles instead of asserting at once.
        assertTrue(TestSupport.waitFor(() -> "Your App is Upto Date!".equals(ShadowToast.getTextOfLatestToast())));

        TestSupport.setOnline(false);
        TestSupport.passClickGuard();
        updateRow.performClick();
        // This assert follows the click with no waiting, so the offline toast must be shown on the
        // click itself, with no background check.
        assertEquals("No Internet Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableStoreShowsNoDialog() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket leaves a port with almost surely no listener. The
        // connection is then refused, and the checker reports a failure event instead of a status.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The checker appends the package name to this prefix.
        System.setProperty(UpdateChecker.STORE_URL_PROPERTY, "http://127.0.0.1:" + closedPort + "/?id=");
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        tapAndFinish(activity.findViewById(R.id.iv_update));
        assertNull("unreachable store: no dialog", ShadowDialog.getLatestDialog());
    }

    /** Restarts the stand-in store publishing the version and points the checker at it. */
    private void publish(String version) throws Exception {
        if (store != null) {
            store.stop(0);
        }
        // Port 0 lets the server pick a free port, which getAddress reads back for the URL.
        store = StoreServer.start(0, version);
        System.setProperty(UpdateChecker.STORE_URL_PROPERTY,
                "http://127.0.0.1:" + store.getAddress().getPort() + "/?id=");
    }

    /** Taps the view, waits for the threads the tap started, then runs what they posted. */
    private static void tapAndFinish(View view) throws InterruptedException {
        // Snapshot of the live threads before the tap. Any thread found afterwards but not in this
        // set counts as started by the tap, such as the checker's lookup thread.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        TestSupport.passClickGuard();
        view.performClick();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                // Waits at most 15 s per thread; a thread still running after that is left alone,
                // and its result may miss the idle below.
                thread.join(15000);
            }
        }
        // The joined threads posted their answers to the main looper; idling runs them, so dialogs
        // or toasts exist before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
