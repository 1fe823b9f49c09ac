/*
 * Click handler that opens MyEmoteActivity from the FFEmoteActivity it was built with.
 */
package ads;

import android.content.Intent;
import android.view.View;

import com.drarovex.tools.emote.ffroyaldance.activities.FFEmoteActivity;
import com.drarovex.tools.emote.ffroyaldance.activities.MyEmoteActivity;

public final class FFEmoteMyEmoteClickListener implements View.OnClickListener {

    public final FFEmoteActivity activity;

    public FFEmoteMyEmoteClickListener(FFEmoteActivity activity) {
        this.activity = activity;
    }

    /**
     * The clicked view is not used, so the same instance can be attached to any button.
     */
    @Override
    public final void onClick(View v) {
        // The held activity is both the Intent's context and the caller of startActivity.
        this.activity.startActivity(new Intent(this.activity, MyEmoteActivity.class));
    }

}
