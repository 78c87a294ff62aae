package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import nu.veldezo.event_core.components.SwitchItem;

/** View binding for layouts made of two {@link SwitchItem}s, the first being the root. */
public final class SwitchItemsBinding implements androidx.viewbinding.ViewBinding {
  public final int kind;

  @NonNull public final SwitchItem switchOne;

  @NonNull public final SwitchItem switchTwo;

  public SwitchItemsBinding(
      @NonNull SwitchItem switchOne, @NonNull SwitchItem switchTwo, int kind) {
    this.kind = kind;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root is always switchOne. kind only records which layout built the binding and does not
    // change the result.
    switch (kind) {
      default:
        return switchOne;
    }
  }
}
