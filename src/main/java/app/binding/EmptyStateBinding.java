/*
 * Binds the views of either the empty list placeholder or a second layout that holds a
 * RangeSlider, and kind records which constructor was used. inflate creates the placeholder inside
 * a RecyclerView parent, looks up each required child by ID and hands them to the kind 0
 * constructor. getRoot then returns the ConstraintLayout root for kind 0 and the content
 * LinearLayout for kind 1.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.RangeSlider;
import com.mylaps.eventapp.millenniumrunning.R;

import nu.veldezo.event_core.components.EventButton;

/**
 * View binding shared by the empty list placeholder and a second layout.
 *
 * <p>{@link #kind} selects which view is the root.
 */
public final class EmptyStateBinding implements androidx.viewbinding.ViewBinding {
  public final int kind;

  @NonNull public final LinearLayout content;

  @NonNull public final ImageView icon;

  @NonNull public final View root;

  @NonNull public final LinearLayout button;

  @NonNull public final TextView message;

  @NonNull public final TextView title;

  /**
   * Kind 1 variant: root stores a RangeSlider rather than the layout root, and button is a
   * LinearLayout, which is why getRoot returns content for this kind.
   */
  public EmptyStateBinding(
      @NonNull LinearLayout content,
      @NonNull ImageView icon,
      @NonNull RangeSlider root,
      @NonNull LinearLayout button,
      @NonNull TextView message,
      @NonNull TextView title) {
    this.kind = 1;
    this.content = content;
    this.icon = icon;
    this.root = root;
    this.button = button;
    this.message = message;
    this.title = title;
  }

  /**
   * Kind 0 variant, used by inflate; the root is the ConstraintLayout and button is an
   * EventButton.
   */
  public EmptyStateBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull EventButton button,
      @NonNull LinearLayout content,
      @NonNull ImageView icon,
      @NonNull TextView message,
      @NonNull TextView title) {
    this.kind = 0;
    this.root = rootView;
    this.button = button;
    this.content = content;
    this.icon = icon;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (kind) {
      case 0:
        return (ConstraintLayout) root;
      default:
        return content;
    }
  }

  @NonNull
  public static EmptyStateBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull RecyclerView parent) {
    // The parent supplies only layout parameters; with attachToRoot false the view is not added to
    // it, so adding it is left to the caller.
    View root = inflater.inflate(R.layout.item_empty, parent, false);
    int id;
    // Each step stores the ID before the lookup, so a break leaves id holding the first missing
    // view and the error names that view; if content and title are both absent, the message
    // reports content.
    missingId: {
      id = R.id.button;
      EventButton button = (EventButton) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      return new EmptyStateBinding(
          (ConstraintLayout) root, button, content, icon, message, title);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
