package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

/** The fragment's NavController, looked up on first use (once the fragment has a view or host). */
fun Fragment.lazyNavController(): Lazy<NavController> = lazy(LazyThreadSafetyMode.NONE) { findNavController() }
