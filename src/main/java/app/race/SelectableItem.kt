/*
 * Pairs any non-null list value with whether it is currently selected.
 */
package app.race

data class SelectableItem<T : Any>(
    val item: T,
    val isSelected: Boolean,
)
