// Stand-in for a Firebase user: m() is the email, o() a uid derived from it.
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class p {
    private final String email;

    p(String email) {
        this.email = email;
    }

    public String m() {
        return email;
    }

    public String o() {
        // The same email always gives the same uid; Firebase's servers assign uids instead.
        return UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
