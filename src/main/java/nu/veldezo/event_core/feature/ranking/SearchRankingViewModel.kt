package nu.veldezo.event_core.feature.ranking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** State of the ranking search screen: the text searched for. */
@HiltViewModel
class SearchRankingViewModel @Inject constructor() : ViewModel() {

    /** The current search text; pulling to refresh sets it again from the search field. */
    @JvmField
    val searchQuery = MutableLiveData<String>()
}
