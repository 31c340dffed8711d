/*
 * Shows a three-tile selector (weather, lost & found, post race) and reacts to taps by restyling
 * the tiles and taking the matching action. onCreateView looks up every view and wires the tiles
 * to onClick. onResume resets all tiles to the unselected look and fills the weather subtitle from
 * cached text. onClick turns a tapped tile's id into a section number for selectSection, which
 * highlights that tile. It then either swaps a detail fragment into R.id.rl_container or sends the
 * cached lost & found text through EmailHelper, logging analytics only while online.
 */
package app.expo.floorplan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AppUiUtils
import app.analytics.EmailHelper
import app.analytics.NetworkUtils
import app.analytics.ScreenName
import app.ui.binding.PanelBinding
import com.google.android.material.snackbar.Snackbar
import com.tcs.amsterdam.amsterdam2013.R
import app.common.MainActivityCallback
import app.common.base.BaseFragment
import app.marathon.product.common.util.CacheWriter
import java.util.Date

class WeatherInfoFragment : BaseFragment(), View.OnClickListener {
    private lateinit var hostActivity: MainActivityCallback

    /**
     * Hides any open keyboard and sets SOFT_INPUT_ADJUST_NOTHING so a keyboard shown later does
     * not resize this layout; the window is checked for null before use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUiUtils.hideKeyboard(mContext)
        val window: Window? = mContext.window
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    /**
     * Runs when a child fragment attaches to this fragment, so hostActivity is assigned only at
     * that point. Any failure casting mContext is rethrown as ClassCastException.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        try {
            hostActivity = mContext as MainActivityCallback

        } catch (e: Exception) {
            throw ClassCastException("$this must implement FragMACtInt")
        }

    }

    /**
     * Runs on every resume, including a return by Back from a fragment that selectSection pushed.
     * The tiles go back to the unselected drawables and the tracking_text_color title colour, so
     * no tile stays highlighted after returning.
     */
    override fun onResume() {
        super.onResume()
        rlSubSelectorWeather!!.setBackgroundResource(R.drawable.tracking_selector_unselected)
        rlSubSelectorLostFound!!.setBackgroundResource(R.drawable.tracking_selector_unselected)
        rlSubSelectorPostRace!!.setBackgroundResource(R.drawable.tracking_selector_unselected)
        ivWeatherIcon!!.setImageResource(R.drawable.evratro_weather_info)
        ivLostFoundIcon!!.setImageResource(R.drawable.evratro_weather_lost_n_found)
        ivPostRaceIcon!!.setImageResource(R.drawable.evratro_postrace)
        tvWeatherTitle!!.setTextColor(ContextCompat.getColor(mContext, R.color.tracking_text_color))
        tvLostFoundTitle!!.setTextColor(ContextCompat.getColor(mContext, R.color.tracking_text_color))
        tvPostRaceTitle!!.setTextColor(ContextCompat.getColor(mContext, R.color.tracking_text_color))
        AppUiUtils.hideKeyboard(mContext)
        // The subtitle is the resource string, a space, then the cached value. For example, a
        // cached "Desk B" yields "<subtitle> Desk B".
        val lostandFoundInfo = CacheWriter.getCached(mContext, "lost&found_en" + "New")

        val weatherInfo = getString(R.string.racereadylostfoundsubtitle) + " " + lostandFoundInfo
        tvWeatherSubTitle!!.text = weatherInfo

        // Screen views are logged only while online, so offline visits are not recorded.
        if (NetworkUtils.isOnline(mContext)) {
            AnalyticsLogger.logScreen(mContext, ScreenName.AndroidEvraTroInfoMainScreen)
        }

    }

