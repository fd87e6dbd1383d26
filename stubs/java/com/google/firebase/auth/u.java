// Stand-in for Firebase's Google auth provider: makes a credential from a Google id token.
package com.google.firebase.auth;

public class u {
    public static b_2 a(String idToken, String accessToken) {
        // accessToken is ignored, and the id token is never checked as Firebase would check it at
        // sign-in.
        return new b_2(idToken);
    }
}
