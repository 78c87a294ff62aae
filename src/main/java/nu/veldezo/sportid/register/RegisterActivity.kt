/*
 * Hosts the registration navigation graph in registerNavHost and passes its own intent extras as
 * the graph's start arguments. A fragment-lifecycle callback watches each new
 * VeldezoRegisterFragment view. Whenever that fragment's registered emits, the callback launches
 * the success message with the e-mail. The message's result goes to NavRefreshResultCallbacks(0,
 * this).onActivityResult.
 */
package nu.veldezo.sportid.register

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.camera2.internal.NavRefreshResultCallbacks
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.sportid.successmodal.SuccessModalActivity

/**
 * The Sport-ID registration screen. It hands its extras (customization, URL overrides, hidden
 * nationality) to the register form; once registered, the success message shows, and its result
 * (RESULT_OK with the registered e-mail in "extra_email") is relayed to the caller (NavRefreshResultCallbacks' default case).
 */
class RegisterActivity : AppCompatActivity() {

    /**
     * Created at construction, because activity result launchers must be registered before the
     * activity starts.
     */
    private val successModal = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), NavRefreshResultCallbacks(0, this)::onActivityResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        // The true flag makes the callback recursive; without it, fragments in the
        // NavHostFragment's child manager would never be seen.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f !is VeldezoRegisterFragment) return
                // Tied to the fragment's view lifecycle, so each recreated view gets a fresh
                // observer and the old one is dropped.
                f.viewModel.registered.observe(f.viewLifecycleOwner) { email ->
                    successModal.launch(SuccessModalActivity.intent(this@RegisterActivity, R.string.success_modal_register, email))
                }
            }
        }, true)
        val navHost = supportFragmentManager.findFragmentById(R.id.registerNavHost) as NavHostFragment
        // Set only on a fresh start; after recreation the nav host restores its graph and back
        // stack itself.
        if (savedInstanceState == null) navHost.navController.setGraph(R.navigation.sportid_register, intent.extras)
    }
}
