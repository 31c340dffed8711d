/*
 * Handles clicks in a runner's emoji dialog for a search fragment, casting the untyped owner and
 * runner on every click. Mode 0 removes the runner's stored picture, then refreshes the list and
 * closes the dialog. Modes 1 and 2 build the same intent carrying module, chip code and gender,
 * and start it from the fragment's context.
 */
package unnamed;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.brimeria.marathon2014.emoji.EmojiActivity;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;

import app.analytics.EmailHelper;
import app.tracking.listeners.SearchRunnerFragment;

import java.io.File;

public final class EmojiDialogClickListener implements View.OnClickListener {

  // 0 deletes the runner's saved emoji and closes the dialog, 1 and 2 open the emoji screen.
  public final int mode;
  public final Object owner;
  public final Object runner;

  @Override
  public final void onClick(View view) {
    switch (this.mode) {
      case 0:
        // A null runner gives a null chip code, which is handed to hasContent unchanged.
        if (EmailHelper.Companion.hasContent(
            this.runner != null ? ((RunnerInfo) this.runner).getChipcode() : null)) {
          // For chip code 123 the path ends in /emoji/123.png under the app's external pictures
          // folder.
          File file = new File(new File(((SearchRunnerFragment) this.owner).getContext()
              .getExternalFilesDir(Environment.DIRECTORY_PICTURES), "emoji").getAbsolutePath() +
              "/" + (this.runner != null ? ((RunnerInfo) this.runner).getChipcode() : null) + ".png");
          if (file.exists()) {
            file.delete();
          }
        }
        ((SearchRunnerFragment) this.owner).refreshTrackedRunners();
        ((SearchRunnerFragment) this.owner).emojiDialog.dismiss();
        return;
      case 1:
        Intent intent = new Intent(((SearchRunnerFragment) this.owner).getContext(), EmojiActivity.class);
        intent.putExtra("Module", "emoji_web");
        // Each chip code or gender extra is null when runner is null.
        intent.putExtra("runner_chipcode", this.runner != null ? ((RunnerInfo) this.runner).getChipcode() : null);
        intent.putExtra("runner_gender", this.runner != null ? ((RunnerInfo) this.runner).getGender() : null);
        ((SearchRunnerFragment) this.owner).getContext().startActivity(intent);
        return;
      case 2:
        // Builds exactly what case 1 builds.
        Intent mikeIntent = new Intent(((SearchRunnerFragment) this.owner).getContext(), EmojiActivity.class);
        mikeIntent.putExtra("Module", "emoji_web");
        mikeIntent.putExtra("runner_chipcode", this.runner != null ? ((RunnerInfo) this.runner).getChipcode() : null);
        mikeIntent.putExtra("runner_gender", this.runner != null ? ((RunnerInfo) this.runner).getGender() : null);
        ((SearchRunnerFragment) this.owner).getContext().startActivity(mikeIntent);
        return;
      default:
        // Unknown modes throw NullPointerException.
        throw null;
    }
  }

  public EmojiDialogClickListener(int mode, Object owner, Object runner) {
    this.mode = mode;
    this.owner = owner;
    this.runner = runner;
  }
}
