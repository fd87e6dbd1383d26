// Stand-in for the ad SDK's internal click listener.
package com.google.android.gms.internal.ads;

public interface d52 {
}
