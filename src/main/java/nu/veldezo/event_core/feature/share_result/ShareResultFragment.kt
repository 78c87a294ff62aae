/*
 * Shows a participant's result over the race map and shares a picture of it. The map loads
 * asynchronously, and only once it is ready does the fragment observe route: it draws the course,
 * puts a marker at the last point and fits the camera to it. Sharing runs through two LiveData in
 * the view model: shareRequested asks for a share and snapshot holds the picture. Whichever of the
 * two is set second calls share. share clears the request first, so one request shares only once.
 */
package nu.veldezo.event_core.feature.share_result

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.camera.camera2.internal.NoOpInfoWindowClickListener
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import app.clicks.SwitchClickListener
import app.di2.Hilt_EventFragment
import app.selfie.profile.OnClickDispatcher
import app.settings.gender.ClickDispatcher
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.mylaps.eventapp.millenniumrunning.R
import java.io.File
import navigation.lazyNavController
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.databinding.FragmentShareResultBinding

/** The share-result screen: a participant's result on the map of the race, shared as a picture with its text. */
class ShareResultFragment : Hilt_EventFragment(R.layout.fragment_share_result) {

    val viewModel: ShareResultViewModel by viewModels()

    /** The result map, once it is ready. */
    @JvmField
    var map: com.google.android.gms.maps.GoogleMap? = null

    @JvmField
    val navigator = lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentShareResultBinding.bind(view)
        binding.back.setOnClickListener(OnClickDispatcher(11, this))
        binding.snapshotButton.setOnClickListener(SwitchClickListener(9, this))
        binding.shareButton.setOnClickListener(ClickDispatcher(3, this))
        // The route observer is registered inside this callback, so no route is drawn before the
        // map exists.
        binding.map.getFragment<SupportMapFragment>().getMapAsync { googleMap ->
            map = googleMap
            googleMap.setOnInfoWindowClickListener(NoOpInfoWindowClickListener(0))
            viewModel.route.observe(viewLifecycleOwner) { route ->
                googleMap.addPolyline(PolylineOptions().addAll(route))
                // The marker sits at the route's last point and is titled with the participant's
                // full name once one is loaded.
                route.lastOrNull()?.let { googleMap.addMarker(MarkerOptions().position(it).title(viewModel.participant.value?.fullName())) }
                // The camera is fitted only to a non-empty route, because
                // LatLngBounds.builder().build() throws with no points. The 48 is the padding in
                // pixels around the bounds.
                if (route.isNotEmpty()) googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder().apply { route.forEach { include(it) } }.build(), 48))
            }
        }
        viewModel.participant.observe(viewLifecycleOwner) { binding.result.text = it?.let(::resultText) }
        viewModel.snapshot.observe(viewLifecycleOwner) { picture ->
            binding.snapshot.setImageBitmap(picture)
            // A picture that arrives while a share is pending completes that share.
            if (picture != null && viewModel.shareRequested.value == true) share(picture)
        }
        viewModel.shareRequested.observe(viewLifecycleOwner) { requested ->
            // Sharing needs the map's picture: taken first when there is none yet.
            if (requested && viewModel.snapshot.value == null) SwitchClickListener(9, this).onClick(binding.snapshotButton)
            // An existing picture is shared at once; otherwise the snapshot observer shares the
            // new one when it arrives.
            viewModel.snapshot.value?.takeIf { requested }?.let(::share)
        }
    }

    /**
     * Joins the formatted name and the formatted state as "name · state". The same text is shown
     * on screen and sent with the picture.
     */
    private fun resultText(participant: Participant) =
        listOf(participant.formattedName(), participant.formatState(requireContext(), null)).joinToString(" · ")

    /** Shares [picture] and the result text by intent. */
    private fun share(picture: Bitmap) {
        // Cleared first so that a later snapshot value finds no pending request and does not share
        // again.
        viewModel.shareRequested.value = false
        // Every share writes to the same cache path, replacing the previous picture; mkdirs
        // creates the images folder on first use.
        val file = File(requireContext().cacheDir, "images/result.png").apply { parentFile?.mkdirs() }
        // PNG is lossless, so the quality value of 100 is ignored.
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The authority is the package name plus ".fileprovider" and must match the FileProvider
        // declared for the app; the content URI stands in the intent instead of the raw file path.
        val uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", file)
        // The read-URI grant lets the app the user picks open the picture.
        val send = Intent(Intent.ACTION_SEND).setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_TEXT, viewModel.participant.value?.let(::resultText))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(send, getString(R.string.share_result_title)))
    }
}
