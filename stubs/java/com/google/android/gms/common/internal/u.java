// Stand-in for play services' precondition checks.
package com.google.android.gms.common.internal;

public class u {
    public static <T> T a(T ref, Object message) {
        if (ref == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return ref;
    }
}
