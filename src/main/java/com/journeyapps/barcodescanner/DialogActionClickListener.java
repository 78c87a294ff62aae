/*
 * Handles a dialog button tap by the kind number fixed at construction. Kind 1 casts the owner to
 * the participant-detail sheet and navigates with an action-only direction through NavigateHelper.
 * Kind 2 casts the owner to the profile fragment and calls logout on its view model.
 */
package com.journeyapps.barcodescanner;

import android.content.DialogInterface;

import androidx.navigation.ActionOnlyNavDirections;

import com.mylaps.eventapp.millenniumrunning.R;

import app.ui.NavigateHelper;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment;

/**
 * The app's dialog-button listeners (the app's class, not ZXing's, though in its package):
 * {@code kind} picks the action, {@code owner} is the screen that showed the dialog.
 * Kind 1: the participant-detail sheet's "create a profile" leads to the profile; kind 2: the profile's log out.
 */
public final class DialogActionClickListener implements DialogInterface.OnClickListener {
    private final int kind;
    /**
     * Must be of the type its kind expects, or the cast in onClick throws ClassCastException at
     * tap time.
     */
    private final Object owner;

    public DialogActionClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button (which) is not checked, so any button this listener is attached to
        // runs the action.
        switch (kind) {
            case 1: {
                ParticipantDetailBottomSheetFragment fragment = (ParticipantDetailBottomSheetFragment) owner;
                NavigateHelper.navigate(fragment.getNavController(), new ActionOnlyNavDirections(R.id.action_participantDetailBottomSheetFragment_to_profile));
                return;
            }
            case 2: {
                // The profile's log-out confirmation
                ((nu.veldezo.event_core.feature.profile.ProfileFragment) owner).getViewModel().logout();
                return;
            }
            default:
                // Any kind other than 1 or 2 throws when the button is tapped.
                throw new IllegalStateException("No dialog action " + kind);
        }
    }
}
