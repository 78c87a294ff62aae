/*
 * Stand-in for Google Maps' RuntimeRemoteException (the maps SDK cannot run here): the unchecked
 * wrapper the app throws around an android.os.RemoteException.
 */
package com.google.android.gms.maps.model;

import android.os.RemoteException;

public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
