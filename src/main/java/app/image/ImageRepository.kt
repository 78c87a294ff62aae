/*
 * Passes account image uploads straight on to the remote repository.
 */
package app.image

import app.network.RemoteRepository

/** The Sport-ID account image, sent through the remote repository. */
class ImageRepository(private val remoteRepository: RemoteRepository) {
    suspend fun upload(image: ByteArray, type: String) = remoteRepository.uploadImage(image, type)
}
