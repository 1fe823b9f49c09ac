/*
 * Starts the app the way a launcher would and prints the screen it lands on, for a person to read
 * rather than to assert against. A local store server answers the update check. The manifest's
 * launcher activity is then built and the main looper is pumped until that activity starts
 * another. The started activity is built in turn, its posted work is drained, and its decor view
 * tree is walked to print each visible view that has an app id or shows text.
 */
package com.drarovex.tools.emote.ffroyaldance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.StoreServer;
import update.UpdateChecker;

/**
 * The app's start in its host, Robolectric: launches the manifest's launcher activity, runs the
 * main looper until it hands over, and prints the activity on screen with its visible texts and
 * view ids. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 asks the system for any free port, and "1.0" is the version the store reports.
        HttpServer store = StoreServer.start(0, "1.0");
        // The real port is read back from the bound address, because the port number is only known
        // after binding.
        System.setProperty(UpdateChecker.STORE_URL_PROPERTY, "http://127.0.0.1:" + store.getAddress().getPort() + "/?id=");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        Intent next = null;
        // This polls up to 200 times, 50 ms apart (about 10 s), draining the main looper each time
        // until the launcher activity starts another. If nothing starts, next stays null and the
        // build below throws.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            Thread.sleep(50);
        }
        System.out.println(activity.getClass().getSimpleName() + " finished: " + activity.isFinishing());
        // Robolectric only records started intents and does not launch them, so the next screen is
        // built by hand from the recorded intent.
        activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // This drains the looper 20 more times (about 1 s) so that work posted during the second
        // activity's setup runs before its views are printed.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("On screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
        store.stop(0);
    }

    /**
     * Recurses depth first, adding two spaces of indent per level.
     */
    private static void print(View view, String indent) {
        // A view that is not VISIBLE returns before its children are visited, so a hidden
        // container hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids above zero whose top byte is 0x7f, the package byte of the app's own resources,
        // are looked up by entry name. Views with no id (-1) or with framework ids therefore print
        // without one.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? "@id/" + view.getResources().getResourceEntryName(view.getId()) : "";
        // A view with neither an app id nor text prints nothing, but its children are still walked
        // below.
        if (!id.isEmpty() || view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
