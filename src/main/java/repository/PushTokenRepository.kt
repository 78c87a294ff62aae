/*
 * Holds the push token API and the config bridge; it declares no methods.
 */
package repository

import api.PushTokenApi
import config.ConfigBridge

class PushTokenRepository(
    private val pushTokenApi: PushTokenApi,
    private val configBridge: ConfigBridge,
)
