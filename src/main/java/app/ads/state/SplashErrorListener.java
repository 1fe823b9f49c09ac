/*
 * Handles a failed config request by going straight to SplashActivity.loadSplashAds, the same step
 * the response listener takes after an ads_status reply.
 */
package app.ads.state;

import com.drarovex.tools.emote.ffroyaldance.splash.SplashActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SplashErrorListener implements Response.ErrorListener {

    public final SplashActivity activity;

    public SplashErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadSplashAds();
    }
}
