/*
 * Plays a timed game on a 5 by 5 grid: the player taps numbers in ascending order, and each
 * correct tap relabels that button with the next number above the current maximum, so the board
 * always holds 25 consecutive targets. Setup flows from onCreate through bindViews and resetGame
 * into shuffleNumbers, which assigns a random permutation of 1 to 25, and then startRound.
 * startRound runs a background countdown thread that, when it reaches zero, starts a second timer
 * thread. The threads and the click listener share playing, penalty and the counters, and every
 * view update is posted through uiHandler to the main thread. When time runs out the score is
 * submitted and the finish layout appears.
 */
package com.quanerio.iclip.activity;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.util.ButtonStyler;
import com.quanerio.iclip.R;
import com.quanerio.iclip.util.ServerApi;

import java.util.HashMap;
import java.util.Random;

/**
 * 숫자 게임. 화면 초기화 및 클릭시의 동작
 */
public class GameNumberPlayActivity extends RewardActivity
{

    private Button          numberButton1, numberButton2, numberButton3, numberButton4, numberButton5;
    private Button          numberButton6, numberButton7, numberButton8, numberButton9, numberButton10;
    private Button          numberButton11, numberButton12, numberButton13, numberButton14, numberButton15;
    private Button          numberButton16, numberButton17, numberButton18, numberButton19, numberButton20;
    private Button          numberButton21, numberButton22, numberButton23, numberButton24, numberButton25;
    private Button          finishButton;
    private Toast           toast;
    private LinearLayout    stopLayout, countLayout, finishLayout;
    private long            mBackTime = 0;
    private SoundPool       soundPool;
    private int             effectSoundId, wrongSoundId;
    /**
     * Holds the shuffled labels by grid position, index 0 belonging to the view number1.
     */
    private int[]           numberValues = new int[25];
    /**
     * Maps each label currently on the board to its button; the click handler relies on this to
     * find the button for a value and relabel it.
     */
    HashMap<Integer, Button> buttonsByNumber;
    /**
     * Indexed by grid position, index 0 holding number1; the click handler finds the tapped button
     * here from the digits in its resource name.
     */
    private Button[]        numberButtons = new Button[25];
    private int             score = 0;
    /**
     * scoreStep is how far targetNumber and highestNumber move per correct tap and how many
     * buttons are relabelled; at 1 each tap relabels only the tapped button.
     */
    private int             scoreStep = 1, highestNumber, targetNumber, timeLeft;
    private TextView        scoreText, timerText;
    private boolean         playing = false, penalty = false;
    private Handler         uiHandler = new Handler();
    private ProgressBar     timeProgress;
    /**
     * timeProgressValue counts down from 89 by timeProgressStep on each 350 ms timer tick and
     * doubles as the progress bar value.
     */
    private int             timeProgressValue = 0, timeProgressStep = 1;
    private TextView        countText, finishScoreText;
    /**
     * Set to 5 by startRound; the countdown thread steps it down once every 500 ms.
     */
    private int             countdownValue = 4;

    private void setScore(int value)
    {
        score = value;
        scoreText.setText(String.valueOf(value));
    }

