// Stand-in for the ad SDK's mobile ads engine: makes rewarded video ads and reports initialization.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.s.b_2;
import com.google.android.gms.ads.s.c_2;

public class p82 {
    private static final p82 INSTANCE = new p82();

    public static p82 b() {
        return INSTANCE;
    }

    public com.google.android.gms.ads.t.c_2 a(Context context) {
        return new com.google.android.gms.ads.t.c_2();
    }

    public void a(Context context, String appId, Object settings, c_2 listener) {
        listener.a(new b_2());
    }
}
