/*
 * Binds story list cards without setting any content. It only makes each row's card_layout report
 * taps, with the row's layout position and the tapped view, to an optional ItemClickListener.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.view.View;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.sydero.bbapp.R;
import com.sydero.bbapp.myinterface.ItemClickListener;

import java.util.List;

public class StroyListAdapter extends PullRecyclerBaseAdapter {

    public StroyListAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }


    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Items arrive as raw Object and are never read, so any item type is accepted.
     */
    @Override
    public void convert(PullRecylerViewHolder holder, Object Object) {

        holder.getView(R.id.card_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null )
                {
                    // The position is read at click time, so it reflects inserts or removals made
                    // since the row was bound.
                    itemClickListener.clickItem(holder.getLayoutPosition(),v);
                }
            }
        });

    }
}
