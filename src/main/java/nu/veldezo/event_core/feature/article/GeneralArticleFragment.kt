package nu.veldezo.event_core.feature.article

import androidx.fragment.app.Fragment

/** An article of the event; its link opens in the browser. */
class GeneralArticleFragment : Fragment()
