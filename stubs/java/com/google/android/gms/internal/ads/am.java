// Stand-in for the ad SDK's logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class am {
    public static void b(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
