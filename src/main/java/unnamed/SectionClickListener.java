/*
 * Maps a click index to one race information section of a fragment. Each of the 18 indexes logs a
 * screen view only when the network is available, then opens the section through openRaceInfo with
 * a section key and a title read from the fragment's resources. There are six sections, and each
 * is reached by three indexes, so several indexes behave the same. Any index outside 0 to 17
 * throws NullPointerException.
 */
package unnamed;

import android.view.View;

import com.tcs.amsterdam.amsterdam2013.R;

import app.analytics.AnalyticsLogger;
import app.analytics.NetworkUtils;
import app.analytics.ScreenName;
import app.raceinfo.RaceInfoFragment;

public final class SectionClickListener implements View.OnClickListener {

  // Selects which race information section is opened on click.
  public final int section;
  /**
   * The fragment is cast on every use, so it must be a RaceInfoFragment.
   */
  public final Object owner;

  /**
   * The clicked view is ignored; only the index and the owner decide the action.
   */
  @Override
  public final void onClick(View view) {
    switch (this.section) {
      case 0:
        // The network check gates only analytics; the section opens offline as well.
        if (NetworkUtils.isNetworkAvailable(((RaceInfoFragment) this.owner).getContext())) {
          // Screen logging uses the activity, while the network check uses the context.
          AnalyticsLogger.logScreen(((RaceInfoFragment) this.owner).getActivity(), ScreenName.AndroidTcsMarathonScreen);
        }
        // Key startline pairs with the marathon title string; indexes 6 and 9 repeat this pair.
        RaceInfoFragment.openRaceInfo((RaceInfoFragment) this.owner, "startline",
            ((RaceInfoFragment) this.owner).getResources().getString(R.string.tcs_marathon));
        // Each case returns right after opening, so no case falls through to the next.
        return;
      case 1:
        if (NetworkUtils.isNetworkAvailable(((RaceInfoFragment) this.owner).getContext())) {
          AnalyticsLogger.logScreen(((RaceInfoFragment) this.owner).getActivity(), ScreenName.AndroidKidsRunScreen);
        }
        // Key kidsrun goes with the kids run title, repeated by indexes 7 and 14.
        RaceInfoFragment.openRaceInfo((RaceInfoFragment) this.owner, "kidsrun",
            ((RaceInfoFragment) this.owner).getResources().getString(R.string.kids_run));
        return;
      case 2:
        if (NetworkUtils.isNetworkAvailable(((RaceInfoFragment) this.owner).getContext())) {
          AnalyticsLogger.logScreen(((RaceInfoFragment) this.owner).getActivity(), ScreenName.AndroidTCS8kScreen);
        }
        // Key postracearea goes with the 8k title and screen, as in indexes 8 and 13.
        RaceInfoFragment.openRaceInfo((RaceInfoFragment) this.owner, "postracearea",
            ((RaceInfoFragment) this.owner).getResources().getString(R.string.tcs_8k));
        return;
      case 3:
        // The spectators screen name pairs with the helpdesk key here.
        if (NetworkUtils.isNetworkAvailable(((RaceInfoFragment) this.owner).getContext())) {
          AnalyticsLogger.logScreen(((RaceInfoFragment) this.owner).getActivity(), ScreenName.AndroidSpectatorsScreen);
        }
        // Key helpdesk goes with the spectators title, shared with indexes 5 and 16.
        RaceInfoFragment.openRaceInfo((RaceInfoFragment) this.owner, "helpdesk",
            ((RaceInfoFragment) this.owner).getResources().getString(R.string.spectactors));
        return;
      case 4:
        if (NetworkUtils.isNetworkAvailable(((RaceInfoFragment) this.owner).getContext())) {
          AnalyticsLogger.logScreen(((RaceInfoFragment) this.owner).getActivity(), ScreenName.AndroidMizunohalfMarathonScreen);
        }
        // Key finishline goes with the half-marathon title, shared with indexes 12 and 17.
        RaceInfoFragment.openRaceInfo((RaceInfoFragment) this.owner, "finishline",
            ((RaceInfoFragment) this.owner).getResources().getString(R.string.mizuno_half_marathon));
        return;
      // Same as index 3: the spectators screen is logged and helpdesk is opened.
      case 5:
        if (NetworkUtils.isNetworkAvailable(((RaceInfoFragment) this.owner).getContext())) {
          AnalyticsLogger.logScreen(((RaceInfoFragment) this.owner).getActivity(), ScreenName.AndroidSpectatorsScreen);
        }
        RaceInfoFragment.openRaceInfo((RaceInfoFragment) this.owner, "helpdesk",
            ((RaceInfoFragment) this.owner).getResources().getString(R.string.spectactors));
        return;
      // Duplicate of index 0, logging the marathon screen and opening startline.
      case 6:
        if (NetworkUtils.isNetworkAvailable(((RaceInfoFragment) this.owner).getContext())) {
          AnalyticsLogger.logScreen(((RaceInfoFragment) this.owner).getActivity(), ScreenName.AndroidTcsMarathonScreen);
        }
        RaceInfoFragment.openRaceInfo((RaceInfoFragment) this.owner, "startline",
            ((RaceInfoFragment) this.owner).getResources().getString(R.string.tcs_marathon));
        return;
      // Behaves as index 1: kids run screen and kidsrun key.
      case 7:
        if (NetworkUtils.isNetworkAvailable(((RaceInfoFragment) this.owner).getContext())) {
          AnalyticsLogger.logScreen(((RaceInfoFragment) this.owner).getActivity(), ScreenName.AndroidKidsRunScreen);
        }
        RaceInfoFragment.openRaceInfo((RaceInfoFragment) this.owner, "kidsrun",
            ((RaceInfoFragment) this.owner).getResources().getString(R.string.kids_run));
        return;
      // Behaves as index 2, opening postracearea with the 8k title.
      case 8:
        if (NetworkUtils.isNetworkAvailable(((RaceInfoFragment) this.owner).getContext())) {
          AnalyticsLogger.logScreen(((RaceInfoFragment) this.owner).getActivity(), ScreenName.AndroidTCS8kScreen);
        }
        RaceInfoFragment.openRaceInfo((RaceInfoFragment) this.owner, "postracearea",
            ((RaceInfoFragment) this.owner).getResources().getString(R.string.tcs_8k));
        return;
      // Third index for startline, after 0 and 6.
      case 9:
        if (NetworkUtils.isNetworkAvailable(((RaceInfoFragment) this.owner).getContext())) {
          AnalyticsLogger.logScreen(((RaceInfoFragment) this.owner).getActivity(), ScreenName.AndroidTcsMarathonScreen);
        }
        RaceInfoFragment.openRaceInfo((RaceInfoFragment) this.owner, "startline",
            ((RaceInfoFragment) this.owner).getResources().getString(R.string.tcs_marathon));
        return;
      // Key transportation uses the transportation_text string as its title; indexes 11 and 15
      // repeat it.
      case 10:
        if (NetworkUtils.isNetworkAvailable(((RaceInfoFragment) this.owner).getContext())) {
          AnalyticsLogger.logScreen(((RaceInfoFragment) this.owner).getActivity(), ScreenName.AndroidTransportationScreen);
        }
        RaceInfoFragment.openRaceInfo((RaceInfoFragment) this.owner, "transportation",
            ((RaceInfoFragment) this.owner).getResources()
                .getString(R.string.transportation_text));
        return;
      // Same as index 10.
      case 11:
        if (NetworkUtils.isNetworkAvailable(((RaceInfoFragment) this.owner).getContext())) {
          AnalyticsLogger.logScreen(((RaceInfoFragment) this.owner).getActivity(), ScreenName.AndroidTransportationScreen);
        }
        RaceInfoFragment.openRaceInfo((RaceInfoFragment) this.owner, "transportation",
            ((RaceInfoFragment) this.owner).getResources()
                .getString(R.string.transportation_text));
        return;
      // Finishline again, as in index 4.
      case 12:
        if (NetworkUtils.isNetworkAvailable(((RaceInfoFragment) this.owner).getContext())) {
          AnalyticsLogger.logScreen(((RaceInfoFragment) this.owner).getActivity(), ScreenName.AndroidMizunohalfMarathonScreen);
        }
        RaceInfoFragment.openRaceInfo((RaceInfoFragment) this.owner, "finishline",
            ((RaceInfoFragment) this.owner).getResources().getString(R.string.mizuno_half_marathon));
        return;
      // Postracearea again, as in indexes 2 and 8.
      case 13:
        if (NetworkUtils.isNetworkAvailable(((RaceInfoFragment) this.owner).getContext())) {
          AnalyticsLogger.logScreen(((RaceInfoFragment) this.owner).getActivity(), ScreenName.AndroidTCS8kScreen);
        }
        RaceInfoFragment.openRaceInfo((RaceInfoFragment) this.owner, "postracearea",
            ((RaceInfoFragment) this.owner).getResources().getString(R.string.tcs_8k));
        return;
      // Kidsrun again, as in indexes 1 and 7.
      case 14:
        if (NetworkUtils.isNetworkAvailable(((RaceInfoFragment) this.owner).getContext())) {
          AnalyticsLogger.logScreen(((RaceInfoFragment) this.owner).getActivity(), ScreenName.AndroidKidsRunScreen);
        }
        RaceInfoFragment.openRaceInfo((RaceInfoFragment) this.owner, "kidsrun",
            ((RaceInfoFragment) this.owner).getResources().getString(R.string.kids_run));
        return;
      // Last transportation index, matching 10 and 11.
      case 15:
        if (NetworkUtils.isNetworkAvailable(((RaceInfoFragment) this.owner).getContext())) {
          AnalyticsLogger.logScreen(((RaceInfoFragment) this.owner).getActivity(), ScreenName.AndroidTransportationScreen);
        }
        RaceInfoFragment.openRaceInfo((RaceInfoFragment) this.owner, "transportation",
            ((RaceInfoFragment) this.owner).getResources()
                .getString(R.string.transportation_text));
        return;
      // Helpdesk again, matching 3 and 5.
      case 16:
        if (NetworkUtils.isNetworkAvailable(((RaceInfoFragment) this.owner).getContext())) {
          AnalyticsLogger.logScreen(((RaceInfoFragment) this.owner).getActivity(), ScreenName.AndroidSpectatorsScreen);
        }
        RaceInfoFragment.openRaceInfo((RaceInfoFragment) this.owner, "helpdesk",
            ((RaceInfoFragment) this.owner).getResources().getString(R.string.spectactors));
        return;
      // Finishline again, matching 4 and 12.
      case 17:
        if (NetworkUtils.isNetworkAvailable(((RaceInfoFragment) this.owner).getContext())) {
          AnalyticsLogger.logScreen(((RaceInfoFragment) this.owner).getActivity(), ScreenName.AndroidMizunohalfMarathonScreen);
        }
        RaceInfoFragment.openRaceInfo((RaceInfoFragment) this.owner, "finishline",
            ((RaceInfoFragment) this.owner).getResources().getString(R.string.mizuno_half_marathon));
        return;
      // Index 18 or any negative index lands here and throws NullPointerException.
      default:
        throw null;
    }
  }

  /**
   * No range check happens here; a bad index fails only when the view is clicked.
   */
  public SectionClickListener(int i, Object obj) {
    this.section = i;
    this.owner = obj;
  }
}
