/*
 * Shows a home screen of four tiles, each of which opens another screen, and marks the last tapped
 * tile by swapping its background, icon and title color. onCreateView inflates the layout,
 * connects a StartLinePresenterImpl and its EvraTroModel to this fragment, reads the stored race
 * type and registers this fragment as the click handler for all four tiles. Tapping the start line
 * tile asks the presenter for race data and blocks touches behind a progress view. The presenter
 * answers through showStartLine or showError, and both of these lift the block. onResume clears
 * every highlight, so a highlight lasts only until the fragment resumes.
 */
package app.dorsavan.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.brimeria.marathon2014.race_ready.checklist.activity.CheckListMainActivity
import com.brimeria.marathon2014.race_ready.star_line.activity.EvraTroMainActivity
import com.brimeria.marathon2014.race_ready.watchlive.activity.WatchLiveActivity
import com.brimeria.marathon2014.race_ready.weather_Info.activity.WeatherInfoMainActivity
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.race_ready.star_line.beans.RaceReadyResponse
import com.tcs.marathonproduct.race_ready.star_line.model.EvraTroModel
import app.common.FragmentHost
import app.common.MainActivityCallback
import app.common.base.BaseFragment
import app.analytics.AnalyticsLogger
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore
import app.analytics.EmailHelper
import app.analytics.AppUiUtils
import app.analytics.ScreenName
import app.config.AppConfig
import app.ui.binding.HomeBinding
import app.ui.binding.LayoutPair
import evraTro.startLine.presenter.StartLinePresenter
import evraTro.startLine.presenter.StartLinePresenterImpl
import evraTro.startLine.view.StartLineView

/**
 * Implements StartLineView so that the presenter created in onCreateView can call showStartLine,
 * showProgress and showError back on this instance, which also handles clicks for all four tiles.
 */
class DorsaVanFragment : BaseFragment(), View.OnClickListener, StartLineView {
    /**
     * Created in onCreateView and null before then; onClick sends no request while it is null.
     */
    private var presenter: StartLinePresenter? = null
    /**
     * Set in onCreateView from preferences or the default, then passed with every start line
     * request.
     */
    private var raceType: String? = null
    /**
     * Assigned in onAttach only when the context implements FragmentHost; otherwise it stays null.
     */
    private var hostListener: FragmentHost? = null
    /**
     * Assigned only in onAttachFragment, so it stays uninitialized until a child fragment
     * attaches, and reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var activityListener: MainActivityCallback
    /**
     * The four selector views receive the clicks, and the sub selector views below carry the
     * background that shows which tile is selected. All lateinit views are set in onCreateView,
     * which runs before onResume or onClick read them.
     */
    private lateinit var rlSelectorStartLine: RelativeLayout
    private lateinit var rlSelectorChecklist: RelativeLayout
    private lateinit var rlSelectorExercise: RelativeLayout
    private lateinit var rlSelectorInfo: RelativeLayout
    private lateinit var rlSubSelectorStartLine: RelativeLayout
    private lateinit var rlSubSelectorCheckList: RelativeLayout
    private lateinit var rlSubSelectorExercise: RelativeLayout
    private lateinit var rlSubSelectorInfo: RelativeLayout
    /**
     * Icons and titles switch between plain and selected drawables and colors together with the
     * sub selector backgrounds.
     */
    private lateinit var ivIconStarLine: ImageView
    private lateinit var ivCheckListIcon: ImageView
    private lateinit var ivYouReadyIcon: ImageView
    private lateinit var ivRaceInfoIcon: ImageView
    private lateinit var tvStartLineTitle: TextView
    private lateinit var tvCheckListTitle: TextView
    private lateinit var tvExerciseTitle: TextView
    private lateinit var tvInfoTitle: TextView
    /**
     * Built in onCreateView; its root is the view handed back to the framework.
     */
    private var binding: HomeBinding? = null
    /**
     * Found in onCreateView, shown by showProgress and hidden by hideProgress.
     */
    var progressBar: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUiUtils.hideKeyboard(mContext)
        val window = mContext.window
        // ADJUST_NOTHING stops the host window from resizing or panning when the keyboard opens;
        // the safe call skips this when there is no window.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, so the fragment manager adds it to the container, not
        // this call.
        val view = inflater.inflate(R.layout.fragment_dorsavan, container, false)

