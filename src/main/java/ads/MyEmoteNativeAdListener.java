/*
 * When a native ad arrives, it is stored in AdManager.nativeAd and written into every third
 * position of the activity's items list that still holds an Integer placeholder, then the adapter
 * is told to redraw.
 */
package ads;

import app.ads.state.AdManager;
import com.drarovex.tools.emote.ffroyaldance.activities.MyEmoteActivity;
import com.google.android.gms.ads.nativead.NativeAd;

public class MyEmoteNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final MyEmoteActivity activity;

    public MyEmoteNativeAdListener(MyEmoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdManager.nativeAd = nativeAd;

        // Insert ads within content.
        int index = 0;
        // index runs 1, 2, 3 and resets, so only positions 2, 5, 8 and so on are checked; with 7
        // items, i = 2 and i = 5 are tested.
        for (int i = 0; i < activity.items.size(); i++) {
            index++;
            if (index == 3) {
                index = 0;
                // Remove then add at the same position keeps the list size, and entries that are
                // not Integer, such as an ad placed earlier, stay as they are.
                if (activity.items.get(i) instanceof Integer) {
                    activity.items.remove(i);
                    activity.items.add(i, AdManager.nativeAd);
                }
            }
        }
        activity.emoteAdapter.notifyDataSetChanged();
    }
}
