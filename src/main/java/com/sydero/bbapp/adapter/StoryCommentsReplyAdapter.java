/*
 * Binds comment rows in a reply list but sets no text or images itself. It only wires each row's
 * iv_comment2 view so that a tap reports the row's layout position and that view to an optional
 * ItemClickListener.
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

public class StoryCommentsReplyAdapter extends PullRecyclerBaseAdapter<CommentsBean> {


    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public StoryCommentsReplyAdapter(Context context, int layoutId, List<CommentsBean> datas) {
        super(context, layoutId, datas);


    }

    @Override
    public void convert(PullRecylerViewHolder holder, CommentsBean bean) {


        holder.getView(R.id.iv_comment2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is tolerated, so taps do nothing until one is set.
                if (itemClickListener != null)
                    itemClickListener.clickItem(holder.getLayoutPosition(), v);
            }
        });




    }
}
