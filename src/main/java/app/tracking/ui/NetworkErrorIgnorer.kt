/*
 * A network-error handler that takes no action on any error it receives.
 */
package app.tracking.ui

import nu.veldezo.shared.data.model.NetworkError

object NetworkErrorIgnorer : Function1<NetworkError, Unit> {

    override fun invoke(it: NetworkError) {}
}
