/*
 * Draws a standard ProgressBar turned a quarter turn so that it fills along the vertical axis.
 * ProgressBar lays itself out with width and height swapped, and onDraw rotates the canvas to
 * match.
 */
package com.dranerel.basemode.dialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class VerticalProgressBar extends ProgressBar {

	public VerticalProgressBar(Context context) {
		super(context);
	}

	public VerticalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VerticalProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	// 当控件大小改变时其尺寸也需要交换。
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// 将画布逆时针旋转90度，之后所有的操作以此为基准
		canvas.rotate(-90);
		// 由于旋转后，画布的坐标系也旋转了，为了保证ProgressBar还是从顶部开始，需在Y轴上（此时已旋转）移动，具体说是平移(-getHeight(),0)。
		canvas.translate(-getHeight(), 0);

		// With both transforms, ProgressBar's point (x, y) lands on screen at (y, height - x). Its
		// start edge, x = 0, is drawn at the bottom, and its thickness runs across the view's
		// width.
		super.onDraw(canvas);
	}
}
