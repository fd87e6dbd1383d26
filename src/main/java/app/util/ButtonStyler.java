/*
 * Styles a number button by playing the alpha animation, setting a background by which block of 15
 * its number falls in, and making its text white.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.quanerio.iclip.R;

public class ButtonStyler {

    public static void styleButton(Button button, int buttonNumber, Context context) {

        Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.alpha);
        button.startAnimation(alphaAnimation);

        // Odd groups of 15 (groups 1 to 11) get the alternate background
        switch (buttonNumber / 15) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
            case 11:
                button.setBackgroundResource(R.drawable.number_back2);
                break;
            // Even blocks, blocks of 12 and up, and all negatives land here: 31/15 = 2 and 180/15
            // = 12 give number_back1, while 47/15 = 3 gives number_back2.
            default:
                button.setBackgroundResource(R.drawable.number_back1);
                break;
        }

        button.setTextColor(Color.parseColor("#ffffff"));
    }


}
