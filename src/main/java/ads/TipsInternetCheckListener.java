/*
 * Retry handler for TipsActivity's no-internet dialog: it rechecks connectivity through AdManager
 * and shows a toast while offline or dismisses the dialog once connected.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.ads.state.AdManager;
import com.drarovex.tools.emote.ffroyaldance.activities.TipsActivity;

public class TipsInternetCheckListener implements View.OnClickListener{

    /**
     * Source of noInternetDialog, the dialog closed on success.
     */
    public final TipsActivity tipsActivity;
    /**
     * Context for the connectivity check and the toast.
     */
    public final Activity activity;

    public TipsInternetCheckListener(TipsActivity tipsActivity, Activity activity) {
        this.tipsActivity =tipsActivity;
        this.activity =activity;
    }

    @Override
    public void onClick(View v) {
        if (!AdManager.isInternetConnected(activity)) {
            Toast.makeText(activity, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            // Reached only when connected, so this button cannot close the dialog while offline.
            tipsActivity.noInternetDialog.dismiss();
        }
    }

}
