/*
 * Koin definition function that builds a new default Moshi, with no adapters added, on every
 * invoke.
 */
package app.di

import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MoshiProvider : (Scope, ParametersHolder) -> Moshi {
    override fun invoke(scope: Scope, params: ParametersHolder): Moshi = Moshi.Builder().build()
}
