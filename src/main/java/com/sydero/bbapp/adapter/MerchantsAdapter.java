/*
 * Binds MerchantBean items into merchant cards. Each card shows the company name and address, a
 * halved score as text and as rating stars, section counts, and a picture loaded from a fixed base
 * URL. Taps on the card go to an optional ItemClickListener with the current layout position. When
 * setShowPay(true) is set, merchants whose is_mou value is "1" get a pay button. The button opens
 * BlissfulPayActivity with the merchant id, going through login first when the user is not logged
 * in.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.utils.ImageUtil;
import com.bradano.common.utils.LoginUtil;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.premium.BlissfulPayActivity;
import com.sydero.bbapp.activity.user.LoginActivity;
import com.sydero.bbapp.bean.MerchantBean;
import com.sydero.bbapp.myinterface.ItemClickListener;
import com.sydero.bbapp.utils.CustomRatingBar;

import java.util.List;

public class MerchantsAdapter extends PullRecyclerBaseAdapter<MerchantBean> {
    private ItemClickListener itemClickListener;
    /**
     * Off by default. While it is off, convert never touches the pay view, so the view keeps the
     * state its layout gives it.
     */
    private boolean isShowPay = false;

    public MerchantsAdapter(Context context, int layoutId, List<MerchantBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Uses item_merchants_list as the row layout.
     */
    public MerchantsAdapter(Context context, List<MerchantBean> datas) {
        super(context, R.layout.item_merchants_list, datas);
    }

    public void setShowPay(boolean showPay) {
        isShowPay = showPay;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, final MerchantBean merchantBean) {
        // The listener and the position are read at click time, so rows bound before
        // setItemClickListener still report clicks.
        holder.getView(R.id.card_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.clickItem(holder.getLayoutPosition(), v);
                }
            }
        });
        holder.setText(2131231752, merchantBean.getCompany_name());
        holder.setText(R.id.tv_merchants_address, merchantBean.getCompany_address());
        //评分 /2
        Double Score_total = merchantBean.getScore_total() != null ? Double.valueOf(merchantBean.getScore_total()) : null;
        // The score is halved for display. For example, "7" becomes 7.0, then 3.5, and is shown as
        // "3.5".
        holder.setText(R.id.tv_merchants_ratingBar, Score_total != null ? Score_total / 2 + "" : "");

        // Only the package count is checked for null here. When it is present, the text reads, for
        // example, "Package (3) Event (1) Portfolio (5)".
        if (merchantBean.getPackage_count() != null) {
            //数量不为null才显示
            holder.setText(R.id.tv_merchants_types, "Package (" + merchantBean.getPackage_count() + ") Event (" + merchantBean.getEvent_count() + ") Portfolio (" + merchantBean.getPortfolio_count() + ")");
        } else {
            holder.setText(R.id.tv_merchants_types, "");
        }

        ImageView imageView = (ImageView) holder.getView(R.id.iv_goods);
        ImageUtil.getInstance().loadListImage("https://www.wedding-portal.example/" + merchantBean.getMerchant_pic(), imageView, true);

        CustomRatingBar ratingBar = (CustomRatingBar) holder.getView(R.id.ratingbar);
        if (merchantBean.getScore_total() != null) {
            // The cast truncates the halved score. For example, 7 gives 3.5, which gives 3
            // selected stars.
            ratingBar.setItemSelectedNumber((int)(Score_total / 2));
        }

        if (isShowPay) {
            TextView PayView = (TextView) holder.getView(R.id.tv_blissful_pay);
            // The button is shown only when is_mou equals "1". Otherwise it is hidden and its
            // listener cleared, so a recycled row does not keep another merchant's handler.
            if (merchantBean.getIs_mou() != null && merchantBean.getIs_mou().equals("1")) {
                PayView.setVisibility(View.VISIBLE);
                PayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (LoginUtil.isLogin(context)) {
                            // The merchant id is put in a Bundle under "id", and that Bundle is
                            // attached to the Intent under "data".
                            Bundle data = new Bundle();
                            data.putString("id", merchantBean.getId());
                            Intent intent = new Intent(context, BlissfulPayActivity.class);
                            intent.putExtra("data", data);
                            context.startActivity(intent);

                        } else {
                            //未登录转去登录
                            LoginUtil.openLoginActivity(context, LoginActivity.class,
                                    new LoginUtil.onLoginAfterToDoListener() {

                                        @Override
                                        public void login(Context mContext) {
                                            Bundle data = new Bundle();
                                            data.putString("id", merchantBean.getId());
                                            Intent intent = new Intent(mContext, BlissfulPayActivity.class);
                                            intent.putExtra("data", data);
                                            mContext.startActivity(intent);
                                        }
                                    });
                        }

                    }
                });
            } else {
                PayView.setVisibility(View.GONE);
                PayView.setOnClickListener(null);
            }
        }


    }
}
