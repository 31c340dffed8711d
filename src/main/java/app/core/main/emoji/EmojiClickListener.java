package app.core.main.emoji;

import com.brimeria.marathon2014.sos.activity.SOSMainActivity;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** The toolbar's SOS image on the emoji screen: opens the SOS screen (by name; it comes with the SOS pages). */
public final class EmojiClickListener implements View.OnClickListener {
    private final Activity activity;

    public EmojiClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, SOSMainActivity.class));
    }
}
