/*
 * The base class for the grid decorations: it keeps the gap size and the drawable, reports the
 * span count and paints the gaps. onDraw reads each child's decorated bounds, which include the
 * offsets a subclass sets in getItemOffsets. It then fills the four bands between those bounds and
 * the child's own edges, so whatever space a subclass reserves is painted.
 */
package com.sydero.bbapp.utils;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical grid whose gaps around the cells (the offsets the subclass gives) are painted with the
 * drawable.
 */
abstract class GridGapDecoration extends RecyclerView.ItemDecoration {
    protected final int space;
    private final Drawable drawable;

    GridGapDecoration(int space, Drawable drawable) {
        this.space = space;
        this.drawable = drawable;
    }

    /**
     * Falls back to one column when the layout manager is not a GridLayoutManager or is missing,
     * so the subclasses then treat the list as a single column.
     */
    static int spanCount(RecyclerView parent) {
        return parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Without a layout manager there are no decorated bounds to read, so nothing is painted.
        if (lm == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int l = lm.getDecoratedLeft(child), t = lm.getDecoratedTop(child);
            int r = lm.getDecoratedRight(child), b = lm.getDecoratedBottom(child);
            // Paints the top band first, then the bottom, left and right bands. The left and right
            // bands span only the child's height, so the full-width top and bottom bands cover the
            // corners.
            drawable.setBounds(l, t, r, child.getTop());
            drawable.draw(c);
            drawable.setBounds(l, child.getBottom(), r, b);
            drawable.draw(c);
            drawable.setBounds(l, child.getTop(), child.getLeft(), child.getBottom());
            drawable.draw(c);
            drawable.setBounds(child.getRight(), child.getTop(), r, child.getBottom());
            drawable.draw(c);
        }
    }
}
