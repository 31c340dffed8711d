package com.brimeria.marathon2014.sos.activity

/**
 * What runs when the user leaves the SOS screen (SOSMainActivity.onBackPressed). The call passes
 * nothing, so it keeps the process-wide record of the visit: how often the screen was left and when.
 */
object SosExitHandler {
    @JvmStatic var exits = 0
        private set
    @JvmStatic var lastExitAt = 0L
        private set

    @JvmStatic
    fun onExit() {
        exits++
        lastExitAt = System.currentTimeMillis()
    }
}
