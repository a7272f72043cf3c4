/*
 * Hot-start splash shown through startNewSplashActivity, which refuses to launch it twice in quick
 * succession. showDataView starts a countdown of about six seconds whose completion calls
 * startMain. isGoMain doubles as a foreground flag (onResume sets it, onPause clears it), so a
 * countdown that ends in the background is deferred until the next resume. On finishing, the
 * screen opens MainActivity only when the finishGotoMain extra was true.
 */
package com.dranerel.basemode.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.mirenor.mclibrary.app.AppManager;
import com.mirenor.mclibrary.utils.TimeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dranerel.basemode.R;
import com.dranerel.basemode.base.BaseActivity;
import com.dranerel.basemode.widget.MainActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 热启动进入的闪屏页
 */
public class HotSplashActivity extends BaseActivity {

    private FrameLayout mFlADContent;

    /**
     * Besides marking the jump, this tracks whether the activity is currently resumed.
     */
    private boolean isGoMain;
    private Disposable mGoMainTimeOutDisposable;
    boolean hasHandleJump = false;

    /**
     * 是否启动主页
     */
    private boolean mFinishGotoMain;

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .reset()
                .fullScreen(true)
                .init();
        // The extra is read only when present; otherwise the default of false applies, and the
        // screen simply closes when the countdown ends.
        if (getIntent() != null) {
            if (getIntent().hasExtra("finishGotoMain")) {
                mFinishGotoMain = getIntent().getBooleanExtra("finishGotoMain", false);
            }
        }
        mFlADContent = findViewById(R.id.splash_fl_ad_container);
    }

    @Override
    public void showDataView() {
        startToMainTimeOutCount();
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
     * Skips the launch if this splash is already in the foreground or was requested within the
     * last 2000 ms; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static void startNewSplashActivity(Context context, boolean finishGotoMain) {
        if (AppManager.isForeground(context, HotSplashActivity.class.getCanonicalName())) {//启动页存在的情况下不重复点击
            return;
        }
        if (TimeUtils.isFastClick(2000, HotSplashActivity.class.getCanonicalName())) {//控制点击间隔
            return;
        }
        Intent mIntent = new Intent(context, HotSplashActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("finishGotoMain", finishGotoMain);
        context.startActivity(mIntent);
    }

    /**
     * Reached from the countdown completion or from onResume. While paused it only records the
     * pending jump, and the next onResume finds the flag set and calls it again to finish.
     */
    private void startMain() {
        if (!isGoMain) {//处于后台时先标记，回到前台后再处理
            isGoMain = true;
            return;
        }
        if (mFinishGotoMain) {//需要时进入主页
            goMain();
        }
        stopToMainTimeOutCount();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True here means the countdown ended while paused, so the pending finish runs now; the
        // first resume finds false and only sets the flag.
        if (isGoMain) {
            startMain();
        }
        isGoMain = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isGoMain = false;
    }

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
     * Disposing here as well as in onDestroy keeps the countdown from calling startMain again once
     * the screen has begun closing.
     */
    @Override
    public void finish() {
        stopToMainTimeOutCount();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopToMainTimeOutCount();
    }
}
