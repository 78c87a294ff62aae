/*
 * A BarcodeCallback that forwards each decoded result's text to the scan fragment and ignores
 * possible-result-point updates.
 */
package qr

import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import nu.veldezo.event_core.feature.qr.ScanQrFragment

/** Passes the text of a decoded QR code to the scanner screen. */
class QrScanCallback(private val fragment: ScanQrFragment) : BarcodeCallback {

    override fun barcodeResult(result: BarcodeResult) {
        // A result without text stops here, so the fragment only ever receives a non-null string.
        val text = result.text ?: return
        fragment.onQrScanned(text)
    }

    override fun possibleResultPoints(resultPoints: List<ResultPoint>) = Unit
}
