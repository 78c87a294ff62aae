package nu.veldezo.sportid.login

import androidx.appcompat.app.AppCompatActivity

/** The Sport-ID login screen that the profile and the settings start. */
class LoginActivity : AppCompatActivity()
