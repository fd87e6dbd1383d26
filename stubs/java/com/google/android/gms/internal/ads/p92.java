// Stand-in for the ad SDK's video lifecycle callbacks wrapper.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.m;

public class p92 {
    public p92(m.a_2 callbacks) {
    }
}
