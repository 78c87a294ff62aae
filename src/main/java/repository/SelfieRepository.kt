/*
 * Wraps the selfie API's two calls in safeApiCall, so failures come back as ApiResult: loading the
 * overlays, and uploading a multipart body the caller has built.
 */
package repository

import api.SelfieApi
import app.network.ApiResult
import app.network.safeApiCall
import nu.veldezo.event_core.data.model.SelfieOverlay
import okhttp3.MultipartBody

class SelfieRepository(
    private val selfieApi: SelfieApi,
) {
    suspend fun getSelfieOverlays(): ApiResult<List<SelfieOverlay>> = safeApiCall { selfieApi.getSelfieOverlays() }

    suspend fun uploadSelfie(body: MultipartBody): ApiResult<Map<String, Any>> = safeApiCall { selfieApi.uploadSelfie(body) }
}
