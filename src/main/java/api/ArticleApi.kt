package api

/** Retrofit endpoints of the article part of the event API. */
interface ArticleApi
