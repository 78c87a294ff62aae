package de

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.RankingFilter
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterViewModel

// Coroutine body that persists the given ranking filter.
fun storeFilter(viewModel: RankingFilterViewModel, filter: RankingFilter): suspend CoroutineScope.() -> Unit =
    {
        viewModel.repository.store(filter)
    }
