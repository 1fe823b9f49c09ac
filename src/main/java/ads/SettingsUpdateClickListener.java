package ads;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.drarovex.tools.emote.ffroyaldance.R;
import com.drarovex.tools.emote.ffroyaldance.activities.SettingsActivity;

public class SettingsUpdateClickListener implements View.OnClickListener {

    public final SettingsActivity activity;
    public final LinearLayout llupdate;
    public final Dialog update;

    public SettingsUpdateClickListener(SettingsActivity activity, LinearLayout llupdate, Dialog update) {
        this.activity = activity;
        this.llupdate = llupdate;
        this.update = update;
    }

    @Override
    public void onClick(View v) {
        // The animation runs on a view inside the dialog that is dismissed on the next line.
        llupdate.startAnimation(AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.press));
        this.update.dismiss();
        // The link is built from getPackageName(), so it follows the installed app's id;
        // startActivity throws ActivityNotFoundException if nothing handles market URIs.
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.activity.getPackageName())));
    }
}
