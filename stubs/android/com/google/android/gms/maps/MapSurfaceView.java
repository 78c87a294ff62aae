/*
 * Part of the Google Maps stand-in (the maps SDK cannot run here); not a class of the real SDK.
 * The plain view a map is shown on: a FrameLayout with a solid land-coloured background on which
 * the GoogleMap draws its lines, areas and markers, and which passes taps to the map.
 */
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

final class MapSurfaceView extends FrameLayout {
    static final int BACKGROUND_COLOR = 0xffe8eaed;

    private GoogleMap map;
    private float downX;
    private float downY;

    MapSurfaceView(Context context) {
        super(context);
        setBackgroundColor(BACKGROUND_COLOR);
        setWillNotDraw(false);
        setClickable(true);
    }

    void setMap(GoogleMap map) {
        this.map = map;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map != null) {
            map.draw(canvas);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    performClick();
                    if (map != null) {
                        map.onTap(event.getX(), event.getY());
                    }
                }
                return true;
            // Drags and multi-touch are consumed without effect, where the real map view pans and
            // zooms with gestures.
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
