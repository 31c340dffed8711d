package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.brimeria.marathon2014.emoji.EmojiActivity;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;

import app.analytics.EmailHelper;
import app.tracking.listeners.SearchRunnerFragment;

import java.io.File;

/**
 * owner must be a SearchRunnerFragment and runner a RunnerInfo or null. A null runner gives null
 * chipcode and gender extras.
 */
public final class EmojiDialogClickListener implements View.OnClickListener {

  // 0 deletes the runner's saved emoji and closes the dialog, 1 and 2 open the emoji screen.
  public final int mode;
  public final Object owner;
  public final Object runner;

  @Override
  public final void onClick(View view) {
    String str = null;
    switch (this.mode) {
      case 0:
        // The file is deleted only when hasContent accepts the chip code, which is null when there
        // is no runner.
        if (EmailHelper.Companion.hasContent(
            this.runner != null ? ((RunnerInfo) this.runner).getChipcode() : null)) {
          // The path is the app's external pictures dir plus /emoji/<chipcode>.png, e.g. chip code
          // 1234 gives .../emoji/1234.png.
          File file = new File(((File) new File(((SearchRunnerFragment) this.owner).getContext()
              .getExternalFilesDir(Environment.DIRECTORY_PICTURES), "emoji")).getAbsolutePath() +
              "/" + (this.runner != null ? ((RunnerInfo) this.runner).getChipcode() : null) + ".png");
          if (file.exists()) {
            file.delete();
          }
        }
        // Refresh and dismiss run whether or not a file was deleted. emojiDialog must be set
        // before this click.
        SearchRunnerFragment searchRunnerFragment = (SearchRunnerFragment) this.owner;
        searchRunnerFragment.refreshTrackedRunners();
        Dialog dialog = ((SearchRunnerFragment) this.owner).emojiDialog;
        dialog.dismiss();
        return;
      // Cases 1 and 2 build the same intent.
      case 1:
        Intent intent = new Intent(((SearchRunnerFragment) this.owner).getContext(), EmojiActivity.class);
        String str2 = null;
        // Extras are keyed Module, runner_chipcode and runner_gender. The receiving screen reads
        // them by these exact names.
        intent.putExtra("Module", "emoji_web");
        RunnerInfo runnerInfo = (RunnerInfo) this.runner;
        String chipcode = runnerInfo != null ? runnerInfo.getChipcode() : null;
        if (chipcode != null) {
          str2 = chipcode;
        }
        intent.putExtra("runner_chipcode", str2);
        RunnerInfo runnerInfo2 = (RunnerInfo) this.runner;
        intent.putExtra("runner_gender", runnerInfo2 != null ? runnerInfo2.getGender() : str);
        ((SearchRunnerFragment) this.owner).getContext().startActivity(intent);
        return;
      case 2:
        Intent intent2 = new Intent(((SearchRunnerFragment) this.owner).getContext(), EmojiActivity.class);
        String str3 = null;
        intent2.putExtra("Module", "emoji_web");
        RunnerInfo runnerInfo3 = (RunnerInfo) this.runner;
        String chipcode2 = runnerInfo3 != null ? runnerInfo3.getChipcode() : null;
        if (chipcode2 != null) {
          str3 = chipcode2;
        }
        intent2.putExtra("runner_chipcode", str3);
        RunnerInfo runnerInfo4 = (RunnerInfo) this.runner;
        intent2.putExtra("runner_gender", runnerInfo4 != null ? runnerInfo4.getGender() : str);
        ((SearchRunnerFragment) this.owner).getContext().startActivity(intent2);
        return;
      // Any other mode throws NullPointerException.
      default:
        throw null;
    }
  }

  public EmojiDialogClickListener(int i, Object obj, Object obj2) {
    this.mode = i;
    this.owner = obj;
    this.runner = obj2;
  }
}
