/*
 * Starts loading on the given AdLoader with an AdRequest built without extra options.
 */
package ads;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

public final class AdLoaderStarter {

    public static void loadAd(AdLoader adLoader) {
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
