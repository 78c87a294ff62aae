/*
 * Fetches one article by id from the article API and returns the outcome as the ApiResult that
 * safeApiCall builds.
 */
package repository

import api.ArticleApi
import dao.ArticleDao
import app.network.ApiResult
import app.network.safeApiCall

class ArticleRepository(
    private val articleApi: ArticleApi,
    private val articleDao: ArticleDao,
) {
    suspend fun getArticle(articleId: Long): ApiResult<nu.veldezo.event_core.data.model.Article> = safeApiCall { articleApi.getArticle(articleId) }
}
