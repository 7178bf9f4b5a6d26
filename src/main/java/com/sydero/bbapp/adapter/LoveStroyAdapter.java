/*
 * Binds StoryBean items as story cards. Each card shows the author name, the story title, the
 * comment count and the like total, and loads two images: the cover and the author's avatar. Each
 * image URL is a fixed base URL followed by the bean's path. A tap on the card passes the current
 * layout position and the tapped view to the listener, if one is set.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.utils.ImageUtil;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.StoryBean;
import com.sydero.bbapp.myinterface.ItemClickListener;

import java.util.List;

public class LoveStroyAdapter extends PullRecyclerBaseAdapter<StoryBean> {
    private ItemClickListener itemClickListener;

    public LoveStroyAdapter(Context context, int layoutId, List<StoryBean> datas) {
        super(context, layoutId, datas);

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, StoryBean storyBean) {
        // The listener and the position are read when the click happens, not when the row is
        // bound, so a later setItemClickListener call takes effect on rows that are already shown.
        holder.getView(R.id.card_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.clickItem(holder.getLayoutPosition(), v);
                }
            }
        });

        holder.setText(R.id.tv_name, storyBean.getName())
                .setText(R.id.tv_story_title ,storyBean.getTitle()) ;
        // The comment count and the like total are passed to setText exactly as the bean returns
        // them.
        holder.setText(R.id.tv_comment ,storyBean.getComment_count()) ;
        holder.setText(R.id.tv_like ,storyBean.getTotal()) ;
        ImageView coverImge = (ImageView) holder.getView(R.id.iv_goods);
        ImageView headImge = (ImageView) holder.getView(R.id.civ_head);

        // The cover and the avatar use the same base URL and loader call, and only the bean path
        // differs.
        ImageUtil.getInstance().loadListImage("https://www.wedding-portal.example/" + storyBean.getCover(), coverImge, true);
        ImageUtil.getInstance().loadListImage("https://www.wedding-portal.example/" + storyBean.getUser_img(), headImge, true);
    }
}
