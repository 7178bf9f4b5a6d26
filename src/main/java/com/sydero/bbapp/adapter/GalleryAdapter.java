/*
 * Binds gallery tiles from banner entries, each loading one image and reporting card taps to an
 * optional ItemClickListener with the tile's position at tap time.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.utils.ImageUtil;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.BannerBean;
import com.sydero.bbapp.myinterface.ItemClickListener;

import java.util.List;

public class GalleryAdapter extends PullRecyclerBaseAdapter<BannerBean> {
    private ItemClickListener itemClickListener;
    public GalleryAdapter(Context context, int layoutId, List<BannerBean> dataList) {
        super(context, layoutId, dataList);
    }
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    @Override
    public void convert(PullRecylerViewHolder holder, BannerBean item) {
        ImageView iv_store_img = (ImageView) holder.getView(R.id.iv_gallery);
        // img_url must be non-null. A value that contains "https" anywhere is loaded as a full
        // URL; any other value is treated as a path and joined to the site prefix, so "img/a.jpg"
        // loads from the prefix plus "img/a.jpg".
        if (item.getImg_url().contains("https")){
            ImageUtil.getInstance().loadListImage(item.getImg_url(), iv_store_img, true);
        }else{
            ImageUtil.getInstance().loadListImage("https://www.shop.example/"+item.getImg_url(), iv_store_img, true);
        }
        // Bound anew on each call, so a recycled tile reports the position it holds when tapped.
        holder.getView(R.id.card_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.clickItem(holder.getLayoutPosition(), v);
                }
            }
        });
    }
}
