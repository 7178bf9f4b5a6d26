/*
 * Binds event rows in a pull-to-refresh list: each row loads the event image from the site prefix
 * plus the event's images path, fills shop, venue, title and status text, and shows the date range
 * and time range built from the event's start and end fields. Taps on the card are passed to an
 * optional ItemClickListener with the row's position at tap time.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.utils.ImageUtil;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.EventBean;
import com.sydero.bbapp.myinterface.ItemClickListener;

import java.util.List;

public class EventDetailListsAdapter extends PullRecyclerBaseAdapter<EventBean> {
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public EventDetailListsAdapter(Context context, int layoutId, List<EventBean> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, EventBean item) {
        // A new listener replaces the old one on every bind, so a recycled row never reports an
        // earlier item's position.
        holder.getView(R.id.card_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.clickItem(holder.getLayoutPosition(), v);
                }
            }
        });
        ImageView iv = (ImageView) holder.getView(R.id.iv_goods_img);
        // The images value is appended to the fixed site prefix as is; a null value becomes the
        // text "null" in the URL.
        ImageUtil.getInstance().loadListImage("https://www.shop.example/" +item.getImages(), iv, true);
        //展示店铺名
        holder.setText(R.id.tv_shop_name, item.getMerchant_name());
        //展示地址
        holder.setText(R.id.tv_shop_address, item.getVenue());
        //定制标题
        holder.setText(R.id.tv_goods_name2, item.getTitle());
        //展示未开始、进行、过期
        holder.setText(R.id.tv_Upcoming, item.getIs_status());
        //展示活动日期
        holder.setText(R.id.tv_time, item.getDay_state() + "~" + item.getDay_end());
        //展示活动时间段
        holder.setText(R.id.tv_data, item.getStart_time() + "-" + item.getEnd_time());

    }
}
