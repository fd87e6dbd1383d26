// Stand-in for a signed-in Google account; its id token is the account's email.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    public GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String s() {
        return email;
    }
}
