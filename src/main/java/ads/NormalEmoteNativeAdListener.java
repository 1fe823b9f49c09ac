/*
 * Stores a newly loaded native ad in AdManager.nativeAd, puts it into every third slot of the
 * activity's emotes list that holds an Integer, and notifies the adapter so the list redraws.
 */
package ads;

import app.ads.state.AdManager;
import com.drarovex.tools.emote.ffroyaldance.activities.NormalEmoteActivity;
import com.google.android.gms.ads.nativead.NativeAd;

public class NormalEmoteNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final NormalEmoteActivity activity;

    public NormalEmoteNativeAdListener(NormalEmoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdManager.nativeAd = nativeAd;

        // Insert ads within content.
        int index = 0;
        // The counter reaches 3 at positions 2, 5, 8 and so on; with 6 emotes, positions 2 and 5
        // are checked.
        for (int i = 0; i < activity.emotes.size(); i++) {
            index++;
            if (index == 3) {
                index = 0;
                // Only Integer placeholders are swapped, so a slot already holding an ad from an
                // earlier call is kept, and remove then add leaves the size unchanged.
                if (activity.emotes.get(i) instanceof Integer) {
                    activity.emotes.remove(i);
                    activity.emotes.add(i, AdManager.nativeAd);
                }
            }
        }
        activity.emoteAdapter.notifyDataSetChanged();
    }
}
