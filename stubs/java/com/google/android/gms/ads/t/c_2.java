// Stand-in for the ad SDK's rewarded video ad: loads at once; showing it rewards then closes.
package com.google.android.gms.ads.t;

import android.content.Context;

public class c_2 {
    private d listener;
    private boolean loaded;

    public void a(d l) {
        listener = l;
    }

    public void a(String adUnitId, com.google.android.gms.ads.d request) {
        loaded = true;
    }

    public boolean O() {
        return loaded;
    }

    public void s() {
        if (loaded) {
            loaded = false;
            listener.a(new b_2());
            listener.V();
        }
    }

    public void a(Context context) {
    }

    public void b(Context context) {
    }
}
