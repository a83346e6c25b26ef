package com.jalnoren.plugin.googleverify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.googleverify.R;
import com.jalnoren.utils.BBLogUtil;

import java.util.ArrayList;

/**
 * Verification screen
 * Shows a multiplication question with six answer options; the user has up to three attempts.
 */
public class VerifyActivity extends BaseAppActivity implements View.OnClickListener {
    final int optionCount  = 6;
    final int maxAttempts  = 3;
    final int startIndex   = 0;

    // Digit image resources
    final int[] digitImages = {
            R.mipmap.number_0,
            R.mipmap.number_1,
            R.mipmap.number_2,
            R.mipmap.number_3,
            R.mipmap.number_4,
            R.mipmap.number_5,
            R.mipmap.number_6,
            R.mipmap.number_7,
            R.mipmap.number_8,
            R.mipmap.number_9,
    };

    //传给谷歌验证的分类，1：家长专区
    int kind;
    //处于这里，用于区分谷歌验证的界面，是处在哪里的
    String place = "";

    // Prepare the question index data
    ArrayList<Integer> questionPool = new ArrayList<>();
    boolean answering = false;
    int     attemptCount = 0;
    Handler handler = new Handler();

    // Factors of the current question
    int factors[];
    // Values of the six answer options
    int options[];

    ImageView question1, question2;
    ImageView result1Tens, result1Ones;
    ImageView result2Tens, result2Ones;
    ImageView result3Tens, result3Ones;
    ImageView result4Tens, result4Ones;
    ImageView result5Tens, result5Ones;
    ImageView result6Tens, result6Ones;
    ImageView userResult1, userResult2;
    View      result1Layout, result2Layout;
    View      result3Layout, result4Layout;
    View      result5Layout, result6Layout;
    View closeButton;

    @Override
    protected void setScreenRotation() {
        // Intentionally does nothing
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.verify_activity_test, null);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        kind = 0;
        if (intent != null) {
            kind = intent.getIntExtra("kind", 0);
            place = intent.getStringExtra("place");
        }

        // Each index encodes a pair of factors (k, n) with 3 <= n <= k
        questionPool.clear();
        // The index is a triangular-number encoding: index = k*(k-1)/2 + n with 1 <= n <= k.
        // Indices 4..45 cover k from 3 to 9, giving products from 9 to 81, so every answer has at
        // most two digits.
        for (int index = 4; index <= 45; index++) {
            // Rounding sqrt(2*index) recovers the row k. For example, index 18 gives sqrt(36) = 6,
            // and 6 + 0.5 truncates to 6, so k = 6.
            int k = (int) (Math.sqrt(index * 2) + 0.5);
            int base = k * (k - 1) / 2;
            // Skipping n = 1 and n = 2 leaves 3 <= n <= k. That gives 1 + 2 + ... + 7 = 28
            // distinct questions, which is far more than the 3 attempts can use up.
            if (index != base + 1 && index != base + 2) {

                /// Save index in pool
                questionPool.add(index);
            }
        }

