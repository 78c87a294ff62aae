/*
 * Maps the server's icon names to drawable resources, with UNKNOWN as its own entry. Poi parcels
 * an icon by its ordinal, so reordering these constants changes what a parcelled Poi reads back.
 */
package nu.veldezo.event_core.data.model;

import com.mylaps.eventapp.millenniumrunning.R;

/**
 * The icon the server names for a point of interest or a timing loop, with the drawable that shows
 * it. Written in Java so that callers may read the drawable both as {@code imageRes} and as
 * {@code getImageRes()}.
 */
public enum Icon {
    UNKNOWN(R.drawable.ic_icon_unknown),
    SPLIT(R.drawable.ic_icon_split),
    FINISH(R.drawable.ic_icon_finish),
    WATER(R.drawable.ic_icon_water),
    MEDICAL(R.drawable.ic_icon_medical);

    private final int imageRes;

    Icon(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getImageRes() {
        return imageRes;
    }
}
