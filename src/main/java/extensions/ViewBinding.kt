/*
 * Creates a fragment's view binding lazily on first access and clears it when that view's
 * lifecycle is destroyed. A fragment whose view is recreated therefore gets a fresh binding for
 * the new view, not the old one.
 */
package extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment property holding the view binding of the fragment's current view: bound with [bind]
 * on first use after the view exists, and dropped when the view is destroyed, after [onDestroy]
 * ran on it (to detach adapters, listeners and the like).
 */
fun <T : ViewBinding> Fragment.viewBinding(
    bind: (View) -> T,
    onDestroy: T.() -> Unit = {},
): ReadOnlyProperty<Fragment, T> = FragmentViewBindingProperty(bind, onDestroy)

private class FragmentViewBindingProperty<T : ViewBinding>(
    private val bind: (View) -> T,
    private val onDestroy: T.() -> Unit,
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // A view destroyed before its lifecycle was created (a start destination left at once) sends no ON_DESTROY
        binding?.takeIf { it.root === thisRef.view }?.let { return it }
        // The lifecycle is read before binding, so the destroy observer is attached to the
        // lifecycle of exactly the view being bound.
        val viewLifecycle = thisRef.viewLifecycleOwner.lifecycle
        return bind(thisRef.requireView()).also { created ->
            binding = created
            viewLifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    viewLifecycle.removeObserver(this)
                    // Only the binding still held is torn down. If a newer view was bound
                    // meanwhile, that binding is kept, and onDestroy of this one is skipped.
                    if (binding === created) {
                        created.onDestroy()
                        binding = null
                    }
                }
            })
        }
    }
}
