/*
 * Gives ConfigBridge a fixed event id that is never null.
 */
package appconfig

import config.ConfigBridge

/** This app is made for one event. */
class AppConfigBridge : ConfigBridge {
    override fun getEventId(): Long? = EVENT_ID

    companion object {
        const val EVENT_ID = 1L
    }
}
