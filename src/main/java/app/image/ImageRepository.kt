package app.image

import app.network.RemoteRepository

/** The Sport-ID account image, read and sent through the remote repository. */
class ImageRepository(private val remoteRepository: RemoteRepository)
