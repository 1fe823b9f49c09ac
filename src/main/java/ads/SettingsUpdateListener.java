/*
 * Handles update-check results for the settings screen. When an update is available it builds and
 * shows a cancelable, untitled dialog whose ll_update layout sends the user to the store;
 * otherwise it shows a short up-to-date toast. Update events and the status value are ignored.
 */
package ads;

import android.app.Dialog;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drarovex.tools.emote.ffroyaldance.R;
import com.drarovex.tools.emote.ffroyaldance.activities.SettingsActivity;
import update.UpdateChecker;
import events.UpdateEvent;
import status.UpdateStatus;

public class SettingsUpdateListener implements UpdateChecker.UpdateListener {
    public final SettingsActivity activity;

    public SettingsUpdateListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateEvent(UpdateEvent updateEvent) {

    }

    @Override
    public void onUpdateStatus(UpdateStatus updateStatus, Boolean updateAvailable) {

        // updateAvailable is unboxed here, so a null value throws NullPointerException.
        if (updateAvailable){
            Dialog update = new Dialog(activity, R.style.UserDialog);
            // requestWindowFeature must come before setContentView, or Android throws when the
            // feature is requested.
            update.requestWindowFeature(Window.FEATURE_NO_TITLE);
            update.setCancelable(true);
            update.setContentView(R.layout.update_dialog);
            // The cast assumes update_dialog's ll_update is a LinearLayout.
            LinearLayout llupdate = (LinearLayout) update.findViewById(R.id.ll_update);
            // The click listener receives the dialog so it can dismiss it before going to the
            // store.
            llupdate.setOnClickListener(new SettingsUpdateClickListener(activity,llupdate,update));
            update.show();
        }else {
            Toast.makeText(activity, "Your App is Upto Date!", Toast.LENGTH_SHORT).show();
        }
    }

}
