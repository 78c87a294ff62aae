/*
 * Shows the register form and keeps every field in two-way sync with a RegisterViewModel.
 * onViewCreated copies each view model value into its view, then installs listeners that write
 * user edits back, and last observes the view model's validity, loading, date and error LiveData
 * to update the views. Arguments read lazily from the fragment's Bundle choose the brand color,
 * whether nationality is shown, which terms text is built and which URLs its links open. The date
 * picker reports through onDateSet, which formats the date and posts it to the view model; the
 * dateOfBirth observer then writes it into the field.
 */
package nu.veldezo.sportid.register

import android.app.DatePickerDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.DatePicker
import android.widget.PopupMenu
import android.widget.Toast

import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.mylaps.eventapp.millenniumrunning.R

import account.AccountService

import formatting.SpanFormatter

import nu.veldezo.shared.components.VeldezoInput

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

import registration.Customization
import registration.RegisterViewModel
import registration.UrlOverrides

import util.afterTextChanged
import util.countryName
import util.formatDate
import extensions.viewBinding

import java.util.Calendar

class VeldezoRegisterFragment :
    Fragment(R.layout.fragment_veldezo_register),
    DatePickerDialog.OnDateSetListener,
    KoinComponent {
    /**
     * The binding comes from RegisterBindingFactory, and PrivacyTextClearer is handed to
     * viewBinding as the cleanup for the terms text.
     */
    private val binding by viewBinding(RegisterBindingFactory, PrivacyTextClearer)

    /**
     * requireArguments throws IllegalStateException if the fragment has no arguments. A missing
     * extra falls back to a Customization built from two nulls.
     */
    private val customization by lazy {
        requireArguments().getParcelable<Customization>("extra_customization") ?: Customization(null, null)
    }

    private val accountService: AccountService by inject()

    /**
     * The key repeats EXTRA_USES_POE_EDITOR. True builds the formatted terms text with clickable
     * links below; false shows the plain resource string.
     */
    private val usesPoeEditor by lazy {
        requireArguments().getBoolean("extra_uses_poe_editor", false)
    }

    /**
     * True skips building the nationality popup and hides the field.
     */
    private val hideNationality by lazy {
        requireArguments().getBoolean("extra_hide_nationality", false)
    }

    /**
     * Each URL left null here falls back to its string resource where the link is built.
     */
    private val urlOverrides by lazy {
        requireArguments().getParcelable<UrlOverrides>("extra_url_overrides") ?: UrlOverrides(null, null)
    }

    val viewModel: RegisterViewModel by viewModel()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Apply brand customizations
        customization.primaryColor?.toInt()?.let { mainColor ->
            val tintList = ColorStateList.valueOf(mainColor)
            // The primary color is used directly for text, icon and error colors, and as a
            // one-color ColorStateList for the tint properties.
            binding.back.imageTintList = tintList
            binding.title.setTextColor(mainColor)
            binding.dateOfBirth.setIconTint(mainColor)
            binding.password.setIconTint(mainColor)
            binding.newsletterCheck.backgroundTintList = tintList
            binding.termsCheck.backgroundTintList = tintList
            binding.termsText.setLinkTextColor(mainColor)
            binding.ageCheck.backgroundTintList = tintList
            binding.registerButton.backgroundTintList = tintList
            binding.registerButtonProgress.indeterminateTintList = tintList

            // children yields only direct children of the root, so a VeldezoInput nested inside
            // another layout keeps its default error colour.
            binding.root.children
                .filterIsInstance<VeldezoInput>()
                .forEach {
                    it.setErrorBackgroundColor(mainColor)
                }
        }

        // Back
        binding.back.setOnClickListener {
            findNavController().popBackStack()
        }

        // First name
        binding.firstName.apply {
            // setText runs before afterTextChanged attaches its listener, so restoring the view
            // model value does not write straight back to it. The same order is used for every
            // input below.
            setText(viewModel.firstName)
            afterTextChanged(editText) {
                viewModel.firstName = it
            }
        }

        // Last name
        binding.lastName.apply {
            setText(viewModel.lastName)
            afterTextChanged(editText) {
                viewModel.lastName = it
            }
        }

        // Email
        binding.email.apply {
            setText(viewModel.email)
            afterTextChanged(editText) {
                viewModel.email = it
            }
        }

        // Password
        binding.password.apply {
            setText(viewModel.password)
            afterTextChanged(editText) {
                viewModel.password = it
            }
        }

        // Newsletter checkbox
        binding.newsletterCheck.apply {
            // isChecked is restored before the listener exists, so the restore does not echo back
            // into the view model.
            isChecked = viewModel.newsletterAccepted
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.newsletterAccepted = isChecked
            }
        }

        // Terms checkbox
        binding.termsCheck.apply {
            isChecked = viewModel.termsAccepted
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.termsAccepted = isChecked
            }
        }

        // Age checkbox
        binding.ageCheck.apply {
            isChecked = viewModel.ageConfirmed
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.ageConfirmed = isChecked
            }
        }

        // Register button
        binding.registerButton.setOnClickListener {
            // The outcome of register() reaches the screen only through the isLoading,
            // registerError and validity LiveData observed below.
            viewModel.register()
        }

        // Nationality picker
        if (!hideNationality) {
            // Each menu item's id and order equal the country's index, so itemId indexes straight
            // back into viewModel.countries. For example, the third country gets id 2. This holds
            // only while countries keeps the order it had when the menu was built.
            val nationalityMenu = PopupMenu(requireContext(), binding.nationality).apply {
                viewModel.countries.forEachIndexed { index, country ->
                    menu.add(0, index, index, countryName(requireContext(), country.code))
                }

                setOnMenuItemClickListener { menuItem ->
                    viewModel.nationality = viewModel.countries[menuItem.itemId]
                    // The field shows the picked country, as the date of birth field shows its date.
                    binding.nationality.setText(menuItem.title)
                    // Returning true marks the click as handled.
                    true
                }
            }
            binding.nationality.setOnClickListener { nationalityMenu.show() }
        }

        // isVisible = false sets GONE, so the hidden field takes no layout space.
        binding.nationality.isVisible = !hideNationality

        // Date of birth
        binding.dateOfBirth.setOnClickListener {
            // The picker always opens on today's date, not on a date picked before. This fragment
            // is the listener, so the result arrives in onDateSet.
            DatePickerDialog(
                requireContext(),
                this,
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
            ).show()
        }

        // Terms text with linked Urls
        binding.termsText.movementMethod = LinkMovementMethod()
        // The LinkMovementMethod set just above serves both branches. Without it, the
        // ClickableSpans would not react to taps.
        if (usesPoeEditor) {
            val privacyTextTemplate = getString(R.string.register_privacy_policy_text)
            val privacyUrl = urlOverrides.privacyPolicyUrl ?: getString(R.string.privacy_policy_url)
            // The span covers the whole template string, and SPAN_INCLUSIVE_INCLUSIVE makes text
            // inserted at either end part of the link.
            val privacyText = SpannableStringBuilder().append(
                privacyTextTemplate,
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl)))
                    }
                },
                Spanned.SPAN_INCLUSIVE_INCLUSIVE,
            )

            val termsTextTemplate = getString(R.string.register_terms_and_conditions_text)
            // Same construction as the privacy link, with the terms URL override or its resource
            // default.
            val termsUrl = urlOverrides.termsUrl ?: getString(R.string.terms_conditions_url)
            val termsText = SpannableStringBuilder().append(
                termsTextTemplate,
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(termsUrl)))
                    }
                },
                Spanned.SPAN_INCLUSIVE_INCLUSIVE,
            )

            // getText keeps any styling in the resource, and SpanFormatter.format receives the two
            // linked pieces as its format arguments.
            binding.termsText.text = SpanFormatter.format(resources.getText(R.string.register_privacy_terms_formatted), privacyText, termsText)
        } else {
            // The plain string carries no clickable spans, so nothing in it opens a URL.
            binding.termsText.text = resources.getText(R.string.register_privacy_terms)
        }

        // Validate first name
        viewModel.firstNameValid.observe(viewLifecycleOwner) {
            binding.firstName.isError = !it
        }

        // Validate last name
        viewModel.lastNameValid.observe(viewLifecycleOwner) {
            binding.lastName.isError = !it
        }

        // Validate email
        viewModel.emailValid.observe(viewLifecycleOwner) {
            binding.email.isError = !it
        }

        // Selected date of birth
        viewModel.dateOfBirth.observe(viewLifecycleOwner) {
            binding.dateOfBirth.setText(it)
        }

        // Validate password
        viewModel.passwordValid.observe(viewLifecycleOwner) {
            binding.password.isError = !it
        }

        // Validate terms checkbox
        viewModel.termsValid.observe(viewLifecycleOwner) {
            // The checkboxes mark invalidity through the selected state, not an error flag: false
            // validity sets isSelected to true.
            binding.termsCheck.isSelected = !it
        }

        // Validate age checkbox
        viewModel.ageValid.observe(viewLifecycleOwner) {
            binding.ageCheck.isSelected = !it
        }

        // Loading state
        viewModel.isLoading.observe(viewLifecycleOwner) {
            // The button is disabled while loading, so it cannot start a second register() until
            // isLoading turns false.
            binding.registerButtonProgress.isVisible = it
            binding.registerButton.isEnabled = !it
        }

        // Registration error
        viewModel.registerError.observe(viewLifecycleOwner) {
            // Each value posted to registerError is shown as a long toast.
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        }
    }

    override fun onDateSet(
        view: DatePicker?,
        year: Int,
        month: Int,
        dayOfMonth: Int,
    ) {
        // DatePicker months are zero-based like Calendar's, so month is passed unchanged. The time
        // of day stays at the current time, and formatDate receives the whole Date.
        val calendar = Calendar.getInstance()
        calendar.set(year, month, dayOfMonth)
        // postValue delivers on the main thread later; the dateOfBirth observer in onViewCreated
        // then writes the text into the field.
        viewModel.dateOfBirth.postValue(formatDate(calendar.time))
        // Clearing focus keeps the field from staying focused after the picker closes.
        binding.dateOfBirth.clearFocus()
    }

    /**
     * KoinComponent lookups use the globally started Koin instance; GlobalContext.get throws if
     * Koin has not been started.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    companion object {
        // These values match the literal keys the lazy properties read, so callers should put the
        // extras under these names. The customization key has no constant here.
        const val EXTRA_HIDE_NATIONALITY = "extra_hide_nationality"
        const val EXTRA_USES_POE_EDITOR = "extra_uses_poe_editor"
        const val EXTRA_URL_OVERRIDES = "extra_url_overrides"
    }
}
