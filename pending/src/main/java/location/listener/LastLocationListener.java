package location.listener;

import android.location.Location;

import app.tracking.ui.LocationMapUpdater;

import la.l_2;

import q5.c_2;
import q5.g_2;

public final class LastLocationListener implements c_2 {

    public final l_2 onSuccess;

    public LastLocationListener(LocationMapUpdater locationMapUpdater) {
        this.onSuccess = locationMapUpdater;
    }

    @Override // q5.c_2
    public final void c(g_2 task) {
        l_2 onSuccess = this.onSuccess;
        // The result can be null. In that case nothing is forwarded, so onSuccess only ever
        // receives a non-null Location.
        Location location = (Location) task.h();
        if (location != null) {
            onSuccess.l(location);
        }
    }
}
