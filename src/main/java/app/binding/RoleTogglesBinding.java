/*
 * Serves as the binding for several layouts that have a root and three child views, told apart by
 * the integer kind. bind takes an existing LinearLayout holding the participant, supporter and
 * volunteer toggles and produces kind 6. inflate creates the POI marker inside a FrameLayout and
 * produces kind 5. getRoot maps kind to a root type through the typed getters, which cast rootView
 * unconditionally, so each kind must match the root's real class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mylaps.eventapp.millenniumrunning.R;

import nu.veldezo.event_core.components.RoleToggle;

/**
 * View binding shared by several layouts with three child views, among them the role toggles
 * and the POI marker; {@link #kind} tells which layout it was built for.
 */
public final class RoleTogglesBinding implements androidx.viewbinding.ViewBinding {
  public final int kind;

  @NonNull public final View rootView;

  @NonNull public final View firstChild;

  @NonNull public final View secondChild;

  @NonNull public final View thirdChild;

  public RoleTogglesBinding(@NonNull View rootView, @NonNull View firstChild,
      @NonNull View secondChild, @NonNull View thirdChild, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.firstChild = firstChild;
    this.secondChild = secondChild;
    this.thirdChild = thirdChild;
  }

  /**
   * The parameter order differs from the field numbering: the third argument becomes thirdChild
   * and the fourth becomes secondChild.
   */
  public RoleTogglesBinding(@NonNull ViewGroup rootView, @NonNull View firstChild,
      @NonNull ImageView thirdChild, @NonNull TextView secondChild, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.firstChild = firstChild;
    this.thirdChild = thirdChild;
    this.secondChild = secondChild;
  }

  /**
   * Here secondChild comes right after the root, followed by firstChild and thirdChild.
   */
  public RoleTogglesBinding(@NonNull ViewGroup rootView, @NonNull TextView secondChild,
      @NonNull View firstChild, @NonNull View thirdChild, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.secondChild = secondChild;
    this.firstChild = firstChild;
    this.thirdChild = thirdChild;
  }

  @NonNull
  public static RoleTogglesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.participantToggle;
      RoleToggle participantToggle = (RoleToggle) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (participantToggle == null) {
        break missingId;
      }

      id = R.id.supporterToggle;
      RoleToggle supporterToggle = (RoleToggle) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (supporterToggle == null) {
        break missingId;
      }

      id = R.id.volunteerToggle;
      RoleToggle volunteerToggle = (RoleToggle) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (volunteerToggle == null) {
        break missingId;
      }

      // Kind 6 makes getRoot return the root through getLinearRoot, which matches the LinearLayout
      // cast done here.
      return new RoleTogglesBinding((LinearLayout) rootView, participantToggle, supporterToggle,
          volunteerToggle, 6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RoleTogglesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not attached anywhere and is created without a parent's
    // layout parameters.
    View root = inflater.inflate(R.layout.marker_poi, null, false);
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.border;
      ImageView border = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (icon == null) {
        break missingId;
      }

      // Only the four-View constructor accepts these argument types, so background, border and
      // icon become firstChild, secondChild and thirdChild; kind 5 sends getRoot through
      // getFrameRoot.
      return new RoleTogglesBinding((FrameLayout) root, background, border, icon, 5);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public final FrameLayout getFrameRoot() {
    // Casts whatever the kind is, so use this only when rootView is a FrameLayout, as with kinds 1
    // and 5.
    switch (kind) {
      case 1:
        return (FrameLayout) rootView;
      default:
        return (FrameLayout) rootView;
    }
  }

  @NonNull
  public final LinearLayout getLinearRoot() {
    // Valid only for a LinearLayout root, as with kinds 2 and 6.
    switch (kind) {
      case 2:
        return (LinearLayout) rootView;
      default:
        return (LinearLayout) rootView;
    }
  }

  @NonNull
  public final ConstraintLayout getConstraintRoot() {
    // Valid only for a ConstraintLayout root, as with kinds 0 and 4.
    switch (kind) {
      case 0:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  @Override
  @NonNull
  public View getRoot() {
    // Kinds 0 to 2 and 4 to 6 go through the typed getters. Any other value, such as 3, returns
    // rootView without a cast, so only those other kinds cannot throw here.
    switch (kind) {
      case 0:
        return getConstraintRoot();
      case 1:
        return getFrameRoot();
      case 2:
        return getLinearRoot();
      case 4:
        return getConstraintRoot();
      case 5:
        return getFrameRoot();
      case 6:
        return getLinearRoot();
      default:
        return rootView;
    }
  }
}
