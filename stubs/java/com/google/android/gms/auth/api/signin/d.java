// Stand-in for the Google sign-in result.
package com.google.android.gms.auth.api.signin;

public class d {
    private final GoogleSignInAccount account;

    public d(GoogleSignInAccount account) {
        this.account = account;
    }

    /**
     * True whenever an account exists; Google's result checks the sign-in status instead.
     */
    public boolean b() {
        return account != null;
    }

    public GoogleSignInAccount a() {
        return account;
    }
}
