/*
 * Wraps the root container and three child views of one of several layouts, and the
 * caller-supplied kind decides how getRoot casts the container. Kinds 0 and 2 expect a
 * LinearLayout, kind 1 expects a LinearLayoutCompat, and any other value expects a
 * ConstraintLayout. The constructor does not check this, so a mismatch shows up only as a
 * ClassCastException when getRoot runs.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding shared by several layouts; {@link #kind} tells which layout it was built for and
 * so which type the root {@link #container} has.
 */
public final class ContainerVariantBinding implements androidx.viewbinding.ViewBinding {
  public final int kind;

  @NonNull public final ViewGroup container;

  @NonNull public final View headerView;

  @NonNull public final View bodyView;

  @NonNull public final View footerView;

  public ContainerVariantBinding(
      @NonNull ViewGroup container,
      @NonNull View headerView,
      @NonNull View bodyView,
      @NonNull View footerView,
      int kind) {
    this.kind = kind;
    this.container = container;
    this.headerView = headerView;
    this.bodyView = bodyView;
    this.footerView = footerView;
  }

  @NonNull
  public final LinearLayout getLinearRoot() {
    // Casts to LinearLayout whatever kind is, so this is valid only when the container really is
    // one, as for kinds 0 and 2.
    switch (kind) {
      case 0:
        return (LinearLayout) container;
      default:
        return (LinearLayout) container;
    }
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (kind) {
      case 0:
        return getLinearRoot();
      case 1:
        return (LinearLayoutCompat) container;
      case 2:
        return getLinearRoot();
      default:
        return (ConstraintLayout) container;
    }
  }
}
