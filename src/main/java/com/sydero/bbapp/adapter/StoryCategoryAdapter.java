/*
 * Binds each IconBean to a list row, showing its name and description, and sends taps on the whole
 * row to an optional ItemClickListener with the row's current layout position and the tapped view.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.view.View;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.IconBean;
import com.sydero.bbapp.myinterface.ItemClickListener;

import java.util.List;

public class StoryCategoryAdapter extends PullRecyclerBaseAdapter<IconBean> {


    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public StoryCategoryAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, IconBean bean) {

        // The listener field is read at click time, not bind time, so setItemClickListener still
        // works after rows are bound; while it is null, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.clickItem(holder.getLayoutPosition(),v);
            }
        });

        holder.setText(R.id.tv_type_name,bean.getName());
        holder.setText(R.id.tv_type_hint,bean.getDescription());


    }


}
