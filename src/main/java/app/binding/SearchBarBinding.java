/*
 * Holds a LinearLayout root with an icon, an input field, an action image, an inner layout and a
 * label, plus a kind supplied by the caller. getRoot returns rootLayout for every kind, so kind
 * has no effect on it.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** View binding for layouts with an input field inside a {@link LinearLayout} root. */
public final class SearchBarBinding implements androidx.viewbinding.ViewBinding {
  public final int kind;

  @NonNull public final LinearLayout rootLayout;

  @NonNull public final ImageView iconImage;

  @NonNull public final EditText field;

  @NonNull public final ImageView actionImage;

  @NonNull public final LinearLayout innerLayout;

  @NonNull public final TextView labelText;

  public SearchBarBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView iconImage,
      @NonNull EditText field, @NonNull ImageView actionImage, @NonNull LinearLayout innerLayout,
      @NonNull TextView labelText, int kind) {
    this.kind = kind;
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.field = field;
    this.actionImage = actionImage;
    this.innerLayout = innerLayout;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The switch has only a default branch, so any kind, negative values included, yields
    // rootLayout.
    switch (kind) {
      default:
        return rootLayout;
    }
  }
}
