/*
 * Shows one string-resource message. Its button goes to ClickDispatcher(14, this), and
 * ObjectDispatchRunnable(0, this) is posted after SHOW_MILLIS. The result is set in onCreate,
 * before anything can finish the activity, so every way out returns RESULT_OK carrying the e-mail
 * extra, which is null when none was given.
 */
package nu.veldezo.sportid.successmodal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.activity.ObjectDispatchRunnable
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.settings.gender.ClickDispatcher
import com.mylaps.eventapp.millenniumrunning.R

/**
 * The Sport-ID success message: closes by itself after [SHOW_MILLIS] or by its button, and answers
 * RESULT_OK with the e-mail it was given ("extra_email").
 */
class SuccessModalActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_success_modal)
        // Without EXTRA_MESSAGE, the registration text shows.
        findViewById<TextView>(R.id.message).setText(intent.getIntExtra(EXTRA_MESSAGE, R.string.success_modal_register))
        setResult(RESULT_OK, Intent().putExtra(EXTRA_EMAIL, intent.getStringExtra(EXTRA_EMAIL)))
        findViewById<Button>(R.id.close).setOnClickListener(ClickDispatcher(14, this))
        // Posted through the decor view, so the runnable runs on the main thread 2500 ms later.
        window.decorView.postDelayed(ObjectDispatchRunnable(0, this), SHOW_MILLIS)
    }

    companion object {
        const val EXTRA_MESSAGE = "extra_message"
        const val EXTRA_EMAIL = "extra_email"
        const val SHOW_MILLIS = 2500L

        /** Shows [message]; the result carries [email]. */
        fun intent(context: Context, @StringRes message: Int, email: String? = null): Intent =
            Intent(context, SuccessModalActivity::class.java).putExtra(EXTRA_MESSAGE, message).putExtra(EXTRA_EMAIL, email)
    }
}
