/*
 * Supplies grid offsets that split the space between neighbouring cells and leave none at the
 * outer edges; the base class paints them.
 */
package com.sydero.bbapp.utils;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical grid: a gap between cells only (none at the outer edges), painted with the drawable.
 */
public class NormalVerGLRVDecoration extends GridGapDecoration {

    public NormalVerGLRVDecoration(int space, Drawable drawable) {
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
        // For example, with space 12 and 3 columns, column 0 gets 0 left and 8 right, column 1
        // gets 4 and 4, and column 2 gets 8 and 0. Each inner gap adds up to 12, and each cell
        // loses 8 of its width.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // Rows after the first get a top gap, and no cell gets a bottom gap, so the last row meets
        // the edge.
        outRect.top = position >= spanCount ? space : 0;
    }
}
