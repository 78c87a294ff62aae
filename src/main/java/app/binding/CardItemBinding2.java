/*
 * Holds the views of either of two card layouts in one binding type, and records in kind which
 * constructor built it. The fields use general view types so that each layout's differently typed
 * views fit. getRoot uses kind to pick the root: the LinearLayout for kind 0 and the
 * ConstraintLayout for kind 1.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;

/** View binding shared by two card layouts; {@link #kind} selects which view is the root. */
public final class CardItemBinding2 implements androidx.viewbinding.ViewBinding {
  /**
   * Set only by the constructors: 1 for the CardView and DonutProgress layout, 0 for the
   * LinearLayout and RecyclerView layout; getRoot reads it.
   */
  public final int kind;

  @NonNull public final View rootView;

  @NonNull public final ImageView iconImage;

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final ViewGroup bodyGroup;

  @NonNull public final ViewGroup cardView;

  @NonNull public final TextView titleText;

  @NonNull public final ImageView badgeImage;

  @NonNull public final View extraView;

  @NonNull public final View progressView;

  @NonNull public final View footerView;

  /**
   * Builds the kind 1 variant, whose root is contentLayout; rootView is just another view of this
   * layout, and progressView holds a DonutProgress.
   */
  public CardItemBinding2(
      @NonNull ConstraintLayout contentLayout,
      @NonNull View rootView,
      @NonNull TextView titleText,
      @NonNull ConstraintLayout bodyGroup,
      @NonNull ImageView iconImage,
      @NonNull CardView cardView,
      @NonNull TextView footerView,
      @NonNull TextView extraView,
      @NonNull DonutProgress progressView,
      @NonNull ImageView badgeImage) {
    this.kind = 1;
    this.contentLayout = contentLayout;
    this.rootView = rootView;
    this.titleText = titleText;
    this.bodyGroup = bodyGroup;
    this.iconImage = iconImage;
    this.cardView = cardView;
    this.footerView = footerView;
    this.extraView = extraView;
    this.progressView = progressView;
    this.badgeImage = badgeImage;
  }

  /**
   * Builds the kind 0 variant, where rootView is the root and progressView holds a RecyclerView,
   * so callers must check kind before casting a field to a concrete type.
   */
  public CardItemBinding2(
      @NonNull LinearLayout rootView,
      @NonNull ImageView iconImage,
      @NonNull ConstraintLayout contentLayout,
      @NonNull LinearLayout bodyGroup,
      @NonNull LinearLayout cardView,
      @NonNull TextView titleText,
      @NonNull ImageView badgeImage,
      @NonNull ImageView extraView,
      @NonNull RecyclerView progressView,
      @NonNull LinearLayout footerView) {
    this.kind = 0;
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.bodyGroup = bodyGroup;
    this.cardView = cardView;
    this.titleText = titleText;
    this.badgeImage = badgeImage;
    this.extraView = extraView;
    this.progressView = progressView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (kind) {
      case 0:
        // This cast holds because only the second constructor sets kind 0, and that constructor
        // requires a LinearLayout.
        return (LinearLayout) rootView;
      default:
        return contentLayout;
    }
  }
}
