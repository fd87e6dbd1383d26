// Stand-in for the ad SDK's rewarded video listener: a(reward) rewarded, V() closed.
package com.google.android.gms.ads.t;

public interface d {
    void a(b_2 reward);

    void V();

    void X();

    void Y();

    void c0();

    void i();

    void j();

    void c(int error);
}
