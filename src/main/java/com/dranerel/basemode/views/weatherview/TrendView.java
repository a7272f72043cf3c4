/*
 * setData replaces the models and builds one fixed-width item per model inside a horizontal
 * container. dispatchDraw draws the children first, then draws each line over their chart areas.
 * The lines use one scale shared by all lines and items. Subclasses supply the items, the click
 * handling and the values per item, and lineColors sets how many lines are drawn.
 */
package com.dranerel.basemode.views.weatherview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontally scrolling row of item columns with temperature lines drawn across the items' chart areas,
 * one point per item, scaled between the lowest and highest value shown.
 */
abstract class TrendView<M, V extends TrendItemView> extends HorizontalScrollView {

    private final LinearLayout container;
    private final int columns;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<M> models = new ArrayList<>();
    /**
     * Lines drawn are capped by both this length and the number of values per item.
     */
    int[] lineColors = {Color.BLACK};

    TrendView(Context context, AttributeSet attrs, int columns) {
        super(context, attrs);
        this.columns = columns;
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        // Wrap content lets the row grow wider than the screen, so it can scroll.
        addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the labels follow the user's font size setting.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(0xFF333333);
    }

    abstract V createItem(M model);

    abstract void onItemClick(V item, int index, M model);

    /** The values of the lines at this item, in the order of lineColors. */
    abstract int[] lineValues(M model);

    /** The lines are always drawn as curves, the one type that the app sets. */
    public void setLineType(int lineType) {
    }

    /** Width in dp. */
    public void setLineWidth(int width) {
        linePaint.setStrokeWidth(dp(width));
        invalidate();
    }

    public void setData(List<M> list) {
        models.clear();
        models.addAll(list);
        container.removeAllViews();
        // Integer division: 1080 px over 6 columns gives 180 px each.
        int width = getResources().getDisplayMetrics().widthPixels / columns;
        for (int i = 0; i < models.size(); i++) {
            final int index = i;
            final M model = models.get(i);
            final V item = createItem(model);
            // Each listener captures its own index and model.
            item.setOnClickListener(v -> onItemClick(item, index, model));
            container.addView(item, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int n = container.getChildCount();
        // Nothing is drawn with no items, or when children and models differ in number.
        if (n == 0 || n != models.size()) return;
        TrendItemView first = (TrendItemView) container.getChildAt(0);
        // 22 dp is kept above and below for the labels. The first item's chart stands for all
        // items, since every item has the same layout.
        float pad = dp(22), height = first.chart.getHeight() - 2 * pad;
        if (height <= 0) return;
        // Sums the nested offsets to place the chart top in this view's coordinates.
        float top = container.getTop() + first.getTop() + first.chart.getTop() + pad;
        int[][] values = new int[n][];
        // min and max cover every line and every item, so all lines share one vertical scale.
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (int i = 0; i < n; i++) {
            values[i] = lineValues(models.get(i));
            for (int v : values[i]) {
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        for (int line = 0; line < lineColors.length && line < values[0].length; line++) {
            linePaint.setColor(lineColors[line]);
            pointPaint.setColor(lineColors[line]);
            Path path = new Path();
            float px = 0, py = 0;
            for (int i = 0; i < n; i++) {
                TrendItemView item = (TrendItemView) container.getChildAt(i);
                float x = container.getLeft() + item.getLeft() + item.getWidth() / 2f;
                // With min 10, max 20 and height 100, a value of 15 sits 50 below top and 20 sits
                // at top. When all values are equal, every point sits at mid-height.
                float y = top + (max == min ? height / 2 : height * (max - values[i][line]) / (max - min));
                if (i == 0) path.moveTo(x, y);
                else path.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
                canvas.drawCircle(x, y, dp(3), pointPaint);
                // The first line's labels go above its points and other lines' labels go below, so
                // two lines' labels do not overlap.
                float textY = line == 0 ? y - dp(8) : y + dp(8) + textPaint.getTextSize();
                canvas.drawText(values[i][line] + "°", x, textY, textPaint);
                px = x;
                py = y;
            }
            canvas.drawPath(path, linePaint);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
