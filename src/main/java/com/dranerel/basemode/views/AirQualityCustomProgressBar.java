/*
 * Draws a grey track arc and, over it, a green arc whose sweep is proportional to progress. Both
 * arcs sit in a centered square with rounded ends. setProgress stores a clamped value and redraws.
 */
package com.dranerel.basemode.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dranerel.basemode.R;

/**
 * Air quality gauge: a 270-degree ring filled to the progress (AQI / 3).
 */
public class AirQualityCustomProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public AirQualityCustomProgressBar(Context context) {
        this(context, null);
    }

    public AirQualityCustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 8 dp wide.
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        // Values are kept between 0 and 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc uses a square on the smaller side, inset by half the stroke so the stroke is not
        // clipped.
        float half = paint.getStrokeWidth() / 2, size = Math.min(getWidth(), getHeight());
        rect.set(half, half, size - half, size - half);
        // Centers the square in whichever dimension is longer.
        rect.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        paint.setColor(0x33999999);
        // Starts at 135 degrees, measured clockwise from 3 o'clock, and sweeps 270 degrees, which
        // leaves the gap at the bottom.
        canvas.drawArc(rect, 135, 270, false, paint);
        // At zero only the track is drawn.
        if (progress == 0) return;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_74d248));
        // Progress 40 sweeps 270 * 40 / 100 = 108 degrees.
        canvas.drawArc(rect, 135, 270f * progress / 100, false, paint);
    }
}
