/*
 * Checks and binds the home screen action layout. bind looks up eight child IDs in a fixed order
 * under a ConstraintLayout root and, if all are found, keeps only the root and the two
 * EventButtons. The guideline, the three image cards and the two text views must exist for bind to
 * succeed, even though the binding holds no reference to them. The first ID found missing is
 * reported in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.mylaps.eventapp.millenniumrunning.R;

import nu.veldezo.event_core.components.EventButton;

/** View binding for the layout with the find participants and scan QR buttons. */
public final class HomeActionsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final EventButton findParticipantsButton;

  @NonNull public final EventButton scanQrButton;

  public HomeActionsBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull EventButton findParticipantsButton,
      @NonNull EventButton scanQrButton) {
    this.root = rootView;
    this.findParticipantsButton = findParticipantsButton;
    this.scanQrButton = scanQrButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * The caller must pass the inflated layout root. It is cast to ConstraintLayout only at the end,
   * so any other root type fails with a ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public static HomeActionsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a lookup returns null and breaks out,
    // getResourceName(id) names exactly that view; a missing subtitle is reported, for example,
    // even if title is missing too.
    missingId: {
      id = R.id.findParticipantsButton;
      EventButton findParticipantsButton = (EventButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (findParticipantsButton == null) {
        break missingId;
      }

      id = R.id.guideCenter;
      Guideline guideCenter = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guideCenter == null) {
        break missingId;
      }

      id = R.id.imageCenter;
      CardView imageCenter = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageCenter == null) {
        break missingId;
      }

      id = R.id.imageLeft;
      CardView imageLeft = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.imageRight;
      CardView imageRight = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.scanQrButton;
      EventButton scanQrButton = (EventButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scanQrButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new HomeActionsBinding((ConstraintLayout) rootView, findParticipantsButton,
          scanQrButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
