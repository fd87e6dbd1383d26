/*
 * Two static entry points that each fetch p82.b() and delegate to it; the listener overload passes
 * null for two middle arguments.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.p82;

public class i {
    public static com.google.android.gms.ads.t.c_2 a(Context context) {
        return p82.b().a(context);
    }

    public static void a(Context context, com.google.android.gms.ads.s.c_2 listener) {
        p82.b().a(context, null, null, listener);
    }
}
