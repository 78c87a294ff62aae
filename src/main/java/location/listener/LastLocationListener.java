/*
 * Completion callback for a last-known-location task that passes a non-null location to the map
 * updater. A task with no known location finishes with null, and nothing is called then.
 */
package location.listener;

import android.location.Location;

import app.tracking.ui.LocationMapUpdater;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.functions.Function1;

public final class LastLocationListener implements OnCompleteListener<Location> {

    public final Function1<Location, ?> onSuccess;

    public LastLocationListener(LocationMapUpdater locationMapUpdater) {
        this.onSuccess = locationMapUpdater;
    }

    @Override
    public final void onComplete(Task<Location> task) {
        // getResult throws if the task failed, so this exception reaches the task's caller instead
        // of onSuccess.
        Location location = task.getResult();
        if (location != null) {
            onSuccess.invoke(location);
        }
    }
}
