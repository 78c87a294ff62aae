/*
 * Koin definition function that wraps the Retrofit resolved under the "sport_id" qualifier in a
 * RemoteDataSource; an unqualified Retrofit definition does not satisfy this lookup.
 */
package app.di

import app.network.RemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object RemoteDataSourceProvider : (Scope, ParametersHolder) -> RemoteDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder): RemoteDataSource {
        // The Retrofit qualified "sport_id", as MoshiModule registers it.
        val retrofit: Retrofit = scope.get(named("sport_id"))
        return RemoteDataSource(retrofit)
    }
}
