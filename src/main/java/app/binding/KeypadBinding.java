/*
 * Binds the keypad layout, whose root is a GridLayout holding a backspace button, a scan button
 * and ten digit keys. bind looks up all twelve child IDs in order and fails with a
 * NullPointerException naming the first one missing. It stores only the two image buttons; the
 * digit keys must be present but are not kept in the binding. root and keypad end up as the same
 * GridLayout object.
 */
package app.binding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mylaps.eventapp.millenniumrunning.R;

/** View binding for the keypad layout. */
public final class KeypadBinding implements androidx.viewbinding.ViewBinding {
  @NonNull public final GridLayout root;

  @NonNull public final ImageView backspaceButton;

  @NonNull public final ImageView scanQrButton;

  /**
   * Set from the same cast of the root view as root, so this is the whole grid rather than a
   * nested child.
   */
  @NonNull public final GridLayout keypad;

  public KeypadBinding(
      @NonNull GridLayout rootView,
      @NonNull ImageView backspaceButton,
      @NonNull ImageView scanQrButton,
      @NonNull GridLayout keypad) {
    this.root = rootView;
    this.backspaceButton = backspaceButton;
    this.scanQrButton = scanQrButton;
    this.keypad = keypad;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * rootView must be the inflated keypad itself. It is cast to GridLayout only after the lookups,
   * so another root type passes every ID check and then fails with a ClassCastException.
   */
  @NonNull
  public static KeypadBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error: with digit3 and digit7 both missing, id is R.id.digit3 at
    // the break, so that is the name reported.
    missingId: {
      id = R.id.buttonBackspace;
      ImageView backspaceButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backspaceButton == null) {
        break missingId;
      }

      id = R.id.buttonScanQr;
      ImageView scanQrButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scanQrButton == null) {
        break missingId;
      }

      id = R.id.digit0;
      TextView digit0 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (digit0 == null) {
        break missingId;
      }

      id = R.id.digit1;
      TextView digit1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (digit1 == null) {
        break missingId;
      }

      id = R.id.digit2;
      TextView digit2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (digit2 == null) {
        break missingId;
      }

      id = R.id.digit3;
      TextView digit3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (digit3 == null) {
        break missingId;
      }

      id = R.id.digit4;
      TextView digit4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (digit4 == null) {
        break missingId;
      }

      id = R.id.digit5;
      TextView digit5 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (digit5 == null) {
        break missingId;
      }

      id = R.id.digit6;
      TextView digit6 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (digit6 == null) {
        break missingId;
      }

      id = R.id.digit7;
      TextView digit7 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (digit7 == null) {
        break missingId;
      }

      id = R.id.digit8;
      TextView digit8 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (digit8 == null) {
        break missingId;
      }

      id = R.id.digit9;
      TextView digit9 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (digit9 == null) {
        break missingId;
      }

      GridLayout keypad = (GridLayout) rootView;

      return new KeypadBinding(
          (GridLayout) rootView, backspaceButton, scanQrButton, keypad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
