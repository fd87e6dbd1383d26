/*
 * Thin final wrapper over a q82 created from the context in the constructor; every public method
 * forwards its call to that one instance and returns its Bundle where there is one.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.u;
import com.google.android.gms.internal.ads.d52;
import com.google.android.gms.internal.ads.q82;

public final class h {
    private final q82 a;

    public h(Context context) {
        this.a = new q82(context);
        u.a(context, "Context cannot be null");
    }

    public final void b() {
        this.a.b();
    }

    public final Bundle a() {
        return this.a.a();
    }

    /**
     * The listener always goes to the b_2 overload. A d52 is also passed as a d52, null clears
     * that slot, and any other type leaves it unchanged.
     */
    public final void a(b_2 listener) {
        this.a.a(listener);
        if (listener == null || !(listener instanceof d52)) {
            if (listener == null) {
                this.a.a((d52) null);
            }
            return;
        }
        this.a.a((d52) listener);
    }

    public final void a(d request) {
        // Forwards request.a() rather than the d itself.
        this.a.a(request.a());
    }

    public final void a(String value) {
        this.a.a(value);
    }

    public final void a(com.google.android.gms.ads.t.a_2 eventListener) {
        this.a.a(eventListener);
    }

    public final void a(boolean enabled) {
        this.a.a(enabled);
    }

    public final void b(boolean enabled) {
        this.a.b(true);
    }

    public final void a(com.google.android.gms.ads.t.d listener) {
        this.a.a(listener);
    }
}
