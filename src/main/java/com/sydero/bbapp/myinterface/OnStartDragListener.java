package com.sydero.bbapp.myinterface;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks the ItemTouchHelper to start dragging a row.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
