/*
 * Shows the weather screen for one city, whose name is read from preferences with a default
 * fallback. In onCreateView it links a presenter and model, then asks for the weather with the
 * stored language, but only when the network is up; otherwise it shows a snackbar. The presenter
 * answers through the WeatherView methods: showWeatherData fills the header from the first reply
 * entry and gives that entry's hourly list to a horizontal RecyclerView, and showError shows a
 * snackbar. Touches stay blocked from showProgress until one of these calls hideProgress.
 */
package app.expo.floorplan

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.race_ready.weather_info.beans.WeatherDataResponse
import com.tcs.marathonproduct.race_ready.weather_info.beans.WeatherHourlyData
import com.tcs.marathonproduct.race_ready.weather_info.model.WeatherInfoModel
import app.common.MainActivityCallback as FragmentMainActivityInterface
import app.common.base.BaseFragment
import app.analytics.AnalyticsLogger
import app.analytics.AppUiUtils
import app.analytics.EmailHelper
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.ui.binding.ScrollBinding
import app.weather.adapter.WeatherInfoAdapter
import app.config.AppConfig
import app.weather.presenter.WeatherPresenter
import app.weather.presenter.WeatherPresenterImpl
import app.weather.view.WeatherView

/**
 * A simple [androidx.fragment.app.Fragment] subclass.
 */
class WeatherDetailsFragment : BaseFragment(), WeatherView {
    /**
     * Horizontal list whose adapter is replaced on each non-empty reply.
     */
    private lateinit var rvWeatherView: RecyclerView
    /**
     * Nullable and changed only through safe calls, so showing or hiding progress does nothing to
     * it when the layout has no progress_bar view.
     */
    private var progressBar: View? = null
    private lateinit var tvWeatherDay: TextView
    private lateinit var tvWeatherLocation: TextView
    private lateinit var tvWeatherDate: TextView
    private lateinit var tvMinimumTemp: TextView
    private lateinit var tvMaxTemp: TextView
    private lateinit var tvWindInKm: TextView
    private lateinit var tvSunriseTime: TextView
    private lateinit var tvSunsetTime: TextView
    private lateinit var tvHumidityPercent: TextView
    private lateinit var textWind: TextView
    private lateinit var textSunrise: TextView
    private lateinit var textSunset: TextView
    private lateinit var textHumidity: TextView
    private lateinit var hostActivity: FragmentMainActivityInterface

    /**
     * Made visible only once a non-empty reply arrives.
     */
    private lateinit var weatherScroll: ScrollView
    /**
     * Set in onCreateView before the request is made, so the presenter exists by the time replies
     * come back.
     */
    private var presenter: WeatherPresenter? = null
    private var cityName: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // _binding must be set before binding.root is read, because the binding getter throws
        // while _binding is null.
        _binding = ScrollBinding.inflate(inflater, container, false)
        val rootView: View = binding.root

        // The presenter gets this fragment as its view, and the model gets the presenter. Replies
        // therefore flow from model to presenter to the WeatherView methods here. The model must
        // be assigned before requestWeather runs.
        val weatherPresenter = WeatherPresenterImpl(this)
        weatherPresenter.model = WeatherInfoModel(weatherPresenter)
        presenter = weatherPresenter
        // When mContext is null, cityName stays null and the default city applies below.
        cityName = mContext?.let { PreferenceStore.getStoredValue(it, AppConfig.KEY_CITY_NAME) }
        // If the stored city name fails EmailHelper.hasContent, the request uses
        // AppConfig.DEFAULT_CITY_NAME.
        if (!EmailHelper.hasContent(cityName)) {
            cityName = AppConfig.DEFAULT_CITY_NAME
        }
        rvWeatherView = rootView.findViewById(R.id.rv_weatherview)
        progressBar = rootView.findViewById(R.id.progress_bar)


        tvHumidityPercent = rootView.findViewById(R.id.tv_humidity_percent)
        tvWeatherDay = rootView.findViewById(R.id.tv_weather_day)
        tvWeatherLocation = rootView.findViewById(R.id.weather_location)
        tvWeatherDate = rootView.findViewById(R.id.tv_weather_date)
        tvMinimumTemp = rootView.findViewById(R.id.tv_mini_temp)
        tvMaxTemp = rootView.findViewById(R.id.tv_max_temp)
        tvWindInKm = rootView.findViewById(R.id.tv_windin_inkm)
        tvSunriseTime = rootView.findViewById(R.id.tv_sunrisetime)
        tvSunsetTime = rootView.findViewById(R.id.tv_sunsettime)
        textWind = rootView.findViewById(R.id.tv_wind)
        textSunrise = rootView.findViewById(R.id.tv_sunrise)
        textSunset = rootView.findViewById(R.id.tv_sunset)
        textHumidity = rootView.findViewById(R.id.tv_humidity)
        weatherScroll = rootView.findViewById(R.id.weather_scroll)

