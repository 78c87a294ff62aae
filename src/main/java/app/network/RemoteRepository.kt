package app.network

/** The Sport-ID server's data, fetched through the remote data source. */
class RemoteRepository(private val remoteDataSource: RemoteDataSource)
