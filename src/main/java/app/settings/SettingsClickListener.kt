/*
 * Routes clicks from four settings controls by the integer case given at construction, reading and
 * writing the host fragment's public views and fields directly. Case 0 stores the distance unit
 * chosen by the mile switch. Case 1 starts or stops push registration, or asks for notification
 * access. Case 2 clears the theme flag, forces day mode and relaunches the drawer activity. Case 3
 * stores the fun-fact switch state. The host must have bound its lateinit views before any click
 * arrives, so these listeners are attached in the host's onViewCreated.
 */
package app.settings

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.DeviceUtils
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore

// 0: distance unit switch, 1: push switch, 2: language description, 3: fun fact switch
class SettingsClickListener(val case: Int, val host: SettingsFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (case) {
            0 -> {

                // A switch toggles itself before its click listener runs, so isChecked is already
                // the new state and checked means miles; "Distance_Unit" and "MILE_DONE" are
                // written together so both keys agree, e.g. checked stores "mi" and true,
                // unchecked stores "km" and false.
                if (host.pushMile.isChecked) {
                    host.distanceUnit = host.milesUnit
                    PreferenceStore.putString2(host.mContext, "Distance_Unit", host.distanceUnit)
                    PreferenceStore.putBoolean2(host.mContext, "MILE_DONE", true)

                    //Analytics
                    if (NetworkUtils.isNetworkAvailable(host.mContext)) {
                        AnalyticsLogger.logEvent(host.mContext, AnalyticsEvent.AndroidSettingsMile)
                    }
                } else {

                    host.distanceUnit = host.kmUnit
                    PreferenceStore.putString2(host.mContext, "Distance_Unit", host.distanceUnit)
                    PreferenceStore.putBoolean2(host.mContext, "MILE_DONE", false)

                    //Analytics
                    if (NetworkUtils.isNetworkAvailable(host.mContext)) {
                        AnalyticsLogger.logEvent(host.mContext, AnalyticsEvent.AndroidSettingsKm)
                    }
                }
            }

            1 -> {
                // System-level notifications are off, so the toggle this click just made is
                // flipped back and the user is sent toward the notification access dialog instead.
                if (!NotificationManagerCompat.from(host.mContext).areNotificationsEnabled()) {
                    host.pushSwitch.setChecked(!host.pushSwitch.isChecked)
                    host.showNotificationAccessDialog()
                } else {
                    // The spinner replaces the switch until a registration callback on the host
                    // restores it; without push support that callback is the failure one, at once.
                    host.rlPushProg.visibility = View.VISIBLE
                    host.pushSwitch.visibility = View.GONE

                    // "PUSH_DONE" false means push is not registered, so this click is a request
                    // to turn it on; true means it is registered and this click turns it off.
                    if (!PreferenceStore.getBoolean(host.mContext, "PUSH_DONE")) {
                        // Without a device id, READ_PHONE_STATE is requested with code 101, and
                        // the host's onRequestPermissionsResult continues the flow; if the
                        // permission is already granted, only the push support check decides.
                        if (DeviceUtils.getDeviceId(host.mContext) == null) {
                            if (host.mContext.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                host.requestPermissions(arrayOf(android.Manifest.permission.READ_PHONE_STATE), 101)
                            } else if (DeviceUtils.isPushSupported(host.mContext)) {
                                host.enablePushNotification(host.mContext)
                            } else {
                                host.onRegistrationFailed()
                            }
                        } else if (DeviceUtils.isPushSupported(host.mContext)) {
                            host.enablePushNotification(host.mContext)
                        } else {
                            host.onRegistrationFailed()
                        }
                    } else {
                        if (NotificationManagerCompat.from(host.mContext).areNotificationsEnabled()) {
                            // The safe call skips deregistration when pushPresenter has not been
                            // built yet.
                            host.pushPresenter?.deregister(host.mContext)
                            // Analytics failures are caught and dropped so they cannot interrupt
                            // the switch handling.
                            try {
                                AnalyticsLogger.logEvent(host.mContext, AnalyticsEvent.AndroidSettingsPushNotificationOFF)
                            } catch (e: Exception) {
                                e.message
                            }
                        } else {
                            host.showNotificationAccessDialog()
                        }
                    }

                }
            }
            2 -> {
                // Clearing "isthemeChange" matters because the host's onViewCreated checks the
                // theme switch only when that flag is true.
                PreferenceStore.putBoolean2(host.mContext, "isthemeChange", false)
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                // Relaunching the drawer activity makes the forced day mode take effect.
                val intent = Intent(host.mContext, MainActivityWithDrawer::class.java)
                host.startActivity(intent)

            }

            3 -> {
                // The preference is written before the network check, so the new state is saved
                // even when offline; only the analytics event needs a connection.
                PreferenceStore.putBoolean2(host.mContext, "fun-fact-on-off", host.switchFunfact.isChecked)
                if (NetworkUtils.isNetworkAvailable(host.activity)) {
                    if(host.switchFunfact.isChecked) {
                        AnalyticsLogger.logEvent(host.mContext, AnalyticsEvent.AndroidSettingsFunFactONClick)
                    } else{
                        AnalyticsLogger.logEvent(host.mContext, AnalyticsEvent.AndroidSettingsFunFactOFFClick)
                    }
                }
            }

        }
    }
}
