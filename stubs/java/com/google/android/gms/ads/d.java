// Stand-in for the ad SDK's ad request (d) and its builder (d.a_2); a() returns the request itself.
package com.google.android.gms.ads;

public class d {
    public d a() {
        return this;
    }

    public static class a_2 {
        private final d request = new d();

        public a_2 b(String device) {
            return this;
        }

        public d a() {
            return request;
        }
    }
}
