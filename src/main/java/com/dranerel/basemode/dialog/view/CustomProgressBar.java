/*
 * Draws a ring-shaped progress indicator: a full circle in the background colour, then a gradient
 * arc with round caps whose sweep is the progress in degrees. Colours and ring width come from the
 * CustomProgressBar styleable attributes, read once in the constructor. setPercent and setProgress
 * convert their input to degrees, store it and schedule a redraw. onDraw then rebuilds the ring
 * and the arc from the current Paint.
 */
package com.dranerel.basemode.dialog.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dranerel.basemode.R;

/**
 * 自定义圆环进度条
 */
public class CustomProgressBar extends View {

    private Paint mPaint;

    //画笔颜色
    private int mFirstColor;//背景
    private int mSecondColor;//前景

    //圆环宽度
    private int mCircleWidth;

    //每次绘制滚动速度
    private int mSpeed;

    //圆环当前进度
    private int mProgress;

    //进度对应的角度
    private int eProgress = 0;
    private boolean isNext = false;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        //获取我们自定义的属性，初始化值
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.CustomProgressBar, defStyleAttr, 0);
        //获取自定义属性的个数
        int indexCount = typedArray.getIndexCount();

        // Unset attributes keep zero.
        for (int j = 0; j < indexCount; j++) {
            int index = typedArray.getIndex(j);
            switch (index) {
                case R.styleable.CustomProgressBar_cpb_firstColor:
                    //获取圆坏的背景颜色,默认是绿色
                    mFirstColor = typedArray.getColor(index, Color.GREEN);
                    break;
                case R.styleable.CustomProgressBar_cpb_secondColor:
                    //获取圆坏的前景的颜色，默认是红色
                    mSecondColor = typedArray.getColor(index, Color.RED);
                    break;
                case R.styleable.CustomProgressBar_cpb_circleWidth:
                    //获取圆环的宽度，默认是20
                    mCircleWidth = typedArray.getDimensionPixelSize(index, (int)TypedValue.applyDimension
                            (TypedValue.COMPLEX_UNIT_PX,20f,getResources().getDisplayMetrics()));
                    break;
                case R.styleable.CustomProgressBar_cpb_speed:
                    //获取圆环的速度，默认是20
                    mSpeed = typedArray.getInt(index,20);
                    break;
            }
        }
        //使用完必须回收，方便下次重用
        typedArray.recycle();
        mPaint = new Paint();
    }

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    /**
     * Takes a fraction of a full turn: 0.5 gives (int)(0.5 * 360) = 180 degrees, and nothing
     * clamps the fraction. The fresh Paint drops the previous shader and cap, which onDraw sets
     * again.
     */
    public void setPercent(double percent){
        eProgress = (int) (percent*360);
        mPaint = new Paint();
        mProgress = eProgress;
        postInvalidate();
    }

    /**
     * Takes a percentage; integer arithmetic multiplies first, so 25 gives 25 * 360 / 100 = 90
     * degrees and 1 gives 3. postInvalidate lets this be called off the UI thread.
     */
    public void setProgress(int progress){
        eProgress = progress*360/100;
        mPaint = new Paint();
        mProgress = eProgress;
        postInvalidate();
    }

    /**
     * Returns degrees, not the value passed in: 90 after setProgress(25).
     */
    public int getProgress(){
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centre and radius both come from the width. With width 200 and ring width 20 the radius
        // is 90 and the bounds run from 10 to 190, so the stroke, centred on the path, reaches
        // exactly 0 and 200.
        int centerPoint = getWidth() / 2;//获取圆心位置
        int radius = centerPoint-mCircleWidth/2;//半径圆环的半径
        mPaint.setStrokeWidth(mCircleWidth);//设置画笔宽度
        mPaint.setAntiAlias(true);//消除锯齿
        mPaint.setStyle(Paint.Style.STROKE);//空心
        //定义的矩形区域
        RectF rectF = new RectF(centerPoint - radius, centerPoint - radius, centerPoint + radius, centerPoint + radius);
        //画圆环，一整个圆环
        if (!isNext){
            mPaint.setShader(null);
            mPaint.setColor(mFirstColor);
            canvas.drawCircle(centerPoint, centerPoint, radius, mPaint);

            LinearGradient linearGradient = new LinearGradient(centerPoint - radius, centerPoint - radius, centerPoint + radius, centerPoint + radius, Color.parseColor("#FA9E42"), Color.parseColor("#FCD201"), Shader.TileMode.MIRROR);//渐变
            // The shader is taken off again before the next draw paints the background ring.
            mPaint.setShader(linearGradient);
            mPaint.setStrokeCap(Paint.Cap.ROUND); //边角
        }
        // The arc starts 50 degrees clockwise from the three o'clock position and sweeps mProgress
        // degrees without joining the centre.
        canvas.drawArc(rectF, 50, mProgress, false, mPaint);
    }
}
