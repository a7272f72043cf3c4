/*
 * Collects a problem description and contact details and checks them before closing the screen.
 * The submit button runs submitFeedBack, which checks in order that the problem text is not blank,
 * that it is at most 500 characters, that the contact text is not blank, and that a network is
 * connected. The first failed check shows its toast and keeps the screen open. Passing all four
 * shows a success toast and finishes the activity.
 */
package com.dranerel.basemode.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.dranerel.basemode.R;
import com.dranerel.basemode.base.BaseActivity;
import com.dranerel.basemode.utils.ClickManager;
import com.dranerel.basemode.views.MachineUtils;

public class FeedbackActivity extends BaseActivity {

    private TextView barTitle;
    private EditText et_problem;
    private EditText et_contact_details;
    private String problemText;
    private String contactDetailsText;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .reset()
                .fullScreen(true)
                .init();
        // A second reset-and-init asks for dark status-bar icons.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
        et_problem = findViewById(R.id.et_problem);
        et_contact_details = findViewById(R.id.et_contact_details);
        barTitle = findViewById(R.id.public_bar_text);
    }

    @Override
    public void getData() {

    }

    @Override
    public void showDataView() {
        barTitle.setText("意见反馈");
        findViewById(R.id.btn_submit).setOnClickListener(v -> submitFeedBack());
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
    }

    private void submitFeedBack() {
        // Nothing happens when ClickManager.getInstance().canClick() returns false.
        if (ClickManager.getInstance().canClick()) {
            problemText = et_problem.getText().toString();
            contactDetailsText = et_contact_details.getText().toString();
            // Input of only spaces is rejected: "   " passes the isEmpty check but trims to empty,
            // so it shows plz_input_feedback.
            if (!TextUtils.isEmpty(problemText) && !TextUtils.isEmpty(problemText.trim())) {
                // The limit counts untrimmed characters, so leading and trailing spaces count
                // toward the 500.
                if (problemText.length() > 500) {
                    toastMsg(getString(R.string.size_over_500));
                } else if (!TextUtils.isEmpty(contactDetailsText) && !TextUtils.isEmpty(contactDetailsText.trim())) {
                    // The network is checked only after both fields are filled.
                    if (!MachineUtils.hasNetworkConnected(this)) {
                        toastMsg(getString(R.string.network_error));
                    } else {
                        toastMsg(getString(R.string.feedback_success));
                        finish();
                    }
                } else {
                    toastMsg(getString(R.string.plz_input_contact_details));
                }
            } else {
                toastMsg(getString(R.string.plz_input_feedback));
            }
        }
    }

    public static void startFeedBackActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }
}
