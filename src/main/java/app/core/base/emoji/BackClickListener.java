package app.core.base.emoji;

import android.view.View;

import com.brimeria.marathon2014.emoji.EmojiWebActivity;

/** The emoji screen's toolbar image: leaves the screen as back does. */
public final class BackClickListener implements View.OnClickListener {
    private final EmojiWebActivity activity;

    public BackClickListener(EmojiWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
