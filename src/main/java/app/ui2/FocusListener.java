/*
 * Opens a date picker when a view gains focus and does nothing when it loses focus. The picker
 * starts at the stored date of birth or, when none is stored, at today's date moved back 13 years.
 * The fragment is passed to the picker along with the context.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import java.time.LocalDate;

import nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment;

/**
 * Focus counterpart of ClickListener. Every type expects the date-of-birth fragment.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final int type;
    public final Object target;

    public FocusListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // The switch has only a default branch, so the type value does not change what happens.
        switch (type) {
            default:
                SettingsEditProfileDateOfBirthFragment settingsEditProfileDateOfBirthFragment = (SettingsEditProfileDateOfBirthFragment) target;
                if (hasFocus) {
                    Context context = settingsEditProfileDateOfBirthFragment.requireContext();
                    LocalDate date = settingsEditProfileDateOfBirthFragment.getViewModel().dateOfBirth.getValue();
                    // With no stored date, the start date is LocalDate.now().minusYears(13). For
                    // example, on 15 March the picker opens at 15 March thirteen years earlier.
                    // The trailing 0 is passed through to DatePickerHelper.show unchanged.
                    datepicker.DatePickerHelper.show(context, settingsEditProfileDateOfBirthFragment, date == null ? LocalDate.now().minusYears(13L) : date, 0);
                    return;
                }
                return;
        }
    }
}
