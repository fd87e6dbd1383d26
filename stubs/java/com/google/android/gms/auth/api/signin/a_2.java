// Stand-in for Google sign-in's entry point: gives a sign-in client.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public class a_2 {
    public static c_2 a(Activity activity, GoogleSignInOptions options) {
        return new c_2();
    }
}
