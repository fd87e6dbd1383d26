// Stand-in for the ad SDK's reward item.
package com.google.android.gms.ads.t;

public class b_2 {
}
