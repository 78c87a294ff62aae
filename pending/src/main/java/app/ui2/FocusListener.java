package app.ui2;

import android.content.Context;
import android.view.View;

import java.time.LocalDate;

import nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment;

/**
 * Focus counterpart of ClickListener. Type 0 expects a ClearTextEndIcon and type 1 a
 * DropdownMenuDelegate. Every other value expects the date-of-birth fragment.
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
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                ClearTextEndIcon clearTextEndIcon = (ClearTextEndIcon) target;
                // hasFocus is ignored here. Visibility is recomputed from the field's own focus
                // and text.
                clearTextEndIcon.animateToState(clearTextEndIcon.hasFocusAndText());
                return;
            case 1:
                DropdownMenuDelegate dropdownMenuDelegate = (DropdownMenuDelegate) target;
                dropdownMenuDelegate.editTextFocused = hasFocus;
                dropdownMenuDelegate.q();
                // Losing focus unchecks the icon and marks the dropdown hidden. Gaining focus only
                // records it.
                if (!hasFocus) {
                    dropdownMenuDelegate.setChecked(false);
                    dropdownMenuDelegate.dropdownShown = false;
                    return;
                }
                return;
            default:
                SettingsEditProfileDateOfBirthFragment settingsEditProfileDateOfBirthFragment = (SettingsEditProfileDateOfBirthFragment) target;
                ra.f<Object>[] dateOfBirthProperties = SettingsEditProfileDateOfBirthFragment.delegatedProperties;
                ma.i_2.f(settingsEditProfileDateOfBirthFragment, "this$0");
                if (hasFocus) {
                    Context context = settingsEditProfileDateOfBirthFragment.a0();
                    LocalDate date = (LocalDate) settingsEditProfileDateOfBirthFragment.getViewModel().dateOfBirth.d();
                    // The picker opens only when focus arrives. With no date set it starts 13
                    // years before today; for example, on 2024-06-01 it would start at 2011-06-01.
                    datepicker.DatePickerHelper.show(context, settingsEditProfileDateOfBirthFragment, date == null ? LocalDate.now().minusYears(13L) : date, 0, 24);
                    return;
                }
                return;
        }
    }
}
