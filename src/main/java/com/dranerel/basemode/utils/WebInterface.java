/*
 * Object for a WebView JavaScript bridge: both @JavascriptInterface methods show the passed text
 * as a short toast, using the context stored by the constructor.
 */
package com.dranerel.basemode.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class WebInterface {
    Context mContext;

    /**
     * Instantiate the interface and set the context
     */
    public WebInterface(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void playSound(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void pauseSound(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

}
