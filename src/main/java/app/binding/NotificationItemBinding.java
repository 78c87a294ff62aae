/*
 * Binds five item layouts under one set of field names and the ViewBinding interface. The
 * constructors fix the variant, from 0 to 4, and getRoot casts the matching root field by it. The
 * static bind and inflate methods look up required children by ID and throw a NullPointerException
 * naming the first ID not found. They pass the views positionally to a typed constructor, so field
 * names do not always match the views' IDs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.mylaps.eventapp.millenniumrunning.R;

import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.event_core.components.EventProfileStateButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotificationItemBinding implements ViewBinding {
    public final View rootView;

    public final ImageView image;
    public final View indicator;
    public final View messageView;
    // Selects which layout this binding holds and how its root is cast.
    public final int variant;

    public final View startNumberInput;
    public final View timeView;
    public final View titleView;

    /**
     * Variant 2: indicator holds an EventButton and startNumberInput only a Space.
     * startNumberInput holds an AppCompatEditText only in variant 4.
     */
    public NotificationItemBinding(ConstraintLayout rootView, EventButton indicator,
                                   ImageView image, CardView messageView,
                                   Space startNumberInput, TextView timeView,
                                   TextView titleView) {
        this.variant = 2;
        this.rootView = rootView;
        this.indicator = indicator;
        this.image = image;
        this.messageView = messageView;
        this.startNumberInput = startNumberInput;
        this.timeView = timeView;
        this.titleView = titleView;
    }

    /**
     * Variant 4 is the layout produced by bind. timeView and titleView receive the description and
     * eventName views, indicator receives the icon container, messageView the start number card
     * and image the status icon.
     */
    public NotificationItemBinding(ConstraintLayout rootView, TextView timeView, TextView titleView,
                                   FrameLayout indicator, CardView messageView,
                                   AppCompatEditText startNumberInput, ImageView image) {
        this.variant = 4;
        this.rootView = rootView;
        this.timeView = timeView;
        this.titleView = titleView;
        this.indicator = indicator;
        this.messageView = messageView;
        this.startNumberInput = startNumberInput;
        this.image = image;
    }

    public NotificationItemBinding(ConstraintLayout rootView, EventProfileStateButton indicator,
                                   ImageView image, CardView messageView, TextView timeView,
                                   TextView titleView, DonutProgress startNumberInput) {
        this.variant = 0;
        this.rootView = rootView;
        this.indicator = indicator;
        this.image = image;
        this.messageView = messageView;
        this.timeView = timeView;
        this.titleView = titleView;
        this.startNumberInput = startNumberInput;
    }

    public NotificationItemBinding(LinearLayout rootView, ImageView image, LinearLayout indicator,
                                   EditText messageView, ImageView timeView,
                                   RelativeLayout titleView, LinearLayout startNumberInput) {
        this.variant = 1;
        this.rootView = rootView;
        this.image = image;
        this.indicator = indicator;
        this.messageView = messageView;
        this.timeView = timeView;
        this.titleView = titleView;
        this.startNumberInput = startNumberInput;
    }

    // In this layout the root is the CardView held in messageView.
    public NotificationItemBinding(CardView messageView, ImageView image, ImageView rootView,
                                   TextView timeView, Space indicator, TextView titleView,
                                   TextView startNumberInput) {
        this.variant = 3;
        this.messageView = messageView;
        this.image = image;
        // Here rootView holds an ImageView, and inflate passes the indicator view into it. The
        // root of this variant is reachable only through messageView or getRoot.
        this.rootView = rootView;
        this.timeView = timeView;
        this.indicator = indicator;
        this.titleView = titleView;
        this.startNumberInput = startNumberInput;
    }

    /**
     * Requires six children, found in a fixed order: description, eventName, iconContainer,
     * startNumberCard, startNumberInput, statusIcon. i always holds the ID currently sought, so if
     * the first three are found but startNumberCard is not, the exception names startNumberCard.
     */
    public static NotificationItemBinding bind(View rootView) {
        int i = R.id.description;
        TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
        if (description != null) {
            i = R.id.eventName;
            TextView eventName = (TextView) ViewBindings.findChildViewById(rootView, R.id.eventName);
            if (eventName != null) {
                i = R.id.iconContainer;
                FrameLayout iconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.iconContainer);
                if (iconContainer != null) {
                    i = R.id.startNumberCard;
                    CardView startNumberCard = (CardView) ViewBindings.findChildViewById(rootView, R.id.startNumberCard);
                    if (startNumberCard != null) {
                        i = R.id.startNumberInput;
                        AppCompatEditText startNumberInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.startNumberInput);
                        if (startNumberInput != null) {
                            i = R.id.statusIcon;
                            ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.statusIcon);
                            if (statusIcon != null) {
                                // The root is cast to ConstraintLayout only after all six lookups
                                // succeed, so a missing child is reported before a wrong root
                                // class would be.
                                return new NotificationItemBinding((ConstraintLayout) rootView, description, eventName,
                                        iconContainer, startNumberCard, startNumberInput, statusIcon);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Inflates item_notification_general, using parent for layout parameters without attaching to
     * it. It then looks up six children the same way bind does and builds a variant-3 binding.
     */
    public static NotificationItemBinding inflate(LayoutInflater inflater, RecyclerView parent) {
        View rootView = inflater.inflate(R.layout.item_notification_general, parent, false);
        int i = R.id.image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image);
        if (image != null) {
            i = R.id.indicator;
            ImageView indicator = (ImageView) ViewBindings.findChildViewById(rootView, R.id.indicator);
            if (indicator != null) {
                i = R.id.message;
                TextView message = (TextView) ViewBindings.findChildViewById(rootView, R.id.message);
                if (message != null) {
                    i = R.id.space;
                    Space space = (Space) ViewBindings.findChildViewById(rootView, R.id.space);
                    if (space != null) {
                        i = R.id.time;
                        TextView time = (TextView) ViewBindings.findChildViewById(rootView, R.id.time);
                        if (time != null) {
                            i = R.id.title;
                            TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                            if (title != null) {
                                // Arguments map positionally onto the variant-3 constructor. The
                                // inflated CardView becomes messageView and the indicator view
                                // becomes rootView. message goes to timeView, space to indicator,
                                // time to titleView and title to startNumberInput.
                                return new NotificationItemBinding((CardView) rootView, image, indicator,
                                        message, space, time, title);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * All branches cast rootView to ConstraintLayout, so the result is the same for every variant.
     * It fits variants 0, 2 and 4, whose constructors take a ConstraintLayout root.
     */
    public final ConstraintLayout getConstraintRoot() {
        switch (variant) {
            case 0: return (ConstraintLayout) rootView;
            case 2: return (ConstraintLayout) rootView;
            default: return (ConstraintLayout) rootView;
        }
    }

    @Override
    public final View getRoot() {
        // Variant 3 returns messageView because that field holds the inflated CardView, and 1
        // casts to LinearLayout. 0, 2, 4 and unknown values use getConstraintRoot.
        switch (variant) {
            case 0: return getConstraintRoot();
            case 1: return (LinearLayout) rootView;
            case 2: return getConstraintRoot();
            case 3: return (CardView) messageView;
            default: return getConstraintRoot();
        }
    }
}
