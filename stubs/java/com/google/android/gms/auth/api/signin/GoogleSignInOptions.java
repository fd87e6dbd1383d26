// Stand-in for Google sign-in options (p = default sign-in; a_2 = builder).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions p = new GoogleSignInOptions();

    public static class a_2 {
        public a_2(GoogleSignInOptions options) {
        }

        /**
         * Ignored here; Google sign-in requests an id token for this server client id.
         */
        public a_2 a(String serverClientId) {
            return this;
        }

        public a_2 b() {
            return this;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions();
        }
    }
}
