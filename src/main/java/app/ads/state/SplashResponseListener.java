/*
 * Parses the config server's JSON reply, writes ad unit ids and click settings into AdManager's
 * shared static fields, and moves the splash on. A non-empty data.redirect opens another package,
 * or its store page, and blanks the ids. A reply with ads_status applies the ids when the status
 * is "on" and blanks them otherwise, then calls loadSplashAds. A reply without ads_status blanks
 * everything and opens the main activity. Any JSONException ends in loadSplashAds.
 */
package app.ads.state;

import static app.ads.state.AdManager.*;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.drarovex.tools.emote.ffroyaldance.R;
import com.drarovex.tools.emote.ffroyaldance.splash.SplashActivity;

import com.airbnb.lottie.model.KeyPath;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.airbnb.lottie.value.LottieValueCallback;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;

public class SplashResponseListener implements Response.Listener<String> {

    public final SplashActivity activity;

    public SplashResponseListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("ads_status")) {
                String adStatus = json.getString("ads_status");
                // The value is not kept, but the read makes ads_second required: if it is missing
                // or not a number, a JSONException sends the reply to the catch block.
                json.getInt("ads_second");
                // data is required whenever ads_status is present; if it is absent, the reply goes
                // to the catch block.
                JSONObject data = json.getJSONObject("data");
                if (data.has("redirect") && !data.getString("redirect").equals("")) {
                    boolean installed = true;
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is absent,
                        // and that exception is what picks the store page over launching the app.
                        activity.getPackageManager().getPackageInfo(data.getString("redirect"), PackageManager.GET_ACTIVITIES);
                    } catch (PackageManager.NameNotFoundException e) {
                        installed = false;
                    }
                    Toast.makeText(activity, "Please use our updated Application.", Toast.LENGTH_SHORT).show();
                    if (installed) {
                        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(data.getString("redirect"));
                        activity.startActivity(intent);
                    } else {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + data.getString("redirect"))));
                    }
                    // The redirect path blanks the ids and returns without calling loadSplashAds
                    // or openMainActivity, so the splash is left to the opened app or store page.
                    appOpenAdId = "";
                    appOpenSplashAdId = "";
                    interstitialSplashAdId = "";
                    interstitialAdId = "";
                    nativeAdUnitId = "";
                    bannerAdUnitId = "";
                    qurekaUrl = "191.live.qureka.com";
                    return;
                }
                // One value sets both clickThreshold and clickCount: "3" makes both 3. An empty
                // string leaves them unchanged. A non-numeric value throws NumberFormatException,
                // which is not a JSONException and so is not caught below.
                if (data.has("ads_click")) {
                    String adClick = data.getString("ads_click");
                    if (!adClick.equals("")) {
                        clickThreshold = Integer.parseInt(adClick);
                        clickCount = Integer.parseInt(adClick);
                    }
                }
                // Set once the redirect check passes, whatever the status, so a reply with
                // ads_status "off" still counts as fetched.
                configFetched = true;
                // Only the exact string "on" enables the ids; "off", "ON" or any other value takes
                // the else branch.
                if (adStatus.equals("on")) {
                    activity.animationView.setColorFilter(activity.getResources().getColor(R.color.white));
                    if (data.has("google_banner")) {
                        data.getString("google_banner");
                    }
                    // Empty strings keep the id already held rather than overwrite it; this rule
                    // applies to every id below except google_interstitial_splash.
                    if (data.has("google_app_open_splash")) {
                        String appOpenSplashId = data.getString("google_app_open_splash");
                        if (!appOpenSplashId.equals("")) {
                            appOpenSplashAdId = appOpenSplashId;
                        }
                    }
                    if (data.has("google_app_open")) {
                        String appOpenId = data.getString("google_app_open");
                        if (!appOpenId.equals("")) {
                            appOpenAdId = appOpenId;
                        }
                    }
                    if (data.has("google_interstitial_splash")) {
                        // Stored even when empty, so an empty google_interstitial_splash clears
                        // the splash interstitial id.
                        interstitialSplashAdId = data.getString("google_interstitial_splash");
                    }
                    if (data.has("google_interstitial")) {
                        String interstitialId = data.getString("google_interstitial");
                        if (!interstitialId.equals("")) {
                            interstitialAdId = interstitialId;
                        }
                    }
                    if (data.has("google_native")) {
                        String nativeId = data.getString("google_native");
                        if (!nativeId.equals("")) {
                            nativeAdUnitId = nativeId;
                        }
                    }
                    if (data.has("google_mediam_rectengle")) {
                        String mediumRectangleId = data.getString("google_mediam_rectengle");
                        if (!mediumRectangleId.equals("")) {
                            // The medium-rectangle id is stored in bannerAdUnitId.
                            bannerAdUnitId = mediumRectangleId;
                        }
                    }
                    if (data.has("google_native_banner")) {
                        data.getString("google_native_banner");
                    }
                    if (data.has("more_apps")) {
                        data.getString("more_apps");
                    }
                    if (data.has("qureka")) {
                        String qureka = data.getString("qureka");
                        if (!qureka.equals("")) {
                            qurekaUrl = qureka;
                        }
                    }
                    // The "**" key path matches every layer, so the whole Lottie animation is
                    // tinted white.
                    activity.animationView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new LottieValueCallback(new SimpleColorFilter(activity.getResources().getColor(R.color.white))));
                    // The interstitial is preloaded only when an id is set, whether it came from
                    // this reply or was already held.
                    if (!interstitialAdId.equals("")) {
                        loadInterstitial(activity);
                    }
                } else {
                    activity.animationView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new LottieValueCallback(new SimpleColorFilter(activity.getResources().getColor(R.color.white))));
                    // bannerAdUnitId is not reset in this branch, unlike the redirect and
                    // no-status paths.
                    appOpenAdId = "";
                    interstitialSplashAdId = "";
                    interstitialAdId = "";
                    nativeAdUnitId = "";
                    appOpenSplashAdId = "";
                    qurekaUrl = "191.live.qureka.com";
                }
                activity.loadSplashAds();
                return;
            }
            // A reply without ads_status blanks all ids, clears isAdShowing and skips
            // loadSplashAds; configFetched is left as it was.
            appOpenAdId = "";
            appOpenSplashAdId = "";
            interstitialSplashAdId = "";
            interstitialAdId = "";
            nativeAdUnitId = "";
            bannerAdUnitId = "";
            isAdShowing = false;
            qurekaUrl = "191.live.qureka.com";
            SplashActivity.openMainActivity(activity);
        } catch (JSONException e) {
            // A reply that cannot be read is handled as a failed request.
            activity.loadSplashAds();
        }
    }
}
