/*
 * Starts the app in order: injection through the Hilt base, preferences, the current event id from
 * config, debug logging, then Koin.
 */
package nu.veldezo.eventapp

import app.buildinfo.AppBuildInfo
import app.di.KoinAppConfigurer
import app.prefs.AppPreferences
import app.store.ReviewStore
import com.bugsnag.android.okhttp.BugsnagOkHttpPlugin
import com.squareup.moshi.Moshi
import config.ConfigBridge
import org.koin.core.context.startKoin
import timber.log.Timber

/** The app: its singleton graph (Hilt, EventAppComponent) and Sport-ID's (Koin). */
class EventApplication : Hilt_EventApplication() {
    /**
     * Set by injection in the base onCreate; reading any of these fields before super.onCreate
     * throws UninitializedPropertyAccessException.
     */
    lateinit var moshi: Moshi
    lateinit var configBridge: ConfigBridge
    lateinit var bugsnagPlugin: BugsnagOkHttpPlugin

    override fun onCreate() {
        // Must come first, because it injects the lateinit fields used below.
        super.onCreate()
        AppPreferences.init(this)
        // This app is made for one event: it is the event open from the start.
        configBridge.getEventId()?.let { config.EventConfig.currentEventId = it }
        Timber.plant(Timber.DebugTree())
        startKoin(KoinAppConfigurer(this, AppBuildInfo(ReviewStore(this))))
    }
}
