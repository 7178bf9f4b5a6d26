/*
 * Adds a bottom offset to every row except the last, then paints the drawable into that offset,
 * starting below the row's bottom margin.
 */
package com.sydero.bbapp.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list: a gap of the given height between rows (none before the first or after the
 * last), painted with the drawable.
 */
public class NormalLLRVDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final Drawable drawable;

    public NormalLLRVDecoration(int space, Drawable drawable) {
        this.space = space;
        this.drawable = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Judges the last row against state.getItemCount(). For example, with 5 items, rows 0 to 3
        // get the space and row 4 gets none. A row without an adapter position also gets no gap.
        outRect.set(0, 0, 0, position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1 ? space : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Uses the same rule as the offsets, so paint appears only where space was reserved.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            // Starts below the bottom margin because the layout places the decoration offset
            // outside the child's margins.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            drawable.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + space);
            drawable.draw(c);
        }
    }
}
