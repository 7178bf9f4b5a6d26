/*
 * Gives every row of a vertical list a bottom gap, and gives the first row a top gap as well. It
 * then paints the same drawable into those gaps, spanning the list's width inside its padding.
 */
package com.sydero.bbapp.utils

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical list: a gap of gapSize above the first row and below every row, painted with the
 * drawable.
 */
class FullLLRVDecoration(private val gapSize: Int, private val drawable: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Adapter position 0 is the only row with a top offset. For example, with gapSize 10 the
        // first row gets 10 above and 10 below, and every other row gets 10 below only.
        outRect.set(0, if (parent.getChildAdapterPosition(view) == 0) gapSize else 0, 0, gapSize)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The top gap is painted only for the first row, and only while that row is attached;
            // the bottom gap is painted for every attached child.
            if (parent.getChildAdapterPosition(child) == 0) {
                drawable.setBounds(left, child.top - gapSize, right, child.top)
                drawable.draw(c)
            }
            drawable.setBounds(left, child.bottom, right, child.bottom + gapSize)
            drawable.draw(c)
        }
    }
}
