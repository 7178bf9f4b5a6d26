package com.sydero.bbapp.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical grid: a gap between cells only (none at the outer edges), painted with the drawable.
 */
public class NormalVerGLRVDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final Drawable drawable;

    public NormalVerGLRVDecoration(int space, Drawable drawable) {
        this.space = space;
        this.drawable = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        outRect.top = position >= spanCount ? space : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int l = lm.getDecoratedLeft(child), t = lm.getDecoratedTop(child);
            int r = lm.getDecoratedRight(child), b = lm.getDecoratedBottom(child);
            drawable.setBounds(l, t, r, child.getTop());
            drawable.draw(c);
            drawable.setBounds(l, child.getTop(), child.getLeft(), b);
            drawable.draw(c);
            drawable.setBounds(child.getRight(), child.getTop(), r, b);
            drawable.draw(c);
        }
    }
}
