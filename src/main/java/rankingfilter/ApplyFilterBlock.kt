/*
 * A suspend block that gets the filter-storing block from storeFilter and runs it at once in the
 * same scope, so both run inside one launch.
 */
package rankingfilter

import de.storeFilter
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.RankingFilter
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterViewModel

/** Stores the chosen ranking filter, launched in the view model's scope. */
class ApplyFilterBlock(
    private val viewModel: RankingFilterViewModel,
    private val filter: RankingFilter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        storeFilter(viewModel, filter).invoke(scope)
    }
}
