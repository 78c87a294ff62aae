/*
 * Collects the app's Koin definitions into the module list that the configurer registers. Each
 * nested object is a module-declaration lambda passed to module(), and each provider object builds
 * one instance. Moshi and Retrofit are registered under the "sport_id" qualifier, and the database
 * provider looks Moshi up by that same qualifier.
 */
package app.di

import app.image.ImageRepository
import app.network.RemoteDataSource
import app.network.RemoteRepository
import app.prefs.UserPreferences
import app.session.SessionStore
import app.storage.LocalStorage
import com.squareup.moshi.Moshi
import registration.RegisterViewModel
import retrofit2.Retrofit
import nu.veldezo.sportid.data.db.SportIdDatabase
import nu.veldezo.sportid.image.ImageViewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object AppModules {
    /**
     * SessionStore and UserPreferences are declared inline as singletons instead of through a
     * nested module object.
     */
    val modules: List<Module> = listOf(
        module(moduleDeclaration = ImageModule),
        module { single<SessionStore>(definition = SessionStoreProvider) },
        module(moduleDeclaration = NetworkModule),
        module { single<UserPreferences>(definition = UserPreferencesProvider) },
        module(moduleDeclaration = MoshiModule),
        module(moduleDeclaration = DatabaseModule),
    )


    /**
     * Factories build a new RemoteDataSource and RemoteRepository on every lookup.
     */
    object NetworkModule : (Module) -> Unit {
        override fun invoke(module: Module) {
            module.factory<RemoteDataSource>(definition = RemoteDataSourceProvider)
            module.factory<RemoteRepository>(definition = RemoteRepositoryProvider)
        }
    }

    object MoshiModule : (Module) -> Unit {
        override fun invoke(module: Module) {
            // Moshi is a factory, so each lookup builds a fresh instance, while Retrofit is a
            // single shared instance.
            module.factory<Moshi>(named("sport_id"), definition = MoshiProvider)
            module.single<Retrofit>(named("sport_id"), definition = NetworkClientProvider)
        }
    }

    object DatabaseModule : (Module) -> Unit {
        override fun invoke(module: Module) {
            // Both are singletons, so one Room database and one LocalStorage last as long as the
            // Koin application.
            module.single<SportIdDatabase>(definition = SportIdDatabaseProvider)
            module.single<LocalStorage>(definition = LocalStorageProvider)
        }
    }

    /**
     * The view models are registered as plain factories, so each injection gets a new instance.
     */
    object ImageModule : (Module) -> Unit {
        override fun invoke(module: Module) {
            module.factory<ImageRepository>(definition = ImageRepositoryProvider)
            module.factory<ImageViewModel>(definition = ImageViewModelProvider)
            module.factory<RegisterViewModel>(definition = RegisterViewModelProvider)
        }
    }
}
