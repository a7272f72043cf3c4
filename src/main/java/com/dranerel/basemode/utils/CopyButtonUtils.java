/*
 * Copies a TextView's text to the system clipboard as plain text and confirms with a short toast.
 */
package com.dranerel.basemode.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.mirenor.mclibrary.views.MyToast;

public class CopyButtonUtils {
    private Context context;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private TextView textView;
    public CopyButtonUtils(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }
    public void copy(){
        myClipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is read when copy runs, not when the object is built, so later edits to the
        // view are what gets copied.
        myClip = ClipData.newPlainText("text",textView.getText().toString());
        myClipboard.setPrimaryClip(myClip);

        MyToast.showShort(context,"已复制");
    }
}
