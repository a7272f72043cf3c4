/*
 * First-run consent screen. Declining stores have_agreement as false and exits the app through
 * AppManager. Accepting stores it as true, sets RESULT_OK, reports to the AMap location SDK that
 * the privacy notice was shown and accepted, and finishes. The body text turns each bracketed
 * agreement title into a colored link that opens the matching page through an ACTION_VIEW intent.
 */
package com.dranerel.basemode.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.bcs.mmkv.SpMmkv;
import com.mirenor.mclibrary.app.AppManager;
import com.dranerel.basemode.R;
import com.dranerel.basemode.base.BaseActivity;

public class AgreementActivity extends BaseActivity {

    TextView tvContent;
    TextView tvTitle;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initView() {
        tvContent = findViewById(R.id.tv_content);
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            // 用户选择了不同意
            SpMmkv.put("have_agreement", false);
            // The refusal is saved before exiting, so it is kept under have_agreement for later
            // launches.
            AppManager.getAppManager().AppExit(this);
        });
        findViewById(R.id.btn_confirm).setOnClickListener(view -> {
            // The confirm steps are skipped whenever isFastClick() returns true.
            if (isFastClick()) return;
            // 用户选择了同意
            initAdSdk();
            SpMmkv.put("have_agreement", true);
            // The result is set before finish so the calling screen receives RESULT_OK when this
            // one closes.
            AgreementActivity.this.setResult(RESULT_OK);
            // 显示并且同意高德定位隐私协议
            AMapLocationClient.updatePrivacyShow(AgreementActivity.this, true, true);
            AMapLocationClient.updatePrivacyAgree(AgreementActivity.this, true);

            AgreementActivity.this.finish();
        });
        setTextColor(tvContent, "欢迎使用本应用！本应用非常重视您的隐私和个人信息保护。在您使用本应用前，请认真阅读《用户协议》和《隐私政策》，同意并接受全部条款后方可开始使用本应用。");
    }

    /**
     * Both the color span and the click span cover each whole bracketed title, six characters
     * including the brackets. `index += 6` inside setSpan ends the color span at index + 6 and
     * moves index past the match, so the click span uses index - 6 to index and the next indexOf
     * search starts after the current title. The loop therefore styles every occurrence, not just
     * the first.
     */
    private void setTextColor(TextView textView, String content) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(content);
        if (content.contains("《隐私政策》")) {
            int index = 0;
            while ((index = content.indexOf("《隐私政策》", index)) != -1) {
                ForegroundColorSpan color = new ForegroundColorSpan(getResources().getColor(R.color.color_0fbae8));
                spannableStringBuilder.setSpan(color, index, index += 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://agreement.example/weather/privacy.html"));
                        startActivity(intent);
                    }
                }, index - 6, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (content.contains("《用户协议》")) {
            int index = 0;
            while ((index = content.indexOf("《用户协议》", index)) != -1) {
                ForegroundColorSpan color = new ForegroundColorSpan(getResources().getColor(R.color.color_0fbae8));
                spannableStringBuilder.setSpan(color, index, index += 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://agreement.example/weather/service.html"));
                        startActivity(intent);
                    }
                }, index - 6, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Without LinkMovementMethod the TextView passes no taps to the ClickableSpans; the
        // transparent highlight hides the pressed background on a link.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(spannableStringBuilder);
    }

    private void initAdSdk() {
    }

    @Override
    public void getData() {

    }

    @Override
    public void showDataView() {

    }


}
