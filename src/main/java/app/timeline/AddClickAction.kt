/*
 * Wraps a TimelineAdapter so that invoking it calls adapter.onAddClick.
 */
package app.timeline

internal class AddClickAction(
    private val adapter: TimelineAdapter,
) : () -> Unit {
    override fun invoke() {
        adapter.onAddClick()
    }
}
