// Stand-in for ZzHorizontalProgressBar: Android's horizontal ProgressBar.
package me.zhouzhuo.zzhorizontalprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Shows Android's built-in horizontal progress bar, styled through the platform's horizontal
 * progress bar theme attribute.
 */
public class ZzHorizontalProgressBar extends ProgressBar {

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
