/*
 * Binds an events list whose first row is a header holding an auto-scrolling banner pager, with
 * the event rows after it. One BannerPagerAdapter is created per list adapter, starts empty, and
 * is filled later through setBanner, which forwards to upDatas. Every header bind sets that same
 * pager adapter on the header's view pager, while other rows show the event image, texts and date
 * and time ranges and report card taps to an optional ItemClickListener.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bradano.common.adapter.HeadRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.utils.ImageUtil;
import com.bradano.common.weiget.autoscrollviewpager.AutoScrollViewPager;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.BannerBean;
import com.sydero.bbapp.bean.EventBean;
import com.sydero.bbapp.myinterface.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class EventsListAdapter extends HeadRecyclerBaseAdapter<EventBean> {
    private ItemClickListener itemClickListener;
    private BannerPagerAdapter bannerPagerAdapter;
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public EventsListAdapter(Context context, int layoutId,int headlayoutId, List<EventBean> dataList) {
        super(context, layoutId,headlayoutId, dataList);
        // The banner adapter starts with an empty list, so the header pager has no pages until
        // setBanner is called; touchImg 2 makes those pages open screens on tap.
        List<BannerBean> banner = new ArrayList<>();
        bannerPagerAdapter = new BannerPagerAdapter(context,banner,2);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, EventBean item) {
        // View type 101 marks the header row, whose layout is expected to hold R.id.viewpager;
        // every other type is bound as an event card.
        if (getItemViewType(holder.getLayoutPosition()) == 101) {
            //设置数据
            AutoScrollViewPager mAutoScrollViewPager = (AutoScrollViewPager) holder.getView(R.id.viewpager);
            // Setting the shared adapter again on each header bind keeps the header showing the
            // latest banners after the row is recycled.
            mAutoScrollViewPager.setAdapter(bannerPagerAdapter);
        }else {
            holder.getView(R.id.card_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.clickItem(holder.getLayoutPosition(), v);
                    }
                }
            });
            ImageView iv = (ImageView) holder.getView(R.id.iv_goods_img);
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
    /**
     * The new list replaces the banner pager's data and resizes its per-position arrays before it
     * refreshes.
     */
    public void setBanner(List<BannerBean> banner){
        bannerPagerAdapter.upDatas(banner);
    }
}
