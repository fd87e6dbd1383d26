// Stand-in for Firebase auth: signing in with a credential makes its email the current user for the process.
package com.google.firebase.auth;

import c.c.b.a.g.h;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    /**
     * Memory only; Firebase keeps the signed-in user across app restarts.
     */
    private static p user;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public p a() {
        return user;
    }

    public h<c_2> a(b_2 credential) {
        user = new p(credential.email);
        return new h<>(new c_2());
    }
}
