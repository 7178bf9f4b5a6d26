/*
 * Supplies grid offsets that leave a full space at both outer edges and between cells; the
 * painting comes from the base class.
 */
package com.sydero.bbapp.utils;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical grid: an equal gap around every cell, outer edges included, painted with the drawable.
 */
public class FullVerGLRVDecoration extends GridGapDecoration {

    public FullVerGLRVDecoration(int space, Drawable drawable) {
        super(space, drawable);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = spanCount(parent);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // The left and right shares of neighbouring cells add up to space. For example, with space
        // 12 and 3 columns, column 0 gets 12 left and 4 right, column 1 gets 8 and 8, and column 2
        // gets 4 and 12.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        // Only the first row gets a top gap, judged by a position below spanCount; every cell gets
        // a bottom gap.
        outRect.top = position < spanCount ? space : 0;
        outRect.bottom = space;
    }
}
