package nu.veldezo.sportid.successmodal

import androidx.appcompat.app.AppCompatActivity

/** The Sport-ID success message, closed by its button. */
class SuccessModalActivity : AppCompatActivity() {
    companion object {
        @JvmField
        var stable: Int = 0
    }
}