        val linearManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val hostContext = mContext
        // Hides a keyboard left open by the screen that had focus, using flags 0.
        val imm = hostContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Check if no view has focus:
        if (hostContext.currentFocus != null) {
            imm.hideSoftInputFromWindow(hostContext.currentFocus?.windowToken, 0)
        }
        rvWeatherView.layoutManager = linearManager
        // When offline no request is sent and showProgress is never called, so the window is never
        // made untouchable.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            showProgress()
            // The model asks for the event (its city name) and the language.
            val language = PreferenceStore.getStoredValue(mContext, AppConfig.PREF_APP_LANGUAGE) ?: AppConfig.getDefaultLanguageCode()
            // With no stored language preference, AppConfig.getDefaultLanguageCode() is sent
            // instead.
            presenter?.requestWeather(cityName, language)
        } else {
            showSnackbar(text = mContext.getText(R.string.error_no_internet_connectivity))
        }

        return rootView

    }

    override fun showWeatherData(weatherDataResponse: List<WeatherDataResponse>) {
        // The progress bar and the touch block set before the request end with any reply; an empty
        // list then fills nothing.
        hideProgress()
        if (!weatherDataResponse.isEmpty()) {
            // An exception in any assignment stops the remaining header texts from being set. The
            // adapter code after this block still runs.
            try {
                weatherScroll.visibility = View.VISIBLE
                tvWeatherLocation.text = weatherDataResponse[0].location
                // For example, a minTemp of "12" shows as "12°" followed by the dorsavan_degree
                // text.
                tvMinimumTemp.text = weatherDataResponse[0].minTemp +
                        "\u00B0" + mContext.getString(R.string.dorsavan_degree)
                tvMaxTemp.text = weatherDataResponse[0].maxTemp +
                        "\u00B0" + mContext.getString(R.string.dorsavan_degree)
                tvWindInKm.text = weatherDataResponse[0].wind
                tvSunriseTime.text = weatherDataResponse[0].sunrise
                tvSunsetTime.text = weatherDataResponse[0].sunset
                tvHumidityPercent.text = weatherDataResponse[0].humidity
                textWind.text = mContext.getString(R.string.dorsavan_wind_inkm)
                textSunrise.text = mContext.getString(R.string.dorsavan_sunrise_time)
                textSunset.text = mContext.getString(R.string.dorsavan_sunset_time)
                textHumidity.text = mContext.getString(R.string.common_percentage_sign)
                tvWeatherDay.text = weatherDataResponse[0].day
                tvWeatherDate.text = weatherDataResponse[0].month


            } catch (e: Exception) {
                e.message
            }

            // Only the first entry's hourly data is listed; any further entries in the reply are
            // not shown.
            val weatherInfoAdapter = WeatherInfoAdapter(mContext,
                    weatherDataResponse[0].hourly as ArrayList<WeatherHourlyData>)
            mWeatherInfoDetailsAdapter = weatherInfoAdapter
            rvWeatherView.adapter = weatherInfoAdapter
            // Asks the newly set adapter to redraw all of its rows.
            mWeatherInfoDetailsAdapter.notifyDataSetChanged()
        }


    }

    override fun showError(error: String?) {
        // A null error shows no snackbar, but the progress bar and the touch block are still
        // cleared.
        error?.let { showSnackbar(text = error) }
        hideProgress()
    }
    /**
     * Assigned only in showWeatherData, so reading it before a non-empty reply throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mWeatherInfoDetailsAdapter: WeatherInfoAdapter

    private var _binding: ScrollBinding? = null

    /**
     * Non-null view of _binding; it throws NullPointerException whenever _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Each resume logs this screen to analytics, but only while the network is available.
     */
    override fun onResume() {
        super.onResume()
        // Check network availability
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            AnalyticsLogger.logScreen(mContext, ScreenName.AndroidEvraTroWeatherScreen)
        }
    }

    /**
     * Undoes showProgress by hiding the bar and clearing FLAG_NOT_TOUCHABLE on the window. This
     * must run after every shown progress, or the whole window stays unresponsive to touch.
     */
    fun hideProgress() {
        progressBar?.visibility = View.GONE
        mContext.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

    }

    /**
     * LENGTH_LONG snackbar anchored to the window's content view. The OK action has an empty
     * handler, so tapping it only dismisses the snackbar.
     */
    fun showSnackbar(text: CharSequence) {
        val snackbar = Snackbar.make(mContext.findViewById<View>(android.R.id.content), text, Snackbar.LENGTH_LONG)
        snackbar.setAction(mContext.getString(R.string.common_ok)) { }
        snackbar.show()
    }

    /**
     * Casts mContext to the host callback interface and rethrows any failure as a
     * ClassCastException naming this fragment.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        try {
            hostActivity = mContext as FragmentMainActivityInterface
        } catch (ex: Exception) {
            throw ClassCastException("$this must implement FragMACtInt")
        }
    }


    /**
     * Closes the keyboard and sets SOFT_INPUT_ADJUST_NOTHING, so the window is not resized if a
     * keyboard opens later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUiUtils.hideKeyboard(mContext)
        val window = mContext.window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    /**
     * FLAG_NOT_TOUCHABLE applies to the whole window, not just this fragment, and stays set until
     * hideProgress clears it.
     */
    override fun showProgress() {
        progressBar?.visibility = View.VISIBLE
        /**
         * Make the Activity window don't grab the "touch" events while the progress bar
         * is shown.
         */
        mContext.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }


}
