package com.dranerel.basemode.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.mirenor.mclibrary.app.ApplicationUtils;
import com.dranerel.basemode.R;
import com.dranerel.basemode.utils.span.SpannableStringUtils;

public class CountdownTimerUtils extends CountDownTimer {
    private int mType = -1;
    private TextView mTextView;

    /**
     * @param textView          The TextView
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountdownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    /**
     * Shows whole seconds left, e.g. 59800 ms gives "59S后重试". The view stays unclickable during
     * the countdown.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        mTextView.setText((millisUntilFinished / 1000) + "S后重试");
        // mType is never changed here, so the color_999999 span always applies.
        if (-1 == mType) {
            mTextView.setText(
                    SpannableStringUtils.getBuilder(mTextView.getText())
                            .setForegroundColor(ApplicationUtils.getContext().getResources().getColor(R.color.color_999999)).create()
            );
        }
    }

    /**
     * Restores the label and re-enables clicking. The colour is set on the view because the new
     * text carries no span.
     */
    @Override
    public void onFinish() {
        mTextView.setText("发送验证码");
        mTextView.setClickable(true);
        if (-1 == mType) {
            mTextView.setTextColor(
                    ApplicationUtils.getContext().getResources().getColor(R.color.color_ff6501)
            );
        }
    }
}
