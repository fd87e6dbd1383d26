// Stand-in for Firebase instance id: one random token, made once and kept for the process.
package com.google.firebase.iid;

import java.util.UUID;

import c.c.b.a.g.h;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    /**
     * New in each process; Firebase keeps this token across app restarts.
     */
    private static final String TOKEN = UUID.randomUUID().toString();

    public static FirebaseInstanceId i() {
        return INSTANCE;
    }

    public h<a_2> b() {
        return new h<>(new a_2(TOKEN));
    }
}
