// Stand-in for Google sign-in's result reader: the chosen account's name is its email.
package c.c.b.a.a.a.a_2;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.d;

public class f {
    public static d a(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        return new d(name == null ? null : new GoogleSignInAccount(name));
    }
}
