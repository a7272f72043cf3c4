/*
 * Shows a centred, fade-animated hint dialog whose title, message, phone text, second message and
 * button labels come from one of several constructors and are applied in onCreate. Each optional
 * text view is made visible and filled only when its string is non-empty, so the layout decides
 * how an unused slot looks. Taps on the two buttons and on the phone text all arrive at onClick.
 * There the buttons call the optional OnCheckedListener, the phone text tries to place a call, and
 * each of the three closes the dialog.
 */
package com.dranerel.basemode.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirenor.mclibrary.utils.PhoneNumberUtils;
import com.mirenor.mclibrary.utils.StringUtils;
import com.mirenor.mclibrary.views.MyToast;
import com.dranerel.basemode.R;

import java.util.List;

/**
 * description:公共弹窗
 */

public class PublicHintDialog extends Dialog implements View.OnClickListener {

    private String mTitle;
    private TextView tvTitle;
    private String mMessage;
    private TextView tvMessage;
    private String mMessage2;
    private String callPhone;
    private TextView tvCall;
    private TextView tvMessage2;
    private String leftBtnText;
    private String rightBtnText;
    private Button btnLeft;
    private Button btnRight;
    private Context context;
    private boolean isHideLeft;
    private OnCheckedListener mListener;
    private boolean isTitleLeft;

    /**
     * Minimal form: message only, with the layout's own button labels and both buttons shown.
     */
    public PublicHintDialog(Context context, String mMessage, OnCheckedListener mListener) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.mMessage = mMessage;
        this.mListener = mListener;
    }

    public PublicHintDialog(Context context, String mTitle, String mMessage, OnCheckedListener mListener) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.mTitle = mTitle;
        this.mMessage = mMessage;
        this.mListener = mListener;
    }

    public PublicHintDialog(Context context, String mTitle, String mMessage, String callPhone, String mMessage2, OnCheckedListener mListener) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.mTitle = mTitle;
        this.mMessage = mMessage;
        this.mMessage2 = mMessage2;
        this.callPhone = callPhone;
        this.mListener = mListener;
    }

    /**
     * Message-only dialog; passing true leaves the right button as the only choice.
     */
    public PublicHintDialog(Context context, String mMessage, boolean isHideLeft, OnCheckedListener mListener) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.mMessage = mMessage;
        this.isHideLeft = isHideLeft;
        this.mListener = mListener;
    }

    /**
     * Title-only dialog with no message; this is the one constructor that sets isTitleLeft, which
     * onCreate turns into left gravity with padding.
     */
    public PublicHintDialog(Context context, String mTitle,
                            boolean isHideLeft, boolean isTitleLeft,
                            OnCheckedListener mListener) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.mTitle = mTitle;
        this.isHideLeft = isHideLeft;
        this.mListener = mListener;
        this.isTitleLeft = isTitleLeft;
    }

    public PublicHintDialog(Context context, String mTitle, String mMessage, String callPhone,
                            String mMessage2, String leftBtnText, String rightBtnText, OnCheckedListener listener) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.mTitle = mTitle;
        this.mListener = listener;
        this.mMessage = mMessage;
        this.callPhone = callPhone;
        this.mMessage2 = mMessage2;
        this.leftBtnText = leftBtnText;
        this.rightBtnText = rightBtnText;

    }

    /**
     * Takes the button labels before the phone text, unlike the eight-argument constructor, and
     * sets no second message. These overloads differ only in how many Strings they take, so
     * argument order must be checked at each call site.
     */
    public PublicHintDialog(Context context, String mTitle, String mMessage, String leftBtnText, String rightBtnText, String callPhone, OnCheckedListener listener) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.mTitle = mTitle;
        this.mListener = listener;
        this.mMessage = mMessage;
        this.leftBtnText = leftBtnText;
        this.rightBtnText = rightBtnText;
        this.callPhone = callPhone;

    }

    public PublicHintDialog(Context context, String mMessage, String leftBtnText, String rightBtnText, OnCheckedListener listener) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.mListener = listener;
        this.mMessage = mMessage;
        this.leftBtnText = leftBtnText;
        this.rightBtnText = rightBtnText;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_public_hint);

        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.anim_fade);

        tvTitle = findViewById(R.id.tv_dialog_title);
        tvMessage = findViewById(R.id.tv_dialog_message);
        tvCall = findViewById(R.id.tv_dialog_call);
        tvMessage2 = findViewById(R.id.tv_dialog_content_2);
        btnLeft = findViewById(R.id.btn_dialog_left);
        btnRight = findViewById(R.id.btn_dialog_right);

        // TextUtils.isEmpty treats null and "" alike, and both skip these steps, so the view keeps
        // the visibility and text the layout gives it.
        if (!TextUtils.isEmpty(mMessage)) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(mMessage);
        }

        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(mTitle);
        }

        // Without a custom label the layout's button text stays; setLeftText can still change it
        // after creation.
        if (!TextUtils.isEmpty(leftBtnText)) {
            btnLeft.setText(leftBtnText);
        }

        // True hides the left button, leaving only the right one.
        if (isHideLeft) {
            btnLeft.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(rightBtnText)) {
            btnRight.setText(rightBtnText);
        }

        if (!TextUtils.isEmpty(callPhone)) {
            tvCall.setVisibility(View.VISIBLE);
            tvCall.setText(callPhone);
        }

        if (!TextUtils.isEmpty(mMessage2)) {
            tvMessage2.setVisibility(View.VISIBLE);
            tvMessage2.setText(mMessage2);
        }

        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        tvCall.setOnClickListener(this);

        // A left-aligned title gets a 40-pixel left padding; otherwise it is centred.
        if (isTitleLeft) {
            tvTitle.setGravity(Gravity.LEFT);
            tvTitle.setPadding(40, 0, 0, 0);
        } else {
            tvTitle.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onClick(View v) {
        // The three checks are separate ifs, but the ids differ, so at most one branch runs per
        // tap. The listener is called before dismiss, and a null listener just closes the dialog.
        if (v.getId() == R.id.btn_dialog_left) {
            if (null != mListener) {
                mListener.onLeftClick();
            }
            dismiss();
        }
        if (v.getId() == R.id.btn_dialog_right) {
            if (null != mListener) {
                mListener.onRightClick();
            }
            dismiss();
        }
        if (v.getId() == R.id.tv_dialog_call) {
            // The extracted list only decides whether to dial; callPhone receives the whole tvCall
            // text. A null or empty list shows a short toast saying the number is invalid, and the
            // dialog closes either way.
            List<String> number = StringUtils.getNumbers(StringUtils.getText(tvCall));
            if (null != number && !number.isEmpty()) {
                PhoneNumberUtils.callPhone(context, StringUtils.getText(tvCall));
            } else {
                MyToast.showShort(context, "电话号码无效");
            }
            dismiss();
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    public interface OnCheckedListener {
        void onLeftClick();
        void onRightClick();
    }

    /**
     * btnLeft is null until onCreate has run, so calling this before the dialog is created changes
     * nothing, and the text is not stored for later.
     */
    public void setLeftText(String text) {
        if (btnLeft != null) {
            btnLeft.setText(text);
        }

    }

    /**
     * Same rule as setLeftText: it only has an effect once onCreate has bound btnRight.
     */
    public void setRightText(String text) {
        if (btnRight != null) {
            btnRight.setText(text);
        }

    }
}
