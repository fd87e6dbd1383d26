/*
 * Collects a new six-digit PIN twice on a shuffled on-screen keypad and sends it to the server
 * when both entries match. Each digit press appends the button's visible text to inputPin, and
 * updatePinIndicators redraws the six dots from that length. At six digits, handlePinEntry either
 * stores the first entry and asks again, or compares it with the second. A match goes to
 * ServerApi.setPinPassword; a mismatch clears both entries and starts over. The same
 * keypadListener serves the digit, delete and reshuffle buttons, so all three share one inputPin.
 */
package com.quanerio.iclip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quanerio.iclip.R;
import com.quanerio.iclip.util.AppUtils;
import com.quanerio.iclip.util.ServerApi;

import java.util.Random;

public class PinPwSetActivity extends RewardActivity{

	
	private Button backButton, resetButton;
	private TextView titleText, descText;
	
	/**
	 * Slot i holds the digit shown on button "number"+(i+1), so after a shuffle the ten slots are
	 * a permutation of 0 to 9.
	 */
	private int[] pinDigits = new int[10]; // 숫자 버튼에 대한 PIN 배열
	
	/**
	 * Grows to at most six characters; the length check in the listener stops a seventh digit.
	 */
	private String inputPin = "";
	/**
	 * Empty until the first full entry; its length is what tells handlePinEntry whether a
	 * six-digit entry is the first or the confirmation.
	 */
	private String firstPin = "";
	private String confirmPin = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pin_pw);
	initViews();
	}
	
	
    // 숫자 버튼 클릭 해당 버튼의 텍스트 읽어서 현재 텍스트에 이어넣음 6자리 맞추면 핸들핀앤트리 실행
    public View.OnClickListener keypadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.number_back:
                    deleteDigit();
                    break;
                case R.id.number_re:
                    shuffleNumbers();
                    break;
                default:
                    if (inputPin.length() < 6) {
                    	// The clicked view's entry name is resolved back to an id and the button
                    	// is looked up again, so the digit comes from the button's current text. A
                    	// reshuffle therefore changes what each button enters.
                    	String idName = v.getResources().getResourceEntryName(v.getId());
                    	int buttonId = getResources().getIdentifier(idName, "id", getApplicationContext().getPackageName());
                    	 Button button = (Button) findViewById(buttonId);
                        String digit = button.getText().toString();
                        inputPin += digit;
                        updatePinIndicators();
                        // Only the sixth digit triggers handlePinEntry; shorter entries just
                        // redraw the dots.
                        if (inputPin.length() != 6) {
                            break;
                        }
                        handlePinEntry();
                    }
                    break;
            }
        }
    };
    
	
    // 앞에서 뽑은 숫자와 겹치지 않는 숫자를 무작위로 뽑아 숫자 버튼에 배치함. 핀번호 앞에 보이는 숫자버튼의 값이 바뀜.
    private void shuffleNumbers() {
        Random rand = new Random();
        for (int i = 0; i < 10; i++) {
            // Rejection sampling: a digit already in slots 0..i-1 is thrown away and i is
            // decremented, so the loop's i++ retries the same slot. Late slots can take many
            // draws; the last slot accepts only the one digit still unused.
            int newDigit = rand.nextInt(10);
            boolean isDuplicate = false;

            for (int j = 0; j < i; j++) {
                if (newDigit == pinDigits[j]) {
                    isDuplicate = true;
                    i--;
                    break;
                }
            }

            if (!isDuplicate) {
                String idName = "number" + (i + 1);
                int buttonId = getResources().getIdentifier(idName, "id", getPackageName());
                Button button = (Button) findViewById(buttonId);
                pinDigits[i] = newDigit;
                bindNumberButton(button, buttonId, i);
            }
        }
    }

    // 숫자 버튼에 PIN 바인딩
    private void bindNumberButton(Button button, int buttonId, int index) {
    	// Looks the button up again by id and ignores the passed Button. It re-attaches the
    	// listener on every shuffle and shows the digit just stored for that slot.
    	Button numberButton = (Button) findViewById(buttonId);
        numberButton.setOnClickListener(keypadListener);
        numberButton.setText(String.valueOf(pinDigits[index]));
    }
    
    private void initViews(){
    	// Runs after setContentView, which it needs because it looks up the ten number buttons by
    	// id.
    	shuffleNumbers();
    	titleText = findViewById(R.id.tv_pin_info);
    	descText = findViewById(R.id.tv_pin_info_desc);
    	titleText.setText("PIN번호 입력");
    	descText.setText("결제와 인증에 사용할 PIN번호를 입력해주세요");
    	backButton = findViewById(R.id.number_back);
    	backButton.setOnClickListener(keypadListener);
    	resetButton = findViewById(R.id.number_re);
    	resetButton.setOnClickListener(keypadListener);
    }
    
    // 현제 입력된 핀번호 뒤에서 1자리 삭제하는 메소드
    private void deleteDigit() {
        // Deleting with no digits entered does nothing.
        if (inputPin.length() >= 1) {
            inputPin = inputPin.substring(0, inputPin.length() - 1);
            updatePinIndicators();
        }
    }

    
    
    // 입력된 자릿수만큼 핀번호 표시 이미지를 켜고 나머지는 비움
    private void updatePinIndicators() {
        
        // Dots 1..length are turned on and the rest are masked. For example, with three digits,
        // ibtn_pin_pw_1 to _3 are on and _4 to _6 are masked.
        for (int i = 1; i <= inputPin.length(); i++) {
            String idName = "ibtn_pin_pw_" + i;
            int pwIdImg = getResources().getIdentifier(idName, "id", getPackageName());
            ImageButton pwImg = (ImageButton) findViewById(pwIdImg);
            pwImg.setImageResource(R.drawable.icon_pin_pw_on);
            
        }
        
        for (int i = inputPin.length()+1; i <= 6; i++) {
            String idName = "ibtn_pin_pw_" + i;
            int pwIdImg = getResources().getIdentifier(idName, "id", getPackageName());
            ImageButton pwImg = (ImageButton) findViewById(pwIdImg);
            pwImg.setImageResource(R.drawable.icon_pin_pw_mask_bg);
            
        }
    }

    
    // 6자리 채워진 핀번호를 첫 입력으로 저장하거나 확인 입력과 비교하는 메소드
    private void handlePinEntry() {
        if (firstPin.length() < 6) {
        	titleText.setText("PIN번호 다시입력");
        	descText.setText("PIN번호를 다시 한번 입력해주세요");
            // The first entry is kept and the input is cleared, so the closing updatePinIndicators
            // empties all six dots for the confirmation.
            firstPin = inputPin;
            inputPin = "";
        } else {
            confirmPin = inputPin;
            if (firstPin.equals(confirmPin)) {
            	AppUtils.sha256Hex(firstPin);
            	ServerApi.setPinPassword(this, userEmail, firstPin);
            	// Returns before updatePinIndicators, so on a match the six dots stay filled.
            	return;
            } else {
                Toast.makeText(getApplicationContext(), "비밀번호가 다릅니다.", Toast.LENGTH_SHORT).show();
                titleText.setText("PIN번호 입력");
            	descText.setText("결제와 인증에 사용할 PIN번호를 입력해주세요");
                // All three PIN fields are cleared, so the next six digits count as a first entry
                // again.
                firstPin = "";
                inputPin = "";
                confirmPin = "";
            }
        }
        updatePinIndicators();
    }
    
    

}
