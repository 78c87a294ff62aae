/*
 * Serves both shortcut screens. loadShortcut fills shortcut for the detail sheet and loadShortcuts
 * fills shortcuts for the list, each in its own coroutine in viewModelScope.
 */
package nu.veldezo.event_core.feature.shortcut

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.dataOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.Shortcut
import repository.TimelineRepository

/** State of the shortcut screens: the event's shortcuts, and the one shown in the detail sheet. */
@HiltViewModel
class ShortcutDetailViewModel @Inject constructor(private val repository: TimelineRepository) : ViewModel() {

    /** The shortcut shown; null until it is loaded. */
    @JvmField
    val shortcut = MutableLiveData<Shortcut?>()

    /**
     * The list screen's shortcuts; unset until loadShortcuts gets data.
     */
    val shortcuts = MutableLiveData<List<ListShortcut>>()

    fun loadShortcut(id: Long) {
        // A result without data keeps the previous value instead of clearing it.
        viewModelScope.launch { repository.getShortcut(id).dataOrNull()?.let { shortcut.value = it } }
    }

    fun loadShortcuts() {
        // As with loadShortcut, an answer without data leaves the last list on screen.
        viewModelScope.launch { repository.getShortcuts().dataOrNull()?.let { shortcuts.value = it } }
    }
}
