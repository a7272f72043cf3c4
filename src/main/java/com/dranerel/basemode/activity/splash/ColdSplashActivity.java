/*
 * Cold-start splash screen that animates a percentage bar and then either asks for the user
 * agreement or moves on to the main screen. A main-looper Handler runs the animation: showDataView
 * posts the first step, and each step adds its increment and schedules the next one 200 ms later.
 * At 100 the stored have_agreement flag chooses the path. Agreeing already, or a RESULT_OK from
 * AgreementActivity, leads to goNext. goNext makes sure a default selected city exists and then
 * calls startMain, which opens MainActivity once and finishes this screen.
 */
package com.dranerel.basemode.activity.splash;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocationClient;
import com.bcs.mmkv.SpMmkv;
import com.gyf.immersionbar.ImmersionBar;
import com.dranerel.basemode.R;
import com.dranerel.basemode.activity.AgreementActivity;
import com.dranerel.basemode.base.BaseActivity;
import com.dranerel.basemode.entity.CityManagerEntity;
import com.dranerel.basemode.manager.CityDataManager;
import com.dranerel.basemode.widget.MainActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * 冷启动进入的闪屏页
 */
public class ColdSplashActivity extends BaseActivity {

    private static final String TAG = "ColdSplashActivity";

    private FrameLayout mFlADContent;

    /**
     * Set by the first startMain call so that any later call, from the timeout or another path,
     * returns at once.
     */
    private boolean isGoMain;
    private Disposable mGoMainTimeOutDisposable;
    /**
     * Guards goMain so that MainActivity is started at most once per instance.
     */
    boolean hasHandleJump = false;
    /**
     * Set on the first goNext call. Both the progress handler and the agreement result lead to
     * goNext, and this flag keeps the city setup from running twice.
     */
    private boolean mGoNext = false;
    private boolean isClickAd = false;

    // 进度条
    private int progressNumber = 0;
    /**
     * Count of remaining steps that the handler divides the leftover progress by; it counts down
     * once per step.
     */
    private int progressTimes = 30;
    private ZzHorizontalProgressBar splashProgressbar;
    private TextView tvSplashPro;

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .reset()
                .fullScreen(true)
                .init();
        mFlADContent = findViewById(R.id.splash_fl_ad_container);
        splashProgressbar = findViewById(R.id.progress);
        tvSplashPro = findViewById(R.id.progress_tv);
    }

    /**
     * Starts the progress animation: the first message adds 3 percent, and the handler schedules
     * every later step itself.
     */
    @Override
    public void showDataView() {
        Message message = new Message();
        message.arg1 = 3;
        mHandler.sendMessage(message);
    }

    @Override
    public void getData() {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_splash;
    }


    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * 到主页面
     */
    private void goMain() {
        if (!hasHandleJump) {
            hasHandleJump = true;
            Intent it = new Intent(this, MainActivity.class);
            startActivity(it);
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        }
    }

    /**
     * Stops the timeout countdown, opens the main screen and finishes so that Back does not return
     * to the splash; the isGoMain check makes any second call a no-op.
     */
    private void startMain() {
        if (isGoMain) {
            return;
        }
        isGoMain = true;
        stopToMainTimeOutCount();
        goMain();
        finish();
    }

    private void goNext() {
        if (mGoNext) {
            return;
        }
        mGoNext = true;
        //获取城市数据,如果城市数据为空，给个默认值
        getCityManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When isClickAd is set, returning to this screen goes straight on to startMain.
        if (isClickAd) {
            startMain();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before 100% drops the pending progress steps, so nothing opens afterwards.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Emits 0 through 6 one second apart, starting immediately, and then completes, so startMain
     * runs on the main thread about six seconds after the call unless stopToMainTimeOutCount
     * disposes it first.
     */
    private void startToMainTimeOutCount() {
        int interval = 1;
        int maxCount = 7;
        mGoMainTimeOutDisposable = Flowable.intervalRange(0, maxCount, 0, interval, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        startMain();
                    }
                })
                .subscribe();
    }

    private void stopToMainTimeOutCount() {
        if (mGoMainTimeOutDisposable != null) {
            mGoMainTimeOutDisposable.dispose();
        }
    }

    /**
     * 通过handler逐步更新progressbar的状态，满100后进入下一步
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Adds this step's increment and clamps the total at 100.
            progressNumber += msg.arg1;
            if (progressNumber > 100) {
                progressNumber = 100;
            }

            // The percentage text and the bar become visible on the first step and stay visible
            // until 100 is reached.
            if (tvSplashPro.getVisibility() == View.GONE) {
                tvSplashPro.setVisibility(View.VISIBLE);
                splashProgressbar.setVisibility(View.VISIBLE);
            }
            tvSplashPro.setText(progressNumber + "%");
            splashProgressbar.setProgress(progressNumber);

            if (progressNumber >= 100) {
                tvSplashPro.setVisibility(View.GONE);
                splashProgressbar.setVisibility(View.GONE);
                // If the agreement was already accepted, the location SDK is told that privacy was
                // shown and agreed, and the flow proceeds. Otherwise the agreement screen opens
                // with request code 3021, and onActivityResult continues the flow.
                if (SpMmkv.getBoolean("have_agreement", false)) {
                    AMapLocationClient.updatePrivacyShow(ColdSplashActivity.this, true, true);
                    AMapLocationClient.updatePrivacyAgree(ColdSplashActivity.this, true);
                    permission();
                } else {
                    Intent intent = new Intent(ColdSplashActivity.this, AgreementActivity.class);
                    startActivityForResult(intent, 3021);
                }

                // Clears any queued step and drops the handler, which is why onDestroy checks it
                // for null.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            } else {
                // Each step spreads the remaining distance over the remaining steps with integer
                // division. After the first step progress is 3, progressTimes becomes 29 and the
                // next increment is 97 / 29 = 3. When progressTimes reaches 1 the whole remainder
                // is sent, so 100 arrives on the 30th step, about 5.8 s in.
                progressTimes--;
                Message message = new Message();
                int value = 100 - progressNumber;
                if (progressTimes <= 0) {
                    message.arg1 = value;
                } else {
                    message.arg1 = value / progressTimes;
                }
                mHandler.sendMessageDelayed(message, 200);
            }
        }
    };

    private void permission() {
        goNext();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the agreement, leaves the flow stopped on this
        // screen, because the handler is already gone.
        if (resultCode==RESULT_OK && requestCode==3021){
            permission();
        }
    }

    /**
     * 获取城市管理
     */
    private void getCityManager() {
        // When no city is selected yet, stores a single default entry so that the main screen has
        // one; an existing selection is left untouched.
        if (CityDataManager.getInstance().getSelectCity().isEmpty()) {
            List<CityManagerEntity> selectCityList = new ArrayList<>();
            CityManagerEntity entity = new CityManagerEntity();
            entity.locationId = "101010100";
            entity.cityName = "北京";
            entity.adm1 = "北京市";
            entity.isDefault = 2; //选中城市
            selectCityList.add(entity);
            CityDataManager.getInstance().setSelectCity(selectCityList);
        }

        fetchSplashAD();
    }

    /**
     * 直接进入主页面
     */
    private void fetchSplashAD() {
        startMain();
    }

}
