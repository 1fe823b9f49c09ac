/*
 * Builds the Volley string request for the splash config, sending form parameters that identify
 * the app: a fixed key, platform, version and device tag, plus the package name of the
 * SplashActivity given at construction.
 */
package app.ads.state;

import com.drarovex.tools.emote.ffroyaldance.splash.SplashActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;

import app.network.StringRequest;

public class SplashCacheRequest extends StringRequest {

    public final SplashActivity splashActivity;

    public SplashCacheRequest(SplashActivity splashActivity, int method, String url,
                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.splashActivity = splashActivity;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("os", "android");
        params.put("ver", "7.6");
        // Volley calls getParams when it builds the request body, so the package name is read at
        // send time from the stored activity.
        params.put("pkg_name", splashActivity.getPackageName());
        params.put("device", "htc");
        return params;
    }
}
