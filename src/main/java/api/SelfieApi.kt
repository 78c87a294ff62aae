package api

import nu.veldezo.event_core.data.model.SelfieOverlay
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** Retrofit endpoints of the selfie part of the event API. */
interface SelfieApi {

    /** The frames a selfie can be made with. */
    @GET("selfie/overlays")
    suspend fun getSelfieOverlays(): List<SelfieOverlay>

    /** Uploads a selfie (form parts "allowed_to_use" and "image"); the server answers with the kept selfie's id. */
    @POST("selfie")
    suspend fun uploadSelfie(@Body body: MultipartBody): Map<String, Any>
}
