package repository

import api.ArticleApi
import dao.ArticleDao

class ArticleRepository(
    private val articleApi: ArticleApi,
    private val articleDao: ArticleDao,
)