        // Reset status
        attemptCount = 0;
        // Clicks are accepted only while this is false. A delayed check that was still pending
        // would otherwise keep it true.
        answering = false;
    }

    @Override
    protected void initView() {
        super.initView();
        closeButton = findViewById(R.id.close);
        // This reads kind, so it must run after initData has set it. Only kind 1 changes the
        // title; every other value keeps the layout's text.
        setupTitle();
        //The two factors of the question
        question1 = (ImageView) findViewById(R.id.question_number1);
        question2 = (ImageView) findViewById(R.id.question_number2);
        //The tens and ones digits of the chosen answer
        userResult1 = (ImageView) findViewById(R.id.user_result1);
        userResult2 = (ImageView) findViewById(R.id.user_result2);
        //The six answer options, tens and ones digits
        result1Tens = (ImageView) findViewById(R.id.result1_number1);
        result1Ones = (ImageView) findViewById(R.id.result1_number2);
        result2Tens = (ImageView) findViewById(R.id.result2_number1);
        result2Ones = (ImageView) findViewById(R.id.result2_number2);
        result3Tens = (ImageView) findViewById(R.id.result3_number1);
        result3Ones = (ImageView) findViewById(R.id.result3_number2);
        result4Tens = (ImageView) findViewById(R.id.result4_number1);
        result4Ones = (ImageView) findViewById(R.id.result4_number2);
        result5Tens = (ImageView) findViewById(R.id.result5_number1);
        result5Ones = (ImageView) findViewById(R.id.result5_number2);
        result6Tens = (ImageView) findViewById(R.id.result6_number1);
        result6Ones = (ImageView) findViewById(R.id.result6_number2);
        result1Layout = findViewById(R.id.result1_layout);
        result2Layout = findViewById(R.id.result2_layout);
        result3Layout = findViewById(R.id.result3_layout);
        result4Layout = findViewById(R.id.result4_layout);
        result5Layout = findViewById(R.id.result5_layout);
        result6Layout = findViewById(R.id.result6_layout);

        // Set the color
        question1.setColorFilter(0xFF85564B);
        question2.setColorFilter(0xFF85564B);
        userResult1.setColorFilter(0xFFF75757);
        userResult2.setColorFilter(0xFFF75757);

        result1Layout.setOnClickListener(this);
        result2Layout.setOnClickListener(this);
        result3Layout.setOnClickListener(this);
        result4Layout.setOnClickListener(this);
        result5Layout.setOnClickListener(this);
        result6Layout.setOnClickListener(this);
        // Closing without answering reports result 0, the same result as running out of attempts.
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AiolosAnalytics.get().recordEvent("e837e2fa-177b-41a4-82cf-228b7de9b5de");
                setResult(0);
                finish();
            }

        });
    }

    /**
     * Sets up a new question round
     */
    private void prepareRound() {
        // In order to ensure that there will be no repeated questions, so the question take the non-repeated ones
        pickQuestion();

        // generate option
        generateOptions();

        // Displays the equation and options.
        renderNumbers();
    }

    /**
     * Select a question from the question pool
     */
    private void pickQuestion() {
        // If the pool is empty, the previous factors are kept, and the last question would be
        // shown again.
        if (questionPool.size() == 0) {
            return;
        }

        // The picked index is removed from the pool, so no question repeats within this screen.
        int rand = (int) (Math.random() * questionPool.size());
        int questionIndex = questionPool.get(rand);
        //Remove it so it is not asked again
        questionPool.remove(rand);

        //Generate questions according to questionPool
        int k = (int) (Math.sqrt(questionIndex * 2) + 0.5);
        int m = k;
        int n = questionIndex - (m * (m - 1) / 2);
        //Generate two data for this question, namely the two numbers to be multiplied
        int f = m;
        int s = n;

        //Determine whether to exchange the two numbers
        int change = (int) (Math.random() * 2);
        // This randomly swaps the factors, so the larger one is not always shown first.
        if (change == 0) {
            int temp = f;
            f = s;
            s = temp;
        }

        //The two numbers saved in this question to factors
        factors = new int[2];
        factors[0] = f;
        factors[1] = s;
        BBLogUtil.e("VerifyTestActivity", "questionIndex = " + questionIndex + ";" + f + "*" + s);
    }

    /**
     * Checks the chosen answer after a short delay
     *
     * @param result the answer the user picked
     */
    private void checkAnswer(int result) {
        // Lock input while checking
        answering = true;

        // The 300 ms delay keeps the chosen answer visible before the screen finishes or moves to
        // the next question. The answering flag blocks further clicks until this runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An attempt is counted only when the delayed check runs, not when the option is
                // clicked.
                attemptCount++;

                // Did you get the answer right?
                int realResult = factors[0] * factors[1];
                // A correct answer returns result 1. Result 0 means the user failed or closed the
                // screen.
                if (realResult == result) {
                    AiolosAnalytics.get().recordEvent("85ea702c-86e9-4418-95d6-857006125438", "正确");
                    setResult(1);
                    finish();
                } else {
                    AiolosAnalytics.get().recordEvent("85ea702c-86e9-4418-95d6-857006125438", "错误");
                    // Try up to 3 times
                    if (attemptCount >= maxAttempts) {
                        setResult(0);
                        finish();
                    }
                    // Redo
                    else {
                        prepareRound();
                    }
                }

                // Unlock input
                answering = false;
            }
        }, 300L);

    }

    /**
     * Shows the question and the corresponding 6 options.
     */
    private void renderNumbers() {
        // Question display
        if (factors != null && factors.length == 2) {
            // Both arrays must be filled before drawing. Each option is below 100, so option / 10
            // and option % 10 always index digitImages within 0..9.
            if (options != null && options.length == 6) {
                question1.setImageResource(digitImages[factors[0]]);
                question2.setImageResource(digitImages[factors[1]]);


                // Setting the selection box
                result1Tens.setImageResource(digitImages[options[0] / 10]);
                result1Ones.setImageResource(digitImages[options[0] % 10]);
                result2Tens.setImageResource(digitImages[options[1] / 10]);
                result2Ones.setImageResource(digitImages[options[1] % 10]);
                result3Tens.setImageResource(digitImages[options[2] / 10]);
                result3Ones.setImageResource(digitImages[options[2] % 10]);
                result4Tens.setImageResource(digitImages[options[3] / 10]);
                result4Ones.setImageResource(digitImages[options[3] % 10]);
                result5Tens.setImageResource(digitImages[options[4] / 10]);
                result5Ones.setImageResource(digitImages[options[4] % 10]);
                result6Tens.setImageResource(digitImages[options[5] / 10]);
                result6Ones.setImageResource(digitImages[options[5] % 10]);

                //Hide the user chooses the result display
                userResult1.setVisibility(View.GONE);
                // The chosen-answer digits stay hidden until showAnswer makes them visible.
                userResult2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Randomly generates 6 options: the product, the sum of the factors,
     * and four other values within 10 of the product (between 1 and 99).
     */
    private void generateOptions() {
        if (factors == null || factors.length != 2) {
            return;
        }

        // The array is allocated once and overwritten every round. onClick reads from it, so its
        // length must stay optionCount.
        if (options == null) {
            options = new int[optionCount];
        }

        int correctResult = factors[0] * factors[1];
        // The correct answer goes into one random slot out of the six.
        int correctPosition = (int) (Math.random() * optionCount);
        int temp = factors[0] + factors[1];
        // The sum distractor is drawn from the five remaining slots. Any draw at or past the
        // correct slot is shifted up by one, so the two slots never collide. For example, correct
        // slot 2 with a draw of 2 gives slot 3.
        int tempPosition = (int) (Math.random() * (optionCount - 1));

        if (tempPosition >= correctPosition) {
            tempPosition++;
        }

        // Make a random list
        ArrayList<Integer> randomList = new ArrayList<>();
        // The other distractors come from product ± 10, clamped to 1..99. The smallest product, 9,
        // gives the range 1..19, which still leaves more than the 4 values needed after excluding
        // the product and the sum.
        int minRandom = correctResult - 10;
        int maxRandom = correctResult + 10;
        if (minRandom < 1) {
            minRandom = 1;
        }
        if (maxRandom > 99) {
            maxRandom = 99;
        }
        for (int i = minRandom; i <= maxRandom; i++) {
            // The product and the sum are excluded here. The sum can never equal the product for
            // factors of 3 or more, so the six options are always distinct.
            if (i != correctResult && i != temp) {
                randomList.add(i);
            }
        }

        // Randomly get values from a random list
        for (int i = 0; i < optionCount; i++) {
            if (correctPosition == i) {
                options[i] = correctResult;
            } else if (tempPosition == i) {
                options[i] = temp;
            } else {
                int rand = (int) (Math.random() * randomList.size());
                options[i] = randomList.get(rand);
                // Each value is removed after it is taken, so no distractor appears twice.
                randomList.remove(rand);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Ignore clicks while an answer is being checked
        if (answering) {
            return;
        }

        // The layout ids map in order to option slots 0..5.
        if (view.getId() == R.id.result1_layout) {
            showAnswer(options[0]);
        } else if (view.getId() == R.id.result2_layout) {
            showAnswer(options[1]);
        } else if (view.getId() == R.id.result3_layout) {
            showAnswer(options[2]);
        } else if (view.getId() == R.id.result4_layout) {
            showAnswer(options[3]);
        } else if (view.getId() == R.id.result5_layout) {
            showAnswer(options[4]);
        } else if (view.getId() == R.id.result6_layout) {
            showAnswer(options[5]);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Start the question
        startGame();

        AiolosAnalytics.get().recordEvent("7c6b6e47-a27e-4f35-908e-5b3e5f9d546e");
    }

    /**
     * Starts the first round.
     */
    private void startGame() {
        prepareRound();
    }

    /**
     * Shows the result user selects.
     */
    private void showAnswer(int result) {
        // The result is always one of the options, which are below 100, so both digit indices stay
        // within 0..9.
        userResult1.setImageResource(digitImages[result / 10]);
        userResult2.setImageResource(digitImages[result % 10]);
        userResult1.setVisibility(View.VISIBLE);
        userResult2.setVisibility(View.VISIBLE);
        checkAnswer(result);
    }

    private void setupTitle() {
        if (kind != 0) {
            TextView title = (TextView) findViewById(R.id.title);
            if (kind == 1) {
                title.setText(R.string.verify_google_title_parent);
            }
        }
    }

}
