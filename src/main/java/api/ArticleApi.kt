/*
 * Declares the suspending Retrofit call that fetches one article by its id and returns it parsed
 * as an Article.
 */
package api

import nu.veldezo.event_core.data.model.Article
import retrofit2.http.GET
import retrofit2.http.Path

/** Retrofit endpoints of the article part of the event API. */
interface ArticleApi {
    @GET("articles/{articleId}")
    suspend fun getArticle(@Path("articleId") articleId: Long): Article
}
