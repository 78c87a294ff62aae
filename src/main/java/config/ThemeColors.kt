/*
 * Keeps app-wide display settings in one object: the login and profile switches, the terms and
 * privacy links, an optional brand colour and back-button tint, and the loaded event as LiveData.
 * selectedEventId reads EventConfig on every access. appName is derived from the event's current
 * value, so a null event or a null name gives an empty string.
 */
package config

import android.content.res.ColorStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import nu.veldezo.event_core.data.model.Event

/** The app's settings for the event it shows. */
object ThemeColors {

    /** The event the app currently shows (see EventConfig). */
    @JvmStatic
    val selectedEventId: Long
        get() = EventConfig.eventId()

    /** Whether the app offers signing in, and with it the account's settings and notifications. */
    @JvmStatic
    var showLogin: Boolean = true

    /** Whether the app has profiles: the profile setup pages and the profile screens. */
    @JvmStatic
    fun isProfileEnabled(): Boolean = true

    /** The terms of use and the privacy policy that Settings and the register screen link to. */
    @JvmStatic
    var termsUrl: String? = "https://example.invalid/terms"

    /**
     * Writable at run time like termsUrl, and null is a permitted value.
     */
    @JvmStatic
    var privacyUrl: String? = "https://example.invalid/privacy"

    /** The event's brand colour (ARGB) for the Sport-ID screens; null keeps their own colours. */
    @JvmStatic
    var primaryColor: Int? = null

    /** The tint of back buttons; null keeps the theme's. */
    @JvmStatic
    var accent: ColorStateList? = null

    /** The event the app shows, once loaded (EventRepository.event sets it). */
    @JvmStatic
    val event: LiveData<Event?> = MutableLiveData(null)

    /** The event's own name for the app; empty until the event is loaded, so screens show R.string.app_name. */
    @JvmStatic
    fun appName(): String = event.value?.name.orEmpty()
}
