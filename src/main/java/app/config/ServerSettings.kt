/*
 * Looks a server's base URL up by name. For example, the name api reads the property
 * eventapp.api.url.
 */
package app.config

/** Base URLs of the app's servers: the system property eventapp.<name>.url, else the given default. */
object ServerSettings {
    fun baseUrl(name: String, default: String): String = System.getProperty("eventapp.$name.url") ?: default
}
