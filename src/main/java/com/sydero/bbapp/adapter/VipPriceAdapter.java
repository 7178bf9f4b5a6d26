/*
 * Binds VIP price rows without setting any content. Each row's whole item view sends taps, with
 * its layout position and the tapped view, to an optional ItemClickListener.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.view.View;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.sydero.bbapp.myinterface.ItemClickListener;

import java.util.List;

public class VipPriceAdapter extends PullRecyclerBaseAdapter {


    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }




    public VipPriceAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, Object Object) {


        // Every bind installs a new listener, replacing the one left by the holder's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null )
                    itemClickListener.clickItem(holder.getLayoutPosition(),v);
            }
        });

    }
}
