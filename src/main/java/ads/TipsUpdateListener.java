/*
 * Update-check listener for the tips screen. A positive result shows a cancelable, untitled
 * full_dialog whose ll_update layout leads to the store; a negative one shows nothing. Update
 * events and the status value are not used.
 */
package ads;

import android.app.Dialog;
import android.view.Window;
import android.widget.LinearLayout;

import com.drarovex.tools.emote.ffroyaldance.R;
import com.drarovex.tools.emote.ffroyaldance.activities.TipsActivity;
import update.UpdateChecker;
import events.UpdateEvent;
import status.UpdateStatus;

public class TipsUpdateListener implements UpdateChecker.UpdateListener {
    public final TipsActivity activity;

    public TipsUpdateListener(TipsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onUpdateEvent(UpdateEvent updateEvent) {

    }

    @Override
    public void onUpdateStatus(UpdateStatus updateStatus, Boolean updateAvailable) {

        // A null updateAvailable throws NullPointerException when unboxed.
        if (updateAvailable){
            Dialog update = new Dialog(activity, R.style.full_dialog);
            // Has to precede setContentView, or Android throws when the feature is requested.
            update.requestWindowFeature(Window.FEATURE_NO_TITLE);
            update.setCancelable(true);
            update.setContentView(R.layout.update_dialog);
            // The cast relies on ll_update being a LinearLayout in update_dialog.
            LinearLayout llupdate = (LinearLayout) update.findViewById(R.id.ll_update);
            // The listener holds the dialog so it can dismiss it on click.
            llupdate.setOnClickListener(new TipsUpdateClickListener(activity,llupdate,update));
            update.show();
        }
    }
}
