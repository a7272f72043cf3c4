/*
 * Base for activities. It registers each instance with AppManager from onCreate to onDestroy and
 * optionally makes the window full screen. It then sets the layout and calls initView, getData and
 * showDataView in that order, so views exist before data is loaded and shown.
 */
package com.dranerel.basemode.base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dranerel.basemode.utils.ClickManager;
import com.mirenor.mclibrary.app.AppManager;
import com.mirenor.mclibrary.views.MyToast;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        if (isFullScreen()) {
            // Subclasses opt in by overriding isFullScreen; the flag is set before setContentView.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutResource());
        initView();
        getData();
        showDataView();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, the reverse of the order in onCreate.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public abstract int getLayoutResource();

    public abstract void initView();

    public abstract void getData();

    public abstract void showDataView();

    protected boolean isFullScreen() {
        return false;
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public void toastMsg(String msg) {
        // Posting to the UI thread lets toastMsg be called from background threads.
        runOnUiThread(() -> MyToast.showShort(this, msg));
    }

    /**
     * Inverted from canClick: true means the click came too soon and should be ignored.
     */
    public boolean isFastClick() {
        return !ClickManager.getInstance().canClick();
    }
}
