/*
 * Maps a tapped position to the adapter's current item. A position outside the list throws.
 */
package app.timeline

/** The own-profile tile: hands the profile at [position] to the adapter's item click. */
internal class ProfileClickAction(
    private val adapter: TimelineAdapter,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        adapter.onItemClick(adapter.currentList[position])
    }
}