        // Looks up a view the layout must contain and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every lookup goes through requireChild, so a layout that lacks any of these IDs fails
        // here with the resource name instead of failing later when the view is used.
        val infoTitleView: TextView = requireChild(R.id.info_title)
        val checklistIconView: ImageView = requireChild(R.id.iv_checklist_icon)
        val checklistArrowView: ImageView = requireChild(R.id.iv_checklist_rightarrow)
        val iconStarLineView: ImageView = requireChild(R.id.iv_iconstarline)
        val raceArrowView: ImageView = requireChild(R.id.iv_race_rightarrow)
        val raceInfoIconView: ImageView = requireChild(R.id.iv_racinfo_icon)
        val youReadyIconView: ImageView = requireChild(R.id.iv_youreadyicon)
        // The progress view is fetched as a plain View and then cast, so a progress_bar that is
        // not a RelativeLayout throws ClassCastException here; the same layout is passed as both
        // parts of the LayoutPair.
        val progressLayout = requireChild<View>(R.id.progress_bar) as RelativeLayout
        val progressBinding = LayoutPair(progressLayout, progressLayout)
        val selectorExerciseView: RelativeLayout = requireChild(R.id.rl_selector_exercise)
        val selectorInfoView: RelativeLayout = requireChild(R.id.rl_selector_info)
        val selectorChecklistView: RelativeLayout = requireChild(R.id.rl_selectorchecklist)
        val selectorStartLineView: RelativeLayout = requireChild(R.id.rl_selectorstartline)
        val subSelectorExerciseView: RelativeLayout = requireChild(R.id.rl_sub_selector_exercise)
        val subSelectorInfoView: RelativeLayout = requireChild(R.id.rl_sub_selector_info)
        val subSelectorChecklistView: RelativeLayout = requireChild(R.id.rl_sub_selectorchecklist)
        val subSelectorStartLineView: RelativeLayout = requireChild(R.id.rl_sub_selectorstartline)
        val checklistTitleView: TextView = requireChild(R.id.tv_checklist_title)
        val checklistSubtitleView: TextView = requireChild(R.id.tv_checklistsubtitle)
        val exerciseTitleView: TextView = requireChild(R.id.tv_exercise_title)
        val exerciseHeadingView: TextView = requireChild(R.id.tv_exercisetitle)
        val startLineTitleView: TextView = requireChild(R.id.tv_startline_title)
        val titleEventView: TextView = requireChild(R.id.tv_title_event)

        // The inflated root is cast as well, so the top element of the layout must be a
        // RelativeLayout.
        binding = HomeBinding(
            view as RelativeLayout, infoTitleView,
            checklistIconView, checklistArrowView, iconStarLineView, raceArrowView, raceInfoIconView,
            youReadyIconView, progressBinding, selectorExerciseView, selectorInfoView, selectorChecklistView,
            selectorStartLineView, subSelectorExerciseView, subSelectorInfoView, subSelectorChecklistView,
            subSelectorStartLineView, checklistTitleView, checklistSubtitleView, exerciseTitleView, exerciseHeadingView,
            startLineTitleView, titleEventView
        )
        val root = binding!!.root
        // The presenter takes this fragment as its view and the model takes the presenter, so
        // replies go from model to presenter to fragment. The model must be set before the first
        // requestStartLine call, and in this fragment only onClick makes that call.
        presenter = StartLinePresenterImpl(this)
        (presenter as StartLinePresenterImpl).model =
            EvraTroModel(presenter as StartLinePresenterImpl)
        // A stored race type that fails EmailHelper.hasContent (none stored) falls back to
        // AppConfig.DEFAULT_RACE_TYPE.
        val data = mContext?.let { PreferenceStore.getStoredValue(it, AppConfig.KEY_RACE_TYPE) }
        raceType = if (EmailHelper.hasContent(data)) {
            data
        } else {
            AppConfig.DEFAULT_RACE_TYPE
        }

