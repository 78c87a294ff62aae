/*
 * Keeps the views of one participant row in a list that spans events: the name and event name, a
 * sport chip, a follow button, and the image with initials and a DonutProgress. The foreground and
 * background layouts are separate fields, so code can change either one on its own. The
 * constructor takes every view except the image card, which it looks up itself. rootView must
 * therefore already hold the inflated layout when the binding is built.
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
import nu.veldezo.event_core.components.SportChip;

/**
 * View binding of a participant row across events (R.layout.item_participant_global), built by
 * the list adapter from the views it looked up. The image's card ({@code imageContainer}) is found
 * under the root as {@link #container}.
 */
public final class GlobalParticipantItemBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, unlike the other views.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final FrameLayout background;

  @NonNull public final View divider;

  @NonNull public final TextView eventName;

  @NonNull public final EventProfileStateButton followButton;

  @NonNull public final ConstraintLayout foreground;

  @NonNull public final ImageView image;

  @NonNull public final TextView initials;

  @NonNull public final TextView name;

  @NonNull public final DonutProgress progress;

  @NonNull public final SportChip sport;

  @NonNull public final CardView container;

  public GlobalParticipantItemBinding(
      @NonNull FrameLayout rootView,
      @NonNull FrameLayout background,
      @NonNull View divider,
      @NonNull TextView eventName,
      @NonNull EventProfileStateButton followButton,
      @NonNull ConstraintLayout foreground,
      @NonNull ImageView image,
      @NonNull TextView initials,
      @NonNull TextView name,
      @NonNull DonutProgress progress,
      @NonNull SportChip sport) {
    this.rootView = rootView;
    this.background = background;
    this.divider = divider;
    this.eventName = eventName;
    this.followButton = followButton;
    this.foreground = foreground;
    this.image = image;
    this.initials = initials;
    this.name = name;
    this.progress = progress;
    this.sport = sport;
    // Looked up by id rather than passed in. findViewById searches the root and all of its
    // descendants once, and the result is then kept.
    this.container = rootView.findViewById(R.id.imageContainer);
  }

  /**
   * Narrows the return type to FrameLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
