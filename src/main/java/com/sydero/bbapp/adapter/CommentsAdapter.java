/*
 * Binds comment rows only to report taps on the row's layout_view to an optional
 * ItemClickListener, with the row's current layout position.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.view.View;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.CommentsBean;
import com.sydero.bbapp.myinterface.ItemClickListener;

import java.util.List;

public class CommentsAdapter extends PullRecyclerBaseAdapter<CommentsBean> {
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public CommentsAdapter(Context context, int layoutId, List<CommentsBean> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, CommentsBean item) {
        // The position is read when the tap happens, not at bind time, so it follows the row if
        // items above it are added or removed; with no listener set, taps are ignored.
        holder.getView(R.id.layout_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.clickItem(holder.getLayoutPosition(), v);
                }
            }
        });
    }


}
