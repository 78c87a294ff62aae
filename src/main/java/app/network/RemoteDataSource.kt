package app.network

import retrofit2.Retrofit

/** Calls the Sport-ID server through the Retrofit named "sport_id". */
class RemoteDataSource(private val retrofit: Retrofit)
