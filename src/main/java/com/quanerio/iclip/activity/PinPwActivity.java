/*
 * Collects a six-digit PIN on a keypad whose digits are shuffled and then submits it with the
 * purchase or update details. onCreate reads the flag, coupon code, send number and coupon index
 * from the intent, and initViews labels buttons number1..number10 with a random order of 0–9. Each
 * digit tap appends that button's current label, refreshes the six indicator images and, at six
 * digits, calls ServerApi.confirmPinPassword. The reset key reshuffles without clearing the digits
 * typed so far, and the back key removes the last one.
 */
package com.quanerio.iclip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quanerio.iclip.R;
import com.quanerio.iclip.util.AppUtils;
import com.quanerio.iclip.util.ServerApi;

import java.util.Random;

public class PinPwActivity extends RewardActivity {

    /**
     * Holds a permutation of 0–9; slot j labels the button named "number" + (j + 1).
     */
    private int[] shuffledDigits = new int[10];
    private Button resetButton, backButton;
    private TextView infoView, infoDescView;
    private String pin = "";
    private String flag = "", couponCode="", sendNumber="",couponIdx="";

    /**
     * Draws random digits and retries a slot whenever the digit already sits in an earlier slot.
     * For example, with slots holding [3, 7], drawing 7 sets j back by one, so the loop redraws
     * the same slot. isUnique is reset to true by each non-matching comparison, so it only stays
     * false after a match.
     */
    private void shuffleNumberButtons() {
        Random random = new Random();

        boolean isUnique = true;
        for (int j = 0; j < shuffledDigits.length; j++){

            int randomValue = random.nextInt(10);
            // 이미 배치된 숫자가 나오면 같은 자리를 다시 뽑는다
            if(j > 0){
                for(int i = 0; i < j; i++){
                    if(randomValue == shuffledDigits[i]){
                        j--;
                        isUnique = false;
                        break;
                    }else{
                        isUnique = true;
                    }
                }
            }

            if(isUnique){
                String buttonId = "number" + (j + 1);
                // Resolves the button id from its name at runtime, so the layout must define
                // number1 through number10.
                int buttonIdValue = getResources().getIdentifier(buttonId, "id", getPackageName());
                Button btn = findViewById(buttonIdValue);
                shuffledDigits[j] = randomValue;
                bindNumberButton(btn, buttonIdValue, j);
            }
        }
    }

    private void bindNumberButton(Button numberButton, int buttonId, int position) {
        Button btn = findViewById(buttonId);
        btn.setOnClickListener(keypadListener);
        // The button's text is its digit, and the keypad listener reads that text back instead of
        // a stored value.
        btn.setText(shuffledDigits[position] + "");
    }

    private void initViews() {
        shuffleNumberButtons();
        infoView = (TextView)findViewById(R.id.tv_pin_info);
        infoDescView = (TextView)findViewById(R.id.tv_pin_info_desc);
        infoView.setText("PIN번호 입력");

        // flag comes from the intent and must be non-null here; "update" asks for the current PIN.
        if(flag.equals("update")){
            infoDescView.setText("지금 사용하는 PIN번호를 입력해주세요");
        } else{
            infoDescView.setText("결제와 인증에 사용되는 PIN번호를 입력해주세요");
        }

        backButton = (Button) findViewById(R.id.number_back);
        backButton.setOnClickListener(keypadListener);
        resetButton = (Button) findViewById(R.id.number_re);
        resetButton.setOnClickListener(keypadListener);
    }

    // 숫자 하나 삭제
    private void deleteDigit() {
        if(pin.length() >= 1){
            pin = pin.substring(0, pin.length()-1);
            updatePinIndicators();
        }
    }

    /**
     * Lights the first pin.length() indicators and masks the rest up to 6. For example, "123"
     * lights ibtn_pin_pw_1 to _3 and masks _4 to _6.
     */
    private void updatePinIndicators(){
        for(int i = 1; i <= pin.length(); i++){
            String idName = "ibtn_pin_pw_" + (i);
            int pinImageId = getResources().getIdentifier(idName, "id", getPackageName());
            ImageButton imgButton = findViewById(pinImageId);
            imgButton.setImageResource(R.drawable.icon_pin_pw_on);
        }

        for(int j = pin.length()+1; j <= 6; j++){
            String idName = "ibtn_pin_pw_" + (j);
            int pinImageId = getResources().getIdentifier(idName, "id", getPackageName());
            ImageButton imgButton = findViewById(pinImageId);
            imgButton.setImageResource(R.drawable.icon_pin_pw_mask_bg);
        }
    }

    private void submitPin() {
        AppUtils.sha256Hex(pin);
        // Sends userEmail, the entered PIN and the intent extras; with the "buy" flag, these are
        // the coupon and phone values from the info screen.
        ServerApi.confirmPinPassword(this, userEmail, pin, flag,couponCode, sendNumber, couponIdx);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_pw);
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        couponCode = intent.getStringExtra("mcoupon_code");
        sendNumber = intent.getStringExtra("send_number");
        couponIdx = intent.getStringExtra("mcoupon_idx");
        initViews();
    }

    public View.OnClickListener keypadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.number_re:
                    // Reshuffling keeps pin intact, so digits entered before a reset still count.
                    shuffleNumberButtons();
                    break;
                case R.id.number_back:
                    deleteDigit();
                    break;
                default:
                    // Any other registered button is treated as a digit key. Input is capped at
                    // six digits, and submission happens exactly when the sixth digit arrives.
                    if (pin.length() < 6) {

                        // Looking the view up again by its resource entry name yields the same
                        // button, so its current shuffled label is what gets appended.
                        String idName = v.getResources().getResourceEntryName(v.getId());

                        int keypadButton = getResources().getIdentifier(idName, "id", getApplicationContext().getPackageName());
                        Button btn = findViewById(keypadButton);
                        String btnNumber = btn.getText().toString();

                        pin += btnNumber;

                        updatePinIndicators();
                        if (pin.length() == 6) {
                            submitPin();
                        }

                    }
            }
        }
    };
}
