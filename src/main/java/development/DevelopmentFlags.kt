/*
 * A single global switch, readable and writable from Java as a static.
 */
package development

/** Development mode: shows the development section (feature switches) in the settings. Off by default. */
object DevelopmentFlags {
    @JvmStatic
    var enabled: Boolean = false
}
