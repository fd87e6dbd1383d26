// Stand-in for the ad SDK's ad event listener (passed on, never called).
package com.google.android.gms.ads.t;

public interface a_2 {
}