    /**
     * Every lateinit view field is assigned here. onResume and selectSection read them, so they
     * depend on this having run first; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_weather_infomain, container, false)
        binding = PanelBinding.bind(rootView)
        rlSubSelectorWeather = rootView.findViewById(R.id.rl_sub_selectorweather)
        rlSubSelectorLostFound = rootView.findViewById(R.id.rl_sub_selectorlostfound)
        rlSubSelectorPostRace = rootView.findViewById(R.id.rl_sub_selector_postrace)
        tvWeatherTitle = rootView.findViewById(R.id.tv_weather_title)
        tvLostFoundTitle = rootView.findViewById(R.id.tv_lostfound_title)
        tvPostRaceTitle = rootView.findViewById(R.id.tv_postrace_title)
        tvWeatherSubTitle = rootView.findViewById(R.id.tv_weathertsubtitle)
        tvEventDate = rootView.findViewById(R.id.tv_event_date)
        tvWeatherDay = rootView.findViewById(R.id.tv_weather_day)
        val date = Date()
        // "EEEE" gives the full weekday name in the device locale, such as "Saturday". Only this
        // value reaches the screen, in tvWeatherDay.
        val day = android.text.format.DateFormat.format("EEEE", date) as String
        val dt = android.text.format.DateFormat.format("dd", date) as String

        val monthName = android.text.format.DateFormat.format("MMMM", date) as String
        val montNo = android.text.format.DateFormat.format("MM", date) as String
        val year = android.text.format.DateFormat.format("yyyy", date) as String
        tvWeatherDay!!.text = day
        // The event date view is hidden here, so its text colour takes effect only if something
        // later makes it visible.
        tvEventDate!!.visibility = View.GONE
        tvEventDate!!.setTextColor(ContextCompat.getColor(mContext, R.color.common_dropdown_textcolor))


        ivWeatherIcon = rootView.findViewById(R.id.iv_iconweather)
        ivLostFoundIcon = rootView.findViewById(R.id.iv_lostfound_icon)
        ivPostRaceIcon = rootView.findViewById(R.id.iv_postraceicon)

        // All three tiles share this fragment as their listener; onClick tells them apart by view
        // id.
        rlSubSelectorWeather!!.setOnClickListener(this)
        rlSubSelectorLostFound!!.setOnClickListener(this)
        rlSubSelectorPostRace!!.setOnClickListener(this)
        return rootView
    }

    override fun onClick(v: View?) {

        // A null view or an id outside the three tiles matches no branch, so nothing happens.
        when (v?.id) {
            R.id.rl_sub_selectorweather -> selectSection(1)
            R.id.rl_sub_selectorlostfound -> selectSection(2)
            R.id.rl_sub_selector_postrace -> selectSection(3)
        }
    }

    // 1 = weather, 2 = lost & found, 3 = post race
    fun selectSection(pos: Int) {
        // Each branch first sets one tile to the selected background, the
        // dorsavan_selected_title_text_color title and the *_selected icon. It sets the other two
        // to weather_txt and their plain icons. Values other than 1, 2 or 3 change nothing.
        if (pos == 1) {
            rlSubSelectorWeather!!.setBackgroundResource(R.drawable.tracking_selector_selected)
            rlSubSelectorLostFound!!.setBackgroundResource(R.drawable.tracking_selector_unselected)
            rlSubSelectorPostRace!!.setBackgroundResource(R.drawable.tracking_selector_unselected)
            tvWeatherTitle!!.setTextColor(ContextCompat.getColor(mContext, R.color.dorsavan_selected_title_text_color))
            tvLostFoundTitle!!.setTextColor(ContextCompat.getColor(mContext, R.color.weather_txt))
            tvPostRaceTitle!!.setTextColor(ContextCompat.getColor(mContext, R.color.weather_txt))
            ivWeatherIcon!!.setImageResource(R.drawable.evratro_weather_info_selected)
            ivLostFoundIcon!!.setImageResource(R.drawable.evratro_weather_lost_n_found)
            ivPostRaceIcon!!.setImageResource(R.drawable.evratro_postrace)

            // The weather tile is restyled even when offline. Without a connection the container
            // keeps its current content and a long Snackbar with an OK action explains why.
            if (NetworkUtils.isOnline(mContext)) {
                val newContent = WeatherDetailsFragment()
                val data = Bundle()
                data.getString("", "")
                newContent.arguments = data
                // Safe calls skip the transaction silently if fragmentManager is null.
                // addToBackStack puts each tap on the stack as its own entry, so Back first
                // returns here and then walks back through earlier taps.
                val transaction = fragmentManager?.beginTransaction()
                transaction?.replace(R.id.rl_container, newContent)
                transaction?.addToBackStack("Weather details selection")
                transaction?.commit()
            } else {
                val snackbar1 = Snackbar.make(mContext.findViewById<View>(android.R.id.content), mContext.getText(R.string.error_no_internet_connectivity), Snackbar.LENGTH_LONG)
                snackbar1.setAction(mContext.getString(R.string.common_ok), NoOpClickListener.INSTANCE)
                snackbar1.show()
            }

            // Online status is checked again, so the open-weather event is logged only when the
            // device is online at this moment.
            if (NetworkUtils.isOnline(mContext)) {
                AnalyticsLogger.logEvent(mContext, AnalyticsEvent.AndroidEvraTroOpenWeather)
            }
        } else if (pos == 3) {
            rlSubSelectorWeather!!.setBackgroundResource(R.drawable.tracking_selector_unselected)
            rlSubSelectorLostFound!!.setBackgroundResource(R.drawable.tracking_selector_unselected)
            rlSubSelectorPostRace!!.setBackgroundResource(R.drawable.tracking_selector_selected)
            tvWeatherTitle!!.setTextColor(ContextCompat.getColor(mContext, R.color.weather_txt))
            tvLostFoundTitle!!.setTextColor(ContextCompat.getColor(mContext, R.color.weather_txt))
            tvPostRaceTitle!!.setTextColor(ContextCompat.getColor(mContext, R.color.dorsavan_selected_title_text_color))
            ivWeatherIcon!!.setImageResource(R.drawable.evratro_weather_info)
            ivLostFoundIcon!!.setImageResource(R.drawable.evratro_weather_lost_n_found)
            ivPostRaceIcon!!.setImageResource(R.drawable.evratro_postrace_selected)
            // Unlike the weather branch, this one replaces the container with
            // ExpoFloorPlanFragment without checking connectivity. It uses the same back-stack
            // name as the weather branch.
            val newContent = ExpoFloorPlanFragment()
            val transaction = fragmentManager?.beginTransaction()
            transaction?.replace(R.id.rl_container, newContent)
            transaction?.addToBackStack("Weather details selection")
            transaction?.commit()
            // The post-race event is logged only while online; the fragment swap above happens
            // either way.
            if (NetworkUtils.isOnline(mContext)) {
                AnalyticsLogger.logEvent(mContext, AnalyticsEvent.AndroidEvraTroOpenPostRace)
            }
        } else if (pos == 2) {
            // The lost & found branch swaps no fragment, so the container keeps whatever it showed
            // before.
            rlSubSelectorWeather!!.setBackgroundResource(R.drawable.tracking_selector_unselected)
            rlSubSelectorLostFound!!.setBackgroundResource(R.drawable.tracking_selector_selected)
            rlSubSelectorPostRace!!.setBackgroundResource(R.drawable.tracking_selector_unselected)
            tvWeatherTitle!!.setTextColor(ContextCompat.getColor(mContext, R.color.weather_txt))
            tvLostFoundTitle!!.setTextColor(ContextCompat.getColor(mContext, R.color.dorsavan_selected_title_text_color))
            tvPostRaceTitle!!.setTextColor(ContextCompat.getColor(mContext, R.color.weather_txt))
            ivWeatherIcon!!.setImageResource(R.drawable.evratro_weather_info)
            ivLostFoundIcon!!.setImageResource(R.drawable.reaceready_weather_lost_n_found_selected)
            ivPostRaceIcon!!.setImageResource(R.drawable.evratro_postrace)

            val phoneNumber = CacheWriter.getCached(mContext, EmailHelper.addNewPrefix("phoneNumber"))


            // The cached lost & found value is converted with toString() and passed as the third
            // argument to EmailHelper.sendEmail. Any exception from the lookup or the send is
            // swallowed, so the tile stays highlighted and the analytics step below still runs.
            try {
                val resulpandf = CacheWriter.getCached(mContext, EmailHelper.addNewPrefix("lost&found_en"))
                val strbsun = ""
                EmailHelper.sendEmail(mContext, strbsun, resulpandf.toString())
            } catch (e: Exception) {
                // failures are ignored
            }


            // The lost & found event is logged only when online, whether or not the email step
            // succeeded.
            if (NetworkUtils.isOnline(mContext)) {
                AnalyticsLogger.logEvent(mContext, AnalyticsEvent.AndroidEvraTroOpenLostNFound)
            }
        }
    }

    /**
     * The tiles serve as tap targets, and their backgrounds show which section is selected.
     */
    private lateinit var rlSubSelectorWeather: RelativeLayout
    private lateinit var rlSubSelectorLostFound: RelativeLayout
    private lateinit var rlSubSelectorPostRace: RelativeLayout

    /**
     * Title, subtitle and date text views; onCreateView sets the weekday and subtitle text, and
     * each tile's title colour follows selection.
     */
    private lateinit var tvWeatherTitle: TextView
    private lateinit var tvEventDate: TextView
    private lateinit var tvWeatherDay: TextView
    private lateinit var tvWeatherSubTitle: TextView
    private lateinit var tvLostFoundTitle: TextView
    private lateinit var tvPostRaceTitle: TextView
    /**
     * Icons are swapped between plain and *_selected drawables to match the tile backgrounds.
     */
    private lateinit var ivWeatherIcon: ImageView
    private lateinit var ivLostFoundIcon: ImageView
    private lateinit var ivPostRaceIcon: ImageView

    /**
     * Set from the inflated root in onCreateView; it stays null until that runs.
     */
    private var binding: PanelBinding? = null
}
