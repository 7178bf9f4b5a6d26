/*
 * Holds order rows in a layout the caller picks. convert is empty, so each row shows its layout
 * exactly as inflated, with no item data written into it.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;

import java.util.List;

public class MyOrderAdapter extends PullRecyclerBaseAdapter {
    public MyOrderAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, Object o) {

    }
}
