// Stand-in for the ad SDK's video controller.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface d82 {
    void a(p92 callbacks) throws RemoteException;
}
