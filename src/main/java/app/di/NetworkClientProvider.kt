/*
 * Koin definition function that assembles a Retrofit from three parts: Moshi taken from the scope
 * for JSON conversion, a base URL, and a new OkHttpClient built on each invoke with
 * AuthInterceptor applied to every request.
 */
package app.di

import app.config.ServerSettings
import auth.AuthInterceptor
import okhttp3.OkHttpClient
import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The Sport-ID server's Retrofit, signed with the stored login; its base URL comes from ServerSettings ("sportid"). */
object NetworkClientProvider : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(scope: Scope, params: ParametersHolder): Retrofit {
        // Resolves only the Moshi qualified "sport_id", as MoshiModule registers it.
        val moshi: Moshi = scope.get(named("sport_id"))
        return Retrofit.Builder()
            .baseUrl(ServerSettings.baseUrl("sportid", "https://sportid.backend.example/"))
            .client(OkHttpClient.Builder().addInterceptor(AuthInterceptor()).build())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }
}
