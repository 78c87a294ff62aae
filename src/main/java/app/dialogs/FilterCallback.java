/*
 * Declares a one-method callback that receives an EventFilterBottomSheetFragment to act on.
 */
package app.dialogs;

import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment;

public interface FilterCallback {
    void apply(EventFilterBottomSheetFragment f);
}
