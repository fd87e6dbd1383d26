/*
 * Signs the user in with a Google account, turns it into a Firebase credential, and registers the
 * resulting user with the app server. The login button starts the sign-in intent with request code
 * 10, and onActivityResult passes the returned GoogleSignInAccount to firebaseAuthWithGoogle. Its
 * completion listener hands the Firebase user to saveUserAndJoin, which stores the user's ids and
 * calls sendJoinRequest. sendJoinRequest posts the data, waits for the reply and lets
 * handleServerResponse choose the next screen. onStart runs the same saveUserAndJoin path for a
 * user FirebaseAuth already holds.
 */
package com.quanerio.iclip.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import c.c.b.a.g.h;

import app.prefs.PrefsStore;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.f;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.p;
import com.google.firebase.auth.u;
import com.quanerio.iclip.R;
import com.quanerio.iclip.util.AppUtils;
import com.quanerio.iclip.util.DeviceInfo;
import com.quanerio.iclip.util.HttpPostThread;
import com.quanerio.iclip.util.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleJoinActivity extends RewardActivity implements f.c_2 {

    private com.google.android.gms.auth.api.signin.c_2 googleSignInClient;
    private FirebaseAuth firebaseAuth;
    /**
     * Its text is sent as pm_id with every join request, and it may still be empty when onStart
     * sends one.
     */
    private EditText pmIdInput;


    /**
     * The body is empty, so any connection result delivered to this callback is ignored.
     */
    @Override
    public void a(c.c.b.a.c.b_2 connectionResult) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 10, the one the login button uses, is handled here.
        if (requestCode == 10) {
            com.google.android.gms.auth.api.signin.d result = c.c.b.a.a.a.a_2.f.a(data);
            // The account from result.a() goes on to Firebase only when result.b() is true;
            // otherwise the screen simply stays.
            if (result.b()) {
                GoogleSignInAccount account = result.a();
                firebaseAuthWithGoogle(account);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_googlejoin);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        pmIdInput = (EditText) findViewById(R.id.et_pm_id);

        GoogleSignInOptions.a_2 builder = new GoogleSignInOptions.a_2(GoogleSignInOptions.p);
        builder.a(getString(R.string.default_web_client_id));
        builder.b();

        googleSignInClient = com.google.android.gms.auth.api.signin.a_2.a(this, builder.a());
        firebaseAuth = FirebaseAuth.getInstance();


        Button loginButton = findViewById(R.id.login_button);

        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent signInIntent = googleSignInClient.h();
                startActivityForResult(signInIntent, 10);
            }
        });
    }


    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {

        // The credential is built from account.s() with a null second argument, and the listener
        // below is bound to this activity.
        com.google.firebase.auth.b_2 credential = u.a(account.s(), null);
        firebaseAuth.a(credential).a(this, new c.c.b.a.g.c_2<com.google.firebase.auth.c_2>() {
            @Override
            public void a(h<com.google.firebase.auth.c_2> task) {
                if (task.e()) {
                    p user = firebaseAuth.a();
                    saveUserAndJoin(user, "join");
                } else {
                    // The null user passed next means saveUserAndJoin stores and sends nothing.
                    Toast.makeText(GoogleJoinActivity.this, "로그인에 실패했습니다.", Toast.LENGTH_SHORT).show();
                    saveUserAndJoin(null, "");
                }
            }
        });

    }

    /**
     * A null user is ignored. Otherwise user.m() and user.o() are saved to PrefsStore before the
     * request, so handleServerResponse can read the user id back.
     */
    private void saveUserAndJoin(p user, String joinType) {
        if (user != null) {
            PrefsStore.setUserId(this, user.m());
            PrefsStore.setUid(this, user.o());
            sendJoinRequest(user.m(), user.o(), joinType);
        }
    }

    /**
     * Codes 000 and 001 open the identification web page, 002 opens PIN setup and 100 opens the
     * main screen, each after ServerApi.requestIntro; finish then closes this screen. Any other
     * code shows the server message and returns before finish. A malformed body or a missing key
     * throws JSONException, which is only printed, and the user stays here.
     */
    private void handleServerResponse(String serverResponse) {
        try {
            final JSONObject jsonObj = new JSONObject(serverResponse);
            String result = jsonObj.getString("result");
            String message = jsonObj.getString("message");
            if (result.equals("000")) {
                ServerApi.requestIntro(this, PrefsStore.getUserId(this));
                AppUtils.startClearTopActivity(this, IdentificationWebviewActivity.class);
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

            } else if (result.equals("001")) {
                ServerApi.requestIntro(this, PrefsStore.getUserId(this));
                AppUtils.startClearTopActivity(this, IdentificationWebviewActivity.class);
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

            } else if (result.equals("002")) {
                ServerApi.requestIntro(this, PrefsStore.getUserId(this));
                AppUtils.startClearTopActivity(this, PinPwSetActivity.class);
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

            } else if (result.equals("100")) {
                ServerApi.requestIntro(this, PrefsStore.getUserId(this));
                AppUtils.startClearTopActivity(this, MainActivity.class);
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                return;
            }

            finish();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void sendJoinRequest(String userId, String uid, String joinType) {
        // If the package lookup throws, this stays 0 and app_version=0 is sent.
        int versionCode = 0;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String userModel = DeviceInfo.getDeviceModel(this);

        // deviceIds[0] holds the ad id that IntroActivity loads. For example, userid a, uid b,
        // model X and version 7 give "&adid=…&userid=a&uid=b&model=X&app_version=7".
        String postParam = "&adid=" + deviceIds[0] + "&userid=" + userId + "&uid=" + uid + "&model=" + userModel + "&app_version=" + versionCode;
        // Uri.encode keeps an & or = typed into pm_id from splitting into extra fields.
        postParam += "&pm_id=" + Uri.encode(pmIdInput.getText().toString());

        HttpPostThread httpPostThread = new HttpPostThread("https://service.example/app/google_join.php", postParam);
        httpPostThread.start();
        // blocks until the request thread has finished
        try {
            // join makes this method wait until the thread ends, so getResponse reads the finished
            // reply. An interruption is printed and the response is read anyway.
            httpPostThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = httpPostThread.getResponse();
        handleServerResponse(result);

    }


    @Override
    public void onStart() {
        super.onStart();
        // When a user is already signed in, the join request goes out at once with type login,
        // without the button.
        p currentUser = firebaseAuth.a();

        saveUserAndJoin(currentUser, "login");
    }


}