    // 생성된 숫자들을 눌렀을때 틀렸을때와 맞을때에 대한 처리
    public View.OnClickListener numberClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            if (v.getId() == R.id.btn_finish) {
                finish();
                return;
            }
            String buttonName = v.getResources().getResourceEntryName(v.getId());
            // Depends on the grid views being named number1 to number25; a view named differently
            // would fail here or index outside numberButtons.
            int idx = Integer.parseInt(buttonName.replace("number", ""));
            Button btn = numberButtons[idx - 1];
            int num = Integer.parseInt(btn.getText().toString());
            if (num == targetNumber) {
                if (penalty || !playing) return;
                // The score is the last correct value tapped, not a count of taps; tapping 1
                // through 7 in order gives a score of 7.
                setScore(targetNumber);
                soundPool.play(effectSoundId, 1, 1, 1, 0, 1f);
                highestNumber += scoreStep;
                targetNumber += scoreStep;
                // With scoreStep 1 and target 1: highestNumber becomes 26 and targetNumber 2, and
                // the button showing 1 is restyled, relabelled 26 and stored under key 26, so the
                // grid now holds 2 to 26.
                for (int i = 0; i < scoreStep; ++i) {
                    ButtonStyler.styleButton(buttonsByNumber.get(num - i), highestNumber - i, GameNumberPlayActivity.this);
                    buttonsByNumber.get(num - i).setText("" + (highestNumber - i));
                    buttonsByNumber.put(highestNumber - i, buttonsByNumber.get(num - i));
                }
                ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
            }
            else {
                if (penalty || !playing) return;
                // A wrong tap shows the stop layout and sets penalty, blocking all taps until the
                // delayed message clears it 500 ms later.
                stopLayout.setVisibility(View.VISIBLE);
                penalty = true;
                soundPool.play(wrongSoundId, 1, 1, 1, 0, 1f);
                // The Handler is created in onClick, so it belongs to the main thread and the
                // clearing runs there.
                Handler close = new Handler() {
                    @Override
                    public void handleMessage(Message msg)
                    {
                        stopLayout.setVisibility(View.GONE);
                        penalty = false;
                    }
                };
                close.sendEmptyMessageDelayed(0, 500);
                ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
            }
        }
    };

    /**
     * Sets up a round and starts the countdown thread, which then starts the timer; the timer must
     * not run before the countdown ends, because playing stays false until then.
     */
    private void startRound(int startValue)
    {
        targetNumber = startValue;
        highestNumber = 25;
        scoreText.setText("0");
        timeLeft = 30;
        timerText.setText(String.valueOf(timeLeft));
        countLayout.setVisibility(View.VISIBLE);
        countdownValue = 5;
        // From 89, the value reaches a multiple of 3 thirty times (87, 84 and so on down to 0), so
        // timeLeft falls from 30 to exactly 0; at 350 ms per tick the round lasts about 31
        // seconds.
        timeProgressValue = 89;
        timeProgress.setProgress(timeProgressValue);
        timerText.setTextColor(Color.parseColor("#ffffff"));

        final Thread timer = new Thread(new Runnable() {
            @Override
            public void run()
            {
                // isFinishing stops the loop once the activity is closing, so an early exit ends
                // the round without submitting a score.
                while (timeProgressValue > 0 && !isFinishing()) {
                    timeProgressValue -= timeProgressStep;
                    if (timeProgressValue % 3 == 0) {
                        timeLeft -= timeProgressStep;
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run()
                            {
                                // The timer text turns red once fewer than 10 seconds are left.
                                if (timeLeft < 10) timerText.setTextColor(Color.parseColor("#ef3d5a"));
                                timerText.setText(String.valueOf(timeLeft));
                            }
                        });
                    }
                    // On the tick that reaches 0, the game ends on the main thread: taps stop, the
                    // final score is shown and submitted, and fullBanner.b() is called when
                    // nextInt(3) returns 1 or 2, two times in three.
                    if (timeProgressValue <= 0) {
                        Thread.interrupted();
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run()
                            {
                                if (isFinishing()) return;
                                playing = false;
                                finishLayout.setVisibility(View.VISIBLE);
                                finishScoreText.setText(String.valueOf(score));
                                ServerApi.submitGameScore(getApplication(), String.valueOf(score));
                                if (new Random().nextInt(3) > 0) {
                                    fullBanner.b();
                                }
                            }
                        });
                    }
                    // Each tick posts a progress update because ProgressBar may only be touched on
                    // the main thread.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run()
                        {
                            timeProgress.setProgress(timeProgressValue);
                        }
                    });
                    try {
                        Thread.sleep(350);
                    } catch (InterruptedException ex) {
                    }
                }
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run()
            {
                // From 5, ticks yield 4, 3, 2 and 1, shown as 3, 2, 1 and GO, then 0, which hides
                // the countdown layout, sets playing and starts the timer thread.
                while (countdownValue > 0 && !isFinishing()) {
                    countdownValue--;
                    if (countdownValue <= 0) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run()
                            {
                                countLayout.setVisibility(View.GONE);
                                playing = true;
                            }
                        });
                        Thread.interrupted();
                        timer.start();
                    }
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run()
                        {
                            if (countdownValue == 4) {
                                countText.setTextColor(Color.parseColor("#9b59b6"));
                                countText.setText("3");
                            }
                            else if (countdownValue == 3) {
                                countText.setTextColor(Color.parseColor("#4eb9f3"));
                                countText.setText("2");
                            }
                            else if (countdownValue == 2) {
                                countText.setTextColor(Color.parseColor("#ffca05"));
                                countText.setText("1");
                            }
                            else if (countdownValue == 1) {
                                countText.setTextColor(Color.parseColor("#ef3d5a"));
                                countText.setText("GO");
                            }
                        }
                    });
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                    }
                }
            }
        }).start();
    }

    /**
     * Clears the label map before shuffling because bindNumberButton fills it again from the new
     * values.
     */
    private void resetGame()
    {
        buttonsByNumber.clear();
        shuffleNumbers();
        score = 0;
        // scoreStep is 1, so the round starts with target 1.
        startRound(scoreStep);
    }

    /**
     * Also the only place the sound pool and label map are created, so resetGame must not run
     * before this point.
     */
    private void bindViews() {
        highestNumber = 25;
        targetNumber = 1;
        timeProgress = (ProgressBar) findViewById(R.id.pro_time);
        stopLayout = (LinearLayout) findViewById(R.id.stop_back);
        countLayout = (LinearLayout) findViewById(R.id.count_back);
        finishLayout = (LinearLayout) findViewById(R.id.finish_back);
        countText = (TextView) findViewById(R.id.count_txt);
        scoreText = (TextView) findViewById(R.id.mScoreTxt);
        timerText = (TextView) findViewById(R.id.mTimeTxt);
        finishScoreText = (TextView) findViewById(R.id.finish_score_txt);

        finishButton = (Button) findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(numberClickListener);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        buttonsByNumber = new HashMap<Integer, Button>();

        // One stream at most, so a new sound cuts off one still playing.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        effectSoundId = soundPool.load(getApplicationContext(), R.raw.effect, 1);
        wrongSoundId = soundPool.load(getApplicationContext(), R.raw.tiao, 1);

        resetGame();
    }

    /**
     * Rejection sampling: a drawn value already among the earlier slots sets isUnique false and
     * steps i back, so the same slot is drawn again until a new value appears; the result holds
     * each number from 1 to 25 once.
     */
    private void shuffleNumbers() {
        Random generator = new Random();
        boolean isUnique = true;
        for (int i = 0; i < 25; i++) {
            int value = generator.nextInt(25) + 1;
            if (i > 0) {
                for (int j = 0; j < i; j++) {
                    if (value == numberValues[j]) {
                        i--;
                        isUnique = false;
                        break;
                    }
                    else
                        isUnique = true;
                }
            }
            if (isUnique) numberValues[i] = value;
        }

        bindNumberButton(numberButton1, R.id.number1, 0);
        bindNumberButton(numberButton2, R.id.number2, 1);
        bindNumberButton(numberButton3, R.id.number3, 2);
        bindNumberButton(numberButton4, R.id.number4, 3);
        bindNumberButton(numberButton5, R.id.number5, 4);
        bindNumberButton(numberButton6, R.id.number6, 5);
        bindNumberButton(numberButton7, R.id.number7, 6);
        bindNumberButton(numberButton8, R.id.number8, 7);
        bindNumberButton(numberButton9, R.id.number9, 8);
        bindNumberButton(numberButton10, R.id.number10, 9);
        bindNumberButton(numberButton11, R.id.number11, 10);
        bindNumberButton(numberButton12, R.id.number12, 11);
        bindNumberButton(numberButton13, R.id.number13, 12);
        bindNumberButton(numberButton14, R.id.number14, 13);
        bindNumberButton(numberButton15, R.id.number15, 14);
        bindNumberButton(numberButton16, R.id.number16, 15);
        bindNumberButton(numberButton17, R.id.number17, 16);
        bindNumberButton(numberButton18, R.id.number18, 17);
        bindNumberButton(numberButton19, R.id.number19, 18);
        bindNumberButton(numberButton20, R.id.number20, 19);
        bindNumberButton(numberButton21, R.id.number21, 20);
        bindNumberButton(numberButton22, R.id.number22, 21);
        bindNumberButton(numberButton23, R.id.number23, 22);
        bindNumberButton(numberButton24, R.id.number24, 23);
        bindNumberButton(numberButton25, R.id.number25, 24);
    }

    /**
     * The button argument is overwritten straight away by findViewById, so the numberButtonN
     * fields passed in are never assigned; numberButtons and buttonsByNumber are what keep the
     * views.
     */
    public void bindNumberButton(Button button, int viewId, int idx)
    {
        button = (Button) findViewById(viewId);
        button.setOnClickListener(numberClickListener);
        button.setText("" + numberValues[idx]);
        ButtonStyler.styleButton(button, numberValues[idx], this);
        numberButtons[idx] = button;
        buttonsByNumber.put(numberValues[idx], button);
    }

    /**
     * Back is ignored while the countdown is on screen; otherwise the first press shows a hint and
     * a second press within 2000 ms closes the screen, so presses at 0 ms and 1500 ms exit, while
     * presses at 0 ms and 2500 ms only show the hint again.
     */
    @Override
    public void onBackPressed()
    {
        try {
            if (countLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            else {
                if (System.currentTimeMillis() > mBackTime + 2000) {
                    mBackTime = System.currentTimeMillis();
                    showBackHint();
                    return;
                }
                if (System.currentTimeMillis() <= mBackTime + 2000) {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_number_play);

        initFullBanner();

        bindViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the sound pool created in bindViews; the timer loops check isFinishing and stop
        // on their own.
        soundPool.release();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    public void showBackHint() {
        toast = Toast.makeText(this, "'뒤로'버튼을 한번 더 누르시면 홈으로 갑니다.", Toast.LENGTH_SHORT);
        toast.show();
    }
}
