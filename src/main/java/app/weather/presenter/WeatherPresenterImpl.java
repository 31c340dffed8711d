/*
 * Weather presenter that passes loaded data and errors to a WeatherView held through a
 * WeakReference, filling in the no-data string when a list or message is missing. requestWeather
 * forwards coordinates to the model only when the public model field has been assigned, since the
 * constructor sets just the view. Each view-facing method looks the view up again and does nothing
 * once it has been collected, while getView throws if viewRef itself is null.
 */
package app.weather.presenter;

import android.content.Context;
import android.content.res.Resources;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.race_ready.weather_info.beans.WeatherDataResponse;
import com.tcs.marathonproduct.race_ready.weather_info.beans.WeatherParent;

import app.base.BaseView;
import app.weather.model.WeatherModel;
import app.weather.view.WeatherView;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

public final class WeatherPresenterImpl implements WeatherPresenter {

        /**
         * Public and not set by the constructor; requestWeather does nothing while it is null.
         */
        public WeatherModel model;
        public WeakReference<WeatherView> viewRef;

       public WeatherPresenterImpl(WeatherView view){
           super();
           Intrinsics.checkNotNullParameter(view,"view");
           this.viewRef = new WeakReference<>(view);
       }

    /**
     * A null weather argument throws at getWeather. A non-null list, even an empty one, goes to
     * showWeatherData; a null list becomes the no-data error.
     */
    @Override
    public void onWeatherLoaded(WeatherParent weather) {
        List<WeatherDataResponse> weatherList = weather.getWeather();
        String message = null;
        if (weatherList != null) {
            // The result is not used: any non-null list is passed on to the view.
            weatherList.isEmpty();
            WeatherView view = this.getView();
            Unit handled;
            if (view != null) {
                view.showWeatherData(weatherList);
                handled = Unit.INSTANCE;
            } else {
                handled = null;
            }
            // Reached only when no view was found; a cleared WeakReference stays cleared, so this
            // lookup and the one below normally find no view either and the call ends silently.
            if (handled == null) {
                WeatherView errorView = this.getView();
                if (errorView != null) {
                    Context context = this.getContext();
                    Resources resources;
                    String errorText;
                    if (context != null && (resources = context.getResources()) != null) {
                        errorText = resources.getString(R.string.error_no_data_available);
                    } else {
                        errorText = null;
                    }
                    errorView.showError(errorText);
                    handled = Unit.INSTANCE;
                } else {
                    handled = null;
                }
            }
            // handled is non-null only when a view received output, which ends the method;
            // otherwise control falls to the no-data path below.
            if (handled != null) {
                return;
            }
        }

        WeatherView view = this.getView();
        if (view != null) {
            Context context = this.getContext();
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    message = resources.getString(R.string.error_no_data_available);
                }
            }

            view.showError(message);
        }

    }

    @Override
    public void requestWeather(String lat, String lon) {
        WeatherModel weatherModel = this.model;
        if (weatherModel != null) {
            weatherModel.fetchWeather(lat, lon);
        }

    }

    @Override
    public Context getContext() {
        BaseView view = this.getView();
        if (view != null) {
            return view.getContext();
        }
        return null;
    }

    /**
     * Throws NullPointerException with the text View unavailable if viewRef is null, and returns
     * null once the view is collected; every view-facing method goes through here.
     */
    public final WeatherView getView() throws NullPointerException {
        WeakReference<WeatherView> reference = this.viewRef;
        Objects.requireNonNull(reference, "View unavailable");
        return reference.get();
    }

    /**
     * A non-null message is shown as given; a null one becomes the no-data string, or stays null
     * without a Context or Resources.
     */
    @Override
    public void showError(String message) {
        String fallbackMessage = null;
        if (message != null) {
            WeatherView view = this.getView();
            Unit handled;
            if (view != null) {
                view.showError(message);
                handled = Unit.INSTANCE;
            } else {
                handled = null;
            }
            if (handled != null) {
                return;
            }
        }

        WeatherView view = this.getView();
        if (view != null) {
            Context context = this.getContext();
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    fallbackMessage = resources.getString(R.string.error_no_data_available);
                }
            }

            view.showError(fallbackMessage);
        }

    }

    /**
     * Like getContext, delegates to the view, returning null without one and throwing through
     * getView if viewRef is null.
     */
    @Override
    public Context getApplicationContext() {
        BaseView view = this.getView();
        if (view != null) {
            return view.getApplicationContext();
        }
        return null;
    }
}
