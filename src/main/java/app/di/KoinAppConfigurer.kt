/*
 * Sets up a KoinApplication by supplying the application Context and registering the given build
 * info as the BuildInfo singleton, ahead of every module from AppModules.
 */
package app.di

import android.content.Context
import app.buildinfo.AppBuildInfo
import app.config.BuildInfo
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.module

class KoinAppConfigurer(
    private val context: Context,
    private val buildInfo: AppBuildInfo,
) : (KoinApplication) -> Unit {

    /**
     * The application context is used so that singletons never hold a shorter-lived Context.
     */
    override fun invoke(koinApplication: KoinApplication) {
        // Declare Android Context
        koinApplication.androidContext(context.applicationContext)

        // Build info and the app modules
        koinApplication.modules(
            module { single<BuildInfo> { buildInfo } },
            *AppModules.modules.toTypedArray(),
        )

    }
}
