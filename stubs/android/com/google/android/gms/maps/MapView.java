/*
 * Stand-in for Google Maps' MapView (the maps SDK cannot run here): a plain map view that can sit
 * in a layout. Its GoogleMap exists from construction and goes to getMapAsync callbacks on the
 * main thread.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MapSurfaceView surface = new MapSurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        map = new GoogleMap(surface);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Posts the callback from any thread, unlike the real MapView, which throws
        // IllegalStateException when called off the main thread.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