        // These fields fetch views again by the same IDs that requireChild already checked;
        // onResume and onClick read them without null checks.
        rlSelectorStartLine = root.findViewById(R.id.rl_selectorstartline)
        rlSelectorChecklist = root.findViewById(R.id.rl_selectorchecklist)
        rlSelectorExercise = root.findViewById(R.id.rl_selector_exercise)
        rlSelectorInfo = root.findViewById(R.id.rl_selector_info)
        progressBar = root.findViewById(R.id.progress_bar)
        rlSubSelectorStartLine = root.findViewById(R.id.rl_sub_selectorstartline)
        rlSubSelectorCheckList = root.findViewById(R.id.rl_sub_selectorchecklist)
        rlSubSelectorExercise = root.findViewById(R.id.rl_sub_selector_exercise)
        rlSubSelectorInfo = root.findViewById(R.id.rl_sub_selector_info)
        ivIconStarLine = root.findViewById(R.id.iv_iconstarline)
        ivCheckListIcon = root.findViewById(R.id.iv_checklist_icon)
        ivYouReadyIcon = root.findViewById(R.id.iv_youreadyicon)
        ivRaceInfoIcon = root.findViewById(R.id.iv_racinfo_icon)
        tvStartLineTitle = root.findViewById(R.id.tv_startline_title)
        tvCheckListTitle = root.findViewById(R.id.tv_checklist_title)
        tvExerciseTitle = root.findViewById(R.id.tv_exercise_title)
        tvInfoTitle = root.findViewById(R.id.info_title)

        // Listeners are set before the notification check below because performClick does nothing
        // on a view without a listener.
        rlSelectorStartLine.setOnClickListener(this)
        rlSelectorChecklist.setOnClickListener(this)
        rlSelectorExercise.setOnClickListener(this)
        rlSelectorInfo.setOnClickListener(this)

