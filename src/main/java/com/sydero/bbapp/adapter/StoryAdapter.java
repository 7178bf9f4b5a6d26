/*
 * Binds story cards with a title, a short description and a list image, and sends card taps to a
 * listener with the holder's current layout position. The row layout is fixed to item_story.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.view.View;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.StoryBean;
import com.sydero.bbapp.myinterface.ItemClickListener;

import java.util.List;

public class StoryAdapter extends com.bradano.common.adapter.PullRecyclerBaseAdapter<StoryBean> {
    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public StoryAdapter(Context context, List datas) {
        super(context, R.layout.item_story, datas);
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, StoryBean storyBean) {
        holder.getView(R.id.card_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.clickItem(holder.getLayoutPosition(), v);
                }
            }
        });
        // setText returns the holder, which lets the three calls chain. The image URL is the
        // bean's image path appended to a fixed base address and passed to setImgUrl.
        holder.setText(R.id.tv_name, storyBean.getPost_name())
                .setText(R.id.tv_story_info, storyBean.getPost_short_description())
                .setImgUrl(R.id.iv_good_icon, "https://www.wedding-app.example/" + storyBean.getPost_list_image());
    }
}
