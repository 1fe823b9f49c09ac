package app.ads.state;

import com.drarovex.tools.emote.ffroyaldance.splash.SplashActivity;

import n2.Response;
import n2.VolleyError;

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