        // When the stored from_checkList_notification flag is true, this branch performs a
        // checklist tap, which runs onClick and then selectTab(1) to open CheckListMainActivity.
        if (PreferenceStore.getBoolean(
                mContext,
                "from_checkList_notification"
            )
        ) {
            rlSelectorChecklist.performClick()
            // Clearing the flag means the tap is performed once each time the flag is set, not on
            // every later view creation.
            PreferenceStore.putBoolean2(
                mContext,
                "from_checkList_notification",
                false
            )
            // Stores true under DORSAVAN_CHECK_LIST_DIALOG_COUNT through putBoolean2, the same
            // setter that clears the flag just above.
            PreferenceStore.putBoolean2(
                mContext,
                "DORSAVAN_CHECK_LIST_DIALOG_COUNT",
                true
            )
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        // Resets all four tiles to unselected. This also clears a highlight from a tap made before
        // another screen opened, including the checklist tap performed in onCreateView, because
        // onResume runs after it.
        rlSubSelectorCheckList.setBackgroundResource(R.drawable.tracking_selector_unselected)
        rlSubSelectorStartLine.setBackgroundResource(R.drawable.tracking_selector_unselected)
        rlSubSelectorExercise.setBackgroundResource(R.drawable.tracking_selector_unselected)
        rlSubSelectorInfo.setBackgroundResource(R.drawable.tracking_selector_unselected)
        ivIconStarLine.setImageResource(R.drawable.dorsavan_start_line)
        ivCheckListIcon.setImageResource(R.drawable.evratro_checklist)
        ivYouReadyIcon.setImageResource(R.drawable.dorsavan_exercise)
        ivRaceInfoIcon.setImageResource(R.drawable.dorsavan_info)

        tvStartLineTitle.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.dorsavan_title_text_color
            )
        )
        tvCheckListTitle.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.dorsavan_title_text_color
            )
        )
        tvExerciseTitle.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.dorsavan_title_text_color
            )
        )
        tvInfoTitle.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.dorsavan_title_text_color
            )
        )
        // The keyboard is hidden again on every resume, not only in onCreate.
        AppUiUtils.hideKeyboard(mContext)

        // The screen view is logged only when the network check passes, so resumes while offline
        // are not logged.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            AnalyticsLogger.logScreen(
                mContext,
                ScreenName.AndroidEvraTroMainScreen
            )
        }
    }

    /**
     * Opens the race screen; with an empty list it shows that no race is available.
     */
    override fun showStartLine(raceTypeList: List<RaceReadyResponse>) {
        // run executes the block at once. Progress is hidden first so that the touch block lifts
        // before navigation. The list is copied into an ArrayList because the extra needs one, and
        // any list, empty included, is passed on under evratro_data.
        run {
            hideProgress()
            val intent = Intent(mContext, EvraTroMainActivity::class.java)
            intent.putParcelableArrayListExtra(
                "evratro_data",
                ArrayList(raceTypeList)
            )
            startActivity(intent)
        }
    }

    override fun onClick(v: View?) {

        // A null view or an ID that matches no branch does nothing.
        when (v?.id) {
            // Highlights only the start line tile before the request and sets the other three back
            // to plain.
            R.id.rl_selectorstartline -> {
                rlSubSelectorStartLine.setBackgroundResource(R.drawable.tracking_selector_selected)
                rlSubSelectorCheckList.setBackgroundResource(R.drawable.tracking_selector_unselected)
                rlSubSelectorExercise.setBackgroundResource(R.drawable.tracking_selector_unselected)
                rlSubSelectorInfo.setBackgroundResource(R.drawable.tracking_selector_unselected)
                ivIconStarLine.setImageResource(R.drawable.dorsavan_start_line_selected)
                ivCheckListIcon.setImageResource(R.drawable.evratro_checklist)
                ivYouReadyIcon.setImageResource(R.drawable.dorsavan_exercise)
                ivRaceInfoIcon.setImageResource(R.drawable.dorsavan_info)
                tvStartLineTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.dorsavan_selected_title_text_color
                    )
                )
                tvCheckListTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.dorsavan_title_text_color
                    )
                )
                tvExerciseTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.dorsavan_title_text_color
                    )
                )
                tvInfoTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.dorsavan_title_text_color
                    )
                )
                // The try covers both keyboard hiding and the request, and any exception hides the
                // progress so the window does not stay untouchable.
                try {
                    val act: Activity = mContext
                    val imm =
                        act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // The keyboard is hidden only when some view holds focus, because its window
                    // token is needed for the call.
                    var view: View? = act.currentFocus
                    if (view != null) {
                        view = act.currentFocus
                        imm.hideSoftInputFromWindow(view?.windowToken, 0)
                    }
                    // With a connection, progress is shown first and blocks touches until
                    // showStartLine or showError hides it; then start line data is requested.
                    if (NetworkUtils.isNetworkAvailable(mContext)) {
                        showProgress()
                        val mobileNumber: String =
                            AppConfig.getMobileNumber()
                        // No request is sent when either the presenter or raceType is null.
                        presenter?.let {
                            raceType?.let { it1 ->
                                it.requestStartLine(
                                    it1,
                                    mobileNumber
                                )
                            }
                        }
                    } else {
                        // When offline, no progress is shown, only a snackbar with the
                        // connectivity message.
                        val text: CharSequence =
                            mContext.getText(R.string.error_no_internet_connectivity)
                        showSnackbar(text)
                    }
                } catch (ex: Exception) {
                    hideProgress()
                    ex.message
                }

            }
            // Checklist and info go through selectTab with positions 1 and 3. Exercise opens
            // WatchLiveActivity directly and leaves the highlights as they were.
            R.id.rl_selectorchecklist -> selectTab(1)
            R.id.rl_selector_info -> selectTab(3)
            R.id.rl_selector_exercise -> startActivity(Intent(mContext, WatchLiveActivity::class.java))
        }
    }

    override fun showProgress() {
        progressBar?.visibility = View.VISIBLE
        // FLAG_NOT_TOUCHABLE makes the whole activity window ignore touches, so every path that
        // calls this must later reach hideProgress. The flag is passed as both value and mask, so
        // only that bit changes.
        mContext.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    fun hideProgress() {
        progressBar?.visibility = View.GONE
        // Clearing the flag restores touch input; without an earlier showProgress it has no other
        // effect.
        mContext.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    override fun showError(errorMessage: String?) {
        // A null message shows nothing, but progress is hidden in both cases.
        if (errorMessage != null) {
            showSnackbar(errorMessage)
        }
        hideProgress()
    }

    fun showSnackbar(errorMessage: CharSequence) {
        // Anchored to the activity's android.R.id.content view rather than to this fragment's
        // root.
        val snackbar = Snackbar.make(
            mContext.findViewById(android.R.id.content),
            errorMessage,
            Snackbar.LENGTH_LONG
        )
        // The OK action uses the shared OkClickListener; Snackbar dismisses itself when its action
        // is tapped.
        snackbar.setAction(mContext.getString(R.string.common_ok), OkClickListener)
        snackbar.show()
    }

    /**
     * Opens the screen for the position, then highlights its tile. Only 1 (checklist) and 3 (info)
     * are handled, and any other position changes nothing.
     */
    fun selectTab(pos: Int) {
        when (pos) {
            1 -> {
                // The activity starts before the highlight changes, and onResume resets the
                // highlight when this fragment resumes after that activity.
                startActivity(Intent(mContext, CheckListMainActivity::class.java))
                rlSubSelectorStartLine.setBackgroundResource(R.drawable.tracking_selector_unselected)
                rlSubSelectorCheckList.setBackgroundResource(R.drawable.tracking_selector_selected)
                rlSubSelectorExercise.setBackgroundResource(R.drawable.tracking_selector_unselected)
                rlSubSelectorInfo.setBackgroundResource(R.drawable.tracking_selector_unselected)
                ivIconStarLine.setImageResource(R.drawable.dorsavan_start_line)
                ivCheckListIcon.setImageResource(R.drawable.evratro_checklist_selected)
                ivYouReadyIcon.setImageResource(R.drawable.dorsavan_exercise)
                ivRaceInfoIcon.setImageResource(R.drawable.dorsavan_info)
                tvStartLineTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.dorsavan_title_text_color
                    )
                )
                tvCheckListTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.dorsavan_selected_title_text_color
                    )
                )
                tvExerciseTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.dorsavan_title_text_color
                    )
                )
                tvInfoTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.dorsavan_title_text_color
                    )
                )
            }
            3 -> {
                startActivity(
                    Intent(mContext, WeatherInfoMainActivity::class.java)
                )
                rlSubSelectorStartLine.setBackgroundResource(R.drawable.tracking_selector_unselected)
                rlSubSelectorCheckList.setBackgroundResource(R.drawable.tracking_selector_unselected)
                rlSubSelectorExercise.setBackgroundResource(R.drawable.tracking_selector_unselected)
                rlSubSelectorInfo.setBackgroundResource(R.drawable.tracking_selector_selected)
                ivIconStarLine.setImageResource(R.drawable.dorsavan_start_line)
                ivCheckListIcon.setImageResource(R.drawable.evratro_checklist)
                ivYouReadyIcon.setImageResource(R.drawable.dorsavan_exercise)
                ivRaceInfoIcon.setImageResource(R.drawable.dorsavan_info_selected)
                tvStartLineTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.dorsavan_title_text_color
                    )
                )
                tvCheckListTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.dorsavan_title_text_color
                    )
                )
                tvExerciseTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.dorsavan_title_text_color
                    )
                )
                tvInfoTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.dorsavan_selected_title_text_color
                    )
                )
            }
        }
    }

    /**
     * Implementing OK click listener for snack bar
     */
    private object OkClickListener :
        View.OnClickListener {
        /**
         * Does nothing itself, so tapping OK only dismisses the snackbar.
         */
        override fun onClick(v: View?) {
        }
    }

    /**
     * @param context Instance of activity
     * to pass data to Activity
     */

    override fun onAttach(context: Context) {
        // A context that implements FragmentHost is kept and told that a fragment is attached.
        super.onAttach(context)
        try {
            if (context is FragmentHost) {
                hostListener = context
                hostListener?.setFragmentAttached(true)
            } else {
                // The surrounding catch takes this exception, so attaching to any other context
                // continues with hostListener left null.
                throw RuntimeException(
                    context.toString()
                            + context.resources?.getString(R.string.error_must_implement_fragmentActivityInterface)
                )
            }
        } catch (e: RuntimeException) {
            e.message
        }

    }

    override fun onAttachFragment(childFragment: Fragment) {
        try {
            // Runs when a child fragment attaches. mContext must implement MainActivityCallback;
            // if the cast fails, the failure is rethrown as ClassCastException.
            activityListener = mContext as MainActivityCallback
        } catch (ex: Exception) {
            throw ClassCastException("$this must implement FragMACtInt")
        }
    }
}
