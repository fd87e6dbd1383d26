// Stand-in for the ad SDK's advertising id client: each look-up gives a fresh random id.
package com.google.android.gms.ads.q;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

import c.c.b.a.c.g;
import c.c.b.a.c.h;

public class a_2 {
    public static a_3 a(Context context) throws IOException, g, h {
        return new a_3();
    }

    public static class a_3 {
        private final String id = UUID.randomUUID().toString();

        public String a() {
            return id;
        }
    }
}
