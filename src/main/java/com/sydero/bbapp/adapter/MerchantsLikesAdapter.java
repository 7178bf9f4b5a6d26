/*
 * Fills each liked-merchant row with the merchant's username, picture and star rating, and reports
 * taps on the row's card to a listener the host sets. The picture URL is the bean's picture path
 * appended to a fixed base address. The rating bar shows half the numeric score, rounded down.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.utils.ImageUtil;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.MerchantBean;
import com.sydero.bbapp.myinterface.ItemClickListener;
import com.sydero.bbapp.utils.CustomRatingBar;

import java.util.List;

public class MerchantsLikesAdapter extends PullRecyclerBaseAdapter<MerchantBean> {
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public MerchantsLikesAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, MerchantBean merchantBean) {

        // The listener is read at tap time, so it may be set after rows are bound. The position
        // passed is the holder's current layout position, not the position at bind time.
        holder.getView(R.id.card_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.clickItem(holder.getLayoutPosition(), v);
                }
            }
        });
        holder.setText(R.id.tv_name, merchantBean.getUsername());
        //拿到图片控件，这里必须要自己先拿到，然后当作ImageView传到方法里面去
        ImageView iv_good_icon = holder.getView(R.id.iv_good_icon);
        ImageUtil.getInstance().loadListImage("https://www.wedding-app.example/"+merchantBean.getMerchant_pic(), iv_good_icon, true);
        CustomRatingBar rb_merchant_rate=holder.getView(R.id.rb_merchant_rate);
        // A score of "8.6" gives 8.6 / 2 = 4.3, which is cast down to 4 selected items. A null
        // score leaves the bar unchanged, and text that is not a number makes Double.valueOf throw
        // NumberFormatException.
        if(merchantBean.getScore_total()!=null){
            rb_merchant_rate.setItemSelectedNumber((int) (Double.valueOf(merchantBean.getScore_total())/2));
        }
    }
}
