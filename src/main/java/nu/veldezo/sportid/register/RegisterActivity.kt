package nu.veldezo.sportid.register

import androidx.appcompat.app.AppCompatActivity

/**
 * The Sport-ID registration screen. It returns RESULT_OK with the registered email in
 * "extra_email".
 */
class RegisterActivity : AppCompatActivity() {

    companion object {
        @JvmField
        val stable: Int = 0
    }
}
