package ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [block] while this owner's lifecycle is at least [state]: it is cancelled when the lifecycle
 * falls below [state] and started again when it comes back. Cancelling the returned job, or the
 * owner being destroyed, ends it for good.
 */
fun LifecycleOwner.launchWhenInState(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch { repeatOnLifecycle(state, block) }
