// Stand-in for the ad SDK's ad request (d) and its builder (d.a_2); a() returns the request itself.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class d {
    final List<String> testDevices = new ArrayList<>();

    public d a() {
        return this;
    }

    public static class a_2 {
        private final d request = new d();

        public a_2 b(String device) {
            request.testDevices.add(device);
            return this;
        }

        public d a() {
            return request;
        }
    }
}
