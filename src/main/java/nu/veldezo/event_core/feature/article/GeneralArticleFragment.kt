/*
 * Article screen. The fragment reads an article ID from its arguments and asks
 * GeneralArticleViewModel to load it. The view model fills LiveData from ArticleRepository, and
 * the observer then fills the title, the body and the read-more button.
 */
package nu.veldezo.event_core.feature.article

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di2.Hilt_EventFragment
import app.listeners.ClickDispatcher
import app.network.dataOrNull
import com.mylaps.eventapp.millenniumrunning.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Article
import nu.veldezo.event_core.databinding.FragmentGeneralArticleBinding
import repository.ArticleRepository

/** An article of the event; its link opens in the browser. */
class GeneralArticleFragment : Hilt_EventFragment(R.layout.fragment_general_article) {

    val viewModel: GeneralArticleViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentGeneralArticleBinding.bind(view)
        // Each delivered article rebinds all three views and replaces the read-more listener, so a
        // click always acts on the article being shown.
        viewModel.article.observe(viewLifecycleOwner) { article ->
            binding.title.text = article.title
            binding.body.text = article.body
            binding.readMoreButton.setOnClickListener(ClickDispatcher(this, 2, article))
        }
        // The load runs on every view creation, including after rotation, so the article is
        // fetched again. requireArguments throws when the fragment has no arguments, and a missing
        // articleId key reads as 0.
        viewModel.load(requireArguments().getLong("articleId"))
    }
}

/** The article shown, from the server. */
@HiltViewModel
class GeneralArticleViewModel @Inject constructor(private val repository: ArticleRepository) : ViewModel() {
    val article = MutableLiveData<Article>()

    fun load(articleId: Long) {
        // When dataOrNull yields null, article keeps its earlier value. The observer is then not
        // called and no error is shown.
        viewModelScope.launch { repository.getArticle(articleId).dataOrNull()?.let { article.value = it } }
    }
}
