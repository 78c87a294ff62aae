/*
 * Binds an image overlay layout, a root holding a background and an image view, and can build
 * itself from an inflated view through bind. bind looks up the two required children by ID and
 * stores them with variant 5. getRoot uses the variant to choose the cast of the root and hands
 * the LinearLayout cases to getLinearRoot.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.mylaps.eventapp.millenniumrunning.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageOverlayBinding implements ViewBinding {
    public final View rootView;

    public final View background;
    public final View image;

    // Selects which layout this binding holds and how its root is cast.
    public final int variant;

    public ImageOverlayBinding(LinearLayout rootView, TextView image, View background, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.image = image;
        this.background = background;
    }

    public ImageOverlayBinding(View rootView, ImageView background, View image, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.background = background;
        this.image = image;
    }

    /**
     * Looks up the children in order and records the ID being sought in i, so the
     * NullPointerException names the first one not found. For example, if background is found but
     * image is not, the message names the image ID.
     */
    public static ImageOverlayBinding bind(View rootView) {
        int i = R.id.background;
        ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, R.id.background);
        if (background != null) {
            i = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image);
            if (image != null) {
                // The root is cast to FrameLayout at this call, so a root of another class fails
                // with ClassCastException even when both children exist. Variant 5 makes getRoot
                // return it as a FrameLayout.
                return new ImageOverlayBinding((FrameLayout) rootView, background, image, 5);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public final LinearLayout getLinearRoot() {
        switch (variant) {
            case 1: return (LinearLayout) rootView;
            case 2: return (LinearLayout) rootView;
            default: return (LinearLayout) rootView;
        }
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0: return (RelativeLayout) rootView;
            case 1: return getLinearRoot();
            case 2: return getLinearRoot();
            case 3: return (CardView) rootView;
            case 4: return getLinearRoot();
            case 5: return (FrameLayout) rootView;
            default: return rootView;
        }
    }
}
