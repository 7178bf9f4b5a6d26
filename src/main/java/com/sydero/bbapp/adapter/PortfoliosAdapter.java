/*
 * Binds portfolio cards with the case name, company name, collection count, a cover image and a
 * saved-state heart. Card taps go to a listener along with the holder's current layout position.
 * The image URL is the bean's image path appended to a fixed base address.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.utils.ImageUtil;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.PortfoliosBean;
import com.sydero.bbapp.myinterface.ItemClickListener;

import java.util.List;

public class PortfoliosAdapter extends com.bradano.common.adapter.PullRecyclerBaseAdapter<PortfoliosBean> {
    private ItemClickListener itemClickListener;
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public PortfoliosAdapter(Context context, int layoutId, List<PortfoliosBean> datas) {
        super(context, layoutId, datas);
    }
    /**
     * Uses item_portfolios as the row layout when the caller passes none.
     */
    public PortfoliosAdapter(Context context, List<PortfoliosBean> datas) {
        super(context, R.layout.item_portfolios, datas);
    }
    @Override
    public void convert(final PullRecylerViewHolder holder, PortfoliosBean portfoliosBean) {
        holder.getView(R.id.card_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!= null) {
                    itemClickListener.clickItem(holder.getLayoutPosition(),v);
                }
            }
        });

        holder.setText(R.id.tv_name,portfoliosBean.getCase_name());
        holder.setText(R.id.tv_goods_name2,portfoliosBean.getCompany_name());
        holder.setText(R.id.tv_collect_num,portfoliosBean.getCount_collection());
        ImageView iv_good_icon=holder.getView(R.id.iv_good_icon);
        ImageUtil.getInstance().loadListImage("https://www.wedding-app.example/"+portfoliosBean.getImage(), iv_good_icon, true);
        ImageView iv_collect=holder.getView(R.id.iv_collect);
        // Only "1" counts as saved and shows the filled heart; null or any other value shows the
        // outline heart. Both branches set the image, so a recycled row never shows the previous
        // card's state.
        if (portfoliosBean.getIs_collection()==null||!portfoliosBean.getIs_collection().equals("1")) {
            iv_collect.setImageResource(R.mipmap.hearto2x);
        }else{
            iv_collect.setImageResource(R.mipmap.heart2x);
        }
    }
}
