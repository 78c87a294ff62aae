/*
 * Stand-in for android-maps-utils' IconGenerator (the maps SDK cannot run here): renders a view, or
 * a text in its own TextView, on a background into a Bitmap for a marker icon. The default content
 * is a TextView on a plain white rounded rectangle; setBackground(null) leaves the view bare.
 */
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class IconGenerator {
    private final FrameLayout container;
    private TextView textView;

    public IconGenerator(Context context) {
        container = new FrameLayout(context);
        TextView text = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(8 * density);
        text.setPadding(padding, padding, padding, padding);
        text.setTextColor(Color.BLACK);
        setContentView(text);
        // This is a plain white rounded rectangle, whereas android-maps-utils' default background
        // is a speech bubble with a pointer.
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.WHITE);
        bubble.setCornerRadius(4 * density);
        setBackground(bubble);
    }

    /** The view to render; if it is a TextView, makeIcon(text) writes into it. */
    public void setContentView(View contentView) {
        container.removeAllViews();
        container.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView = contentView instanceof TextView ? (TextView) contentView : null;
    }

    public void setBackground(Drawable background) {
        container.setBackground(background);
    }

    public Bitmap makeIcon(CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
        return makeIcon();
    }

    /** Measures the content at its wanted size and draws it (at least 1x1 pixel). */
    public Bitmap makeIcon() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(unspecified, unspecified);
        int width = Math.max(1, container.getMeasuredWidth());
        int height = Math.max(1, container.getMeasuredHeight());
        container.layout(0, 0, width, height);
        Bitmap icon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.TRANSPARENT);
        container.draw(new Canvas(icon));
        return icon;
    }
}
