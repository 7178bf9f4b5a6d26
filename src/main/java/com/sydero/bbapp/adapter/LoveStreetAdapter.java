/*
 * Binds StoryBean items into rows of a pull-list adapter. Each row shows the post name and short
 * description, and loads the list image from a fixed base URL followed by the bean's image path.
 * Tapping the card passes the holder's current layout position and the tapped view to the
 * listener, if one is set.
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

public class LoveStreetAdapter extends PullRecyclerBaseAdapter<StoryBean> {
    private ItemClickListener itemClickListener;

    public LoveStreetAdapter(Context context, int layoutId, List<StoryBean> datas) {
        super(context, layoutId, datas);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, StoryBean storyBean) {

        // The listener field and the layout position are both read at click time. A listener set
        // after binding still receives clicks, and a moved row reports where it is now, not where
        // it was first bound.
        holder.getView(R.id.card_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    itemClickListener.clickItem(holder.getLayoutPosition(),v);
                }
            }
        });

        holder.setText(2131231752, storyBean.getPost_name())
                .setText(R.id.tv_goods_name2, storyBean.getPost_short_description());
        ImageView imageView = (ImageView) holder.getView(R.id.iv_goods);
        // The image path is appended directly to the base URL, so the bean must hold a relative
        // path.
        ImageUtil.getInstance().loadListImage("https://www.wedding-portal.example/" + storyBean.getPost_list_image(), imageView, true);
    }
}
