/*
 * Holds the views of one participant row so the adapter can fill them without looking them up
 * again. Every field is final and set once in the constructor. The root frame layout is what a
 * list row holder takes as its item view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.mylaps.eventapp.millenniumrunning.R;

import nu.veldezo.event_core.components.EventProfileStateButton;

/**
 * View binding of a participant row (R.layout.item_participant), built by the list adapter from
 * the views it looked up. The image's card ({@code imageContainer}) is found under the root as
 * {@link #card}.
 */
public final class ParticipantItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as ViewBinding requires.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final FrameLayout background;

  @NonNull public final View divider;

  @NonNull public final EventProfileStateButton followButton;

  @NonNull public final ConstraintLayout foreground;

  @NonNull public final ImageView image;

  @NonNull public final TextView initials;

  @NonNull public final TextView name;

  @NonNull public final DonutProgress progress;

  @NonNull public final TextView startNumber;

  @NonNull public final TextView status;

  @NonNull public final TextView time;

  /**
   * Not a constructor parameter: it is found in rootView's view tree, so it depends on the
   * inflated layout rather than on the caller.
   */
  @NonNull public final CardView card;

  public ParticipantItemBinding(
      @NonNull FrameLayout rootView,
      @NonNull FrameLayout background,
      @NonNull View divider,
      @NonNull EventProfileStateButton followButton,
      @NonNull ConstraintLayout foreground,
      @NonNull ImageView image,
      @NonNull TextView initials,
      @NonNull TextView name,
      @NonNull DonutProgress progress,
      @NonNull TextView startNumber,
      @NonNull TextView status,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.background = background;
    this.divider = divider;
    this.followButton = followButton;
    this.foreground = foreground;
    this.image = image;
    this.initials = initials;
    this.name = name;
    this.progress = progress;
    this.startNumber = startNumber;
    this.status = status;
    this.time = time;
    // This lookup searches the whole tree under rootView, so rootView must be the inflated item
    // layout that contains imageContainer.
    this.card = rootView.findViewById(R.id.imageContainer);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // BindingViewHolder passes this root to RecyclerView.ViewHolder as the row's view.
    return rootView;
  }
}
