// Stand-in for a Firebase auth credential; holds the Google account's email (the stand-in id token).
package com.google.firebase.auth;

public class b_2 {
    /**
     * Only an email; Firebase credentials also name their provider.
     */
    final String email;

    b_2(String email) {
        this.email = email;
    }
}
