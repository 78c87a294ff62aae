/*
 * Holds a root container and four child views for one of several layouts, and a caller-chosen kind
 * tells getRoot which container type to expect. Three constructors accept the children in
 * different orders and types so that each layout can pass its own views, and all three store them
 * in the same fields. getRoot casts through a typed getter: kinds 0 and 5 expect a LinearLayout,
 * kinds 1, 3, 4 and 6 a ConstraintLayout, and kind 2 or any other value a FrameLayout.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding shared by several layouts; {@link #kind} tells which layout it was built for and
 * so which type the root {@link #container} has.
 */
public final class VariantContainerBinding implements androidx.viewbinding.ViewBinding {
  public final int kind;

  @NonNull public final ViewGroup container;

  @NonNull public final View header;

  @NonNull public final View body;

  @NonNull public final View footer;

  @NonNull public final View label;

  /**
   * The order here is header, body, footer, label, and body must be a ViewGroup.
   */
  public VariantContainerBinding(
      @NonNull ViewGroup container,
      @NonNull View header,
      @NonNull ViewGroup body,
      @NonNull View footer,
      @NonNull View label,
      int kind) {
    this.kind = kind;
    this.container = container;
    this.header = header;
    this.body = body;
    this.footer = footer;
    this.label = label;
  }

  /**
   * In this form label comes right after the container, and body and footer must be TextViews.
   */
  public VariantContainerBinding(
      @NonNull ViewGroup container,
      @NonNull TextView label,
      @NonNull View header,
      @NonNull TextView body,
      @NonNull TextView footer,
      int kind) {
    this.kind = kind;
    this.container = container;
    this.label = label;
    this.header = header;
    this.body = body;
    this.footer = footer;
  }

  /**
   * Requires a ConstraintLayout container, which matches kinds 1, 3, 4 and 6 in getRoot; passing
   * another kind with it leads to a ClassCastException there.
   */
  public VariantContainerBinding(
      @NonNull ConstraintLayout container,
      @NonNull View header,
      @NonNull ImageView body,
      @NonNull TextView label,
      @NonNull View footer,
      int kind) {
    this.kind = kind;
    this.container = container;
    this.header = header;
    this.body = body;
    this.label = label;
    this.footer = footer;
  }

  @NonNull
  public final FrameLayout getFrameRoot() {
    // Casts whatever the kind is; getRoot reaches this for kind 2 and for any unlisted kind, such
    // as 7 or -1.
    switch (kind) {
      case 2:
        return (FrameLayout) container;
      default:
        return (FrameLayout) container;
    }
  }

  @NonNull
  public final LinearLayout getLinearRoot() {
    switch (kind) {
      case 0:
        return (LinearLayout) container;
      default:
        return (LinearLayout) container;
    }
  }

  @NonNull
  public final ConstraintLayout getConstraintRoot() {
    switch (kind) {
      case 1:
        return (ConstraintLayout) container;
      case 3:
        return (ConstraintLayout) container;
      case 4:
        return (ConstraintLayout) container;
      default:
        return (ConstraintLayout) container;
    }
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (kind) {
      case 0:
        return getLinearRoot();
      case 1:
        return getConstraintRoot();
      case 2:
        return getFrameRoot();
      case 3:
        return getConstraintRoot();
      case 4:
        return getConstraintRoot();
      case 5:
        return getLinearRoot();
      case 6:
        return getConstraintRoot();
      default:
        return getFrameRoot();
    }
  }
}
