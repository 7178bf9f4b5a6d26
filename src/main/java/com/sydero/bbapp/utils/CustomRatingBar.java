/*
 * Draws a row of five stars by hand. onMeasure asks for fourteen density-scaled pixels per star,
 * with a third of that as the gap between stars. onDraw then fits the stars to whatever size the
 * view was given. Each star is rebuilt in one shared Path from ten points that alternate between
 * an outer and an inner radius, then filled or outlined. setItemSelectedNumber stores the count
 * and invalidates the view, so the next draw uses the new count.
 */
package com.sydero.bbapp.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars in a row; the first itemSelectedNumber of them are filled.
 */
public class CustomRatingBar extends View {
    private static final int COUNT = 5;
    /**
     * Not clamped: a value below 1 fills no stars and a value above 5 fills all of them, because
     * onDraw only compares each star's index with this value.
     */
    private int itemSelectedNumber;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(0xFFFFB300);
        empty.setColor(0xFFBDBDBD);
        empty.setStyle(Paint.Style.STROKE);
        // The outline is one density-independent pixel wide.
        empty.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public int getItemSelectedNumber() {
        return itemSelectedNumber;
    }

    public void setItemSelectedNumber(int itemSelectedNumber) {
        this.itemSelectedNumber = itemSelectedNumber;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, at density 2 the size is 28 and the gap is 9, so the width is 5*28+4*9 =
        // 176 plus padding and the height is 28 plus padding.
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        int gap = size / 3;
        setMeasuredDimension(resolveSize(COUNT * size + (COUNT - 1) * gap + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        // The row spans five star sizes plus four gaps of a third of a size each, so it is 5+4/3
        // sizes wide; the width limit is w divided by that, and the smaller of this limit and h is
        // used.
        float size = Math.min(h, w / (COUNT + (COUNT - 1) / 3f));
        float r = size / 2f;
        float cy = getPaddingTop() + h / 2f;
        for (int i = 0; i < COUNT; i++) {
            // Star centres sit 4/3 of a size apart: one size for the star plus one third for the
            // gap.
            float cx = getPaddingLeft() + r + i * size * 4f / 3f;
            star.reset();
            for (int k = 0; k < 10; k++) {
                // k=0 starts at the top, at π/2, and each step turns 36 degrees. Even steps use
                // the outer radius r and odd steps use 0.45r, which gives five points.
                double a = Math.PI / 2 + k * Math.PI / 5;
                float rr = k % 2 == 0 ? r : r * 0.45f;
                float x = cx + (float) (rr * Math.cos(a));
                // Subtracts because screen y grows downward.
                float y = cy - (float) (rr * Math.sin(a));
                if (k == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            canvas.drawPath(star, i < itemSelectedNumber ? fill : empty);
        }
    }
}
