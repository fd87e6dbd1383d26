// Stand-in for the play services API client (c_2 = connection-failed listener).
package com.google.android.gms.common.api;

public interface f {
    interface c_2 {
        void a(c.c.b.a.c.b_2 result);
    }
}
