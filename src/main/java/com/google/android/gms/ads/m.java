/*
 * Links a video controller, d82, with an a_2 callbacks object, whose methods do nothing by
 * default, under one lock. Whichever of the two is set second, the callbacks reach the controller
 * wrapped in p92, so the two setters work in either order.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.common.internal.u;
import com.google.android.gms.internal.ads.am;
import com.google.android.gms.internal.ads.d82;
import com.google.android.gms.internal.ads.p92;

public final class m {
    private d82 b;
    private a_2 c;
    /**
     * Guards b and c; the getter also takes this lock so that it sees the latest controller.
     */
    private final Object a = new Object();

    public static class a_2 {
        public void a() {
        }

        public void a(boolean z) {
        }

        public void b() {
        }

        public void c() {
        }

        public void d() {
        }
    }

    public final d82 a() {
        d82 current;
        synchronized (this.a) {
            current = this.b;
        }
        return current;
    }

    public final void a(a_2 callbacks) {
        u.a(callbacks, "VideoLifecycleCallbacks may not be null.");
        synchronized (this.a) {
            this.c = callbacks;
            if (this.b != null) {
                try {
                    this.b.a(new p92(callbacks));
                } catch (RemoteException e) {
                    am.b("Unable to call setVideoLifecycleCallbacks on video controller.", e);
                }
            }
        }
    }

    public final void a(d82 controller) {
        synchronized (this.a) {
            this.b = controller;
            if (this.c != null) {
                // Re-enters the lock already held, which Java monitors allow.
                a(this.c);
            }
        }
    }
}
