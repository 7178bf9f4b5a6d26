/*
 * Binds StoryBean items into a list whose header row is told apart by view type. The header gets a
 * fixed localized title. Each other row shows the post name, short description and list image, and
 * reports card taps with its current layout position to an optional listener.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bradano.common.adapter.HeadRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.utils.ImageUtil;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.StoryBean;
import com.sydero.bbapp.myinterface.ItemClickListener;

import java.util.List;

public class LoveStreetHeadAdapter extends HeadRecyclerBaseAdapter<StoryBean> {
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public LoveStreetHeadAdapter(Context context, int layoutId, int headViewId, List<StoryBean> datas) {
        super(context, layoutId, headViewId, datas);
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, StoryBean storyBean) {
        // The view type is looked up from the holder's layout position. The row whose type is 101
        // gets only the SelectedArticles string, with no bean fields and no click handler.
        if (getItemViewType(holder.getLayoutPosition()) == 101) {
            //头布局
            holder.setText(2131231732, context.getString(R.string.SelectedArticles));

        } else {
            // Content rows read the listener and position when clicked, so a listener set after
            // binding still works.
            holder.getView(R.id.card_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.clickItem(holder.getLayoutPosition(), v);
                    }
                }
            });

            holder.setText(2131231752, storyBean.getPost_name())
                    .setText(R.id.tv_goods_name2, storyBean.getPost_short_description());
            ImageView imageView = (ImageView) holder.getView(R.id.iv_goods);
            // The list image URL is the fixed base URL followed by the bean's list image path.
            ImageUtil.getInstance().loadListImage("https://www.wedding-portal.example/" + storyBean.getPost_list_image(), imageView, true);

        }

    }
}
