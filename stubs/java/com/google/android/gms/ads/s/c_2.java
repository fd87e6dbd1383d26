// Stand-in for the ad SDK's initialization listener.
package com.google.android.gms.ads.s;

public interface c_2 {
    void a(b_2 status);
}
