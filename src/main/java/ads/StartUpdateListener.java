/*
 * Update-check listener for the start screen. When an update is available it shows a cancelable,
 * untitled full_dialog with a store button; when none is available nothing is shown. Update events
 * and the status argument are ignored.
 */
package ads;

import android.app.Dialog;
import android.view.Window;
import android.widget.LinearLayout;

import com.drarovex.tools.emote.ffroyaldance.R;
import com.drarovex.tools.emote.ffroyaldance.activities.StartActivity;
import update.UpdateChecker;
import events.UpdateEvent;
import status.UpdateStatus;

public class StartUpdateListener implements UpdateChecker.UpdateListener {
    public final StartActivity activity;

    public StartUpdateListener(StartActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onUpdateEvent(UpdateEvent updateEvent) {

    }

    @Override
    public void onUpdateStatus(UpdateStatus updateStatus, Boolean updateAvailable) {

        // Unboxing means a null updateAvailable throws NullPointerException.
        if (updateAvailable){
            Dialog update = new Dialog(activity, R.style.full_dialog);
            // Must be called before setContentView, otherwise Android throws on requesting the
            // feature.
            update.requestWindowFeature(Window.FEATURE_NO_TITLE);
            update.setCancelable(true);
            update.setContentView(R.layout.update_dialog);
            // Assumes the ll_update view in update_dialog is a LinearLayout.
            LinearLayout llupdate = (LinearLayout) update.findViewById(R.id.ll_update);
            // The dialog is passed along so the button can close it before opening the store.
            llupdate.setOnClickListener(new StartUpdateClickListener(activity,llupdate,update));
            update.show();
        }
    }
}
