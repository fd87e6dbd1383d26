package com.quanerio.iclip.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Activity에서 두번 누른경우 종료 처리하기 위한 홀퍼클레스
 */
public class DoubleBackExitHelper {
    private Activity activity;
    private long lastBackTime = 0; //마지막 BACK 키 눌린 시간 정보
    private Toast exitToast;

    public DoubleBackExitHelper(Activity a) {
        activity = a;
    }

    /**
     * A press more than 2000 ms after the last counted one shows the toast and restarts the
     * window. A press within 2000 ms finishes the activity without updating the timestamp.
     */
    public void onBackPressed() {
        //이전에 BACK키를 눌렀던 시간에 2초를 더해 현재시간과 비교후
        //2초가 지났으면 토스트를 출력하고 시간을 다시 측정함
        if (System.currentTimeMillis() > lastBackTime + 2000) {
            lastBackTime = System.currentTimeMillis();
            showExitToast();
            return;
        }
        //현재시간이 다시 시간을 잰 시간보다 2초보다 작으면 종료시킴
        if (System.currentTimeMillis() <= lastBackTime + 2000) {
            activity.finish();
            // showExitToast ran on the earlier press, so exitToast is set here.
            exitToast.cancel();
        }
    }

    public void showExitToast() {
        exitToast = Toast.makeText(activity, "'뒤로'버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT);
        exitToast.show();
    }

}
