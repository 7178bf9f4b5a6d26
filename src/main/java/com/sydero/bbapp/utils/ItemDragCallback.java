/*
 * Connects an ItemTouchHelper to the guest-table adapter so that only content rows can move, and
 * only up or down, with no swipe. Long-press dragging is off, so a drag starts only when startDrag
 * is called on the helper. Each move swaps two entries in the adapter's data list and reports the
 * move. onSelectedChanged and clearView tell the adapter when a drag begins and when it ends.
 */
package com.sydero.bbapp.utils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.adapter.HeadRecyclerBaseAdapter;
import com.sydero.bbapp.activity.seating.adapter.AddTableGuestListAdapter;

import java.util.Collections;

/**
 * Lets the guest rows of a table be dragged up and down (the drag is started from a row's handle);
 * the head row and the "add" foot row stay in place.
 */
public class ItemDragCallback extends ItemTouchHelper.Callback {
    private final AddTableGuestListAdapter adapter;

    public ItemDragCallback(AddTableGuestListAdapter adapter) {
        this.adapter = adapter;
    }

    private static boolean isGuestRow(RecyclerView.ViewHolder holder) {
        // Head rows and foot rows have other view types, so this test is what keeps them fixed.
        return holder.getItemViewType() == HeadRecyclerBaseAdapter.TYPE_CONTENT;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero flags for a non-content row mean it cannot be picked up; the swipe directions are 0
        // for every row.
        return isGuestRow(viewHolder) ? makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) : 0;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Refusing a non-content target keeps a dragged guest from passing the head row or the
        // foot row.
        if (!isGuestRow(target)) {
            return false;
        }
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // The data order changes before the view is notified, so the new order is already in the
        // list when the row is dropped. For example, dragging from row 2 to row 4 swaps 2 with 3,
        // then 3 with 4, as the helper calls onMove for each row crossed.
        Collections.swap(adapter.getDatas(), from, to);
        adapter.notifyItemMoved(from, to);
        return true;
    }

    /**
     * Left empty because no swipe flags are given, so no swipe starts.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only the start of a drag is reported here; the end comes through clearView.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            adapter.onItemSelected();
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs after the base class has reset the row's view, once the drop or cancel is complete.
        adapter.onItemClear();
    }
}
