package nu.veldezo.event_core.feature.ranking.filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.FilterItem
import javax.inject.Inject

/** State of the ranking filter screen. */
@HiltViewModel
class RankingFilterViewModel @Inject constructor() : ViewModel() {

    /** The filter rows with their chosen values; reset empties the list. */
    @JvmField
    val filters = MutableLiveData<List<FilterItem>>()
}
