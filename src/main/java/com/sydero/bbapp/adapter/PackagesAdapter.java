/*
 * Binds package cards with a cover image, the package and merchant names, a collection count, a
 * saved-state heart, and a price block that switches between a regular layout and a VIP layout.
 * Card taps go to a listener with the holder's layout position. The public static getOff computes
 * the discount percentage shown in the VIP layout.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.utils.ImageUtil;
import com.bradano.common.utils.MyUtil;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.PackageBean;
import com.sydero.bbapp.myinterface.ItemClickListener;

import java.util.List;

public class PackagesAdapter extends com.bradano.common.adapter.PullRecyclerBaseAdapter<PackageBean> {
    private ItemClickListener itemClickListener;
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public PackagesAdapter(Context context, int layoutId, List<PackageBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Uses item_home_goods as the row layout when the caller passes none.
     */
    public PackagesAdapter(Context context, List<PackageBean> datas) {
        super(context, R.layout.item_home_goods, datas);
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, PackageBean packageBean) {
        holder.getView(R.id.card_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!= null) {
                    itemClickListener.clickItem(holder.getLayoutPosition(),v);
                }
            }
        });

        ImageView iv_package_cover=holder.getView(R.id.iv_good_icon);
        ImageUtil.getInstance().loadListImage("https://www.wedding-app.example/"+packageBean.getCover_img(), iv_package_cover, true);
        holder.setText(R.id.tv_name,packageBean.getPackage_name());
        holder.setText(R.id.tv_goods_name2,packageBean.getMerchant_name());
        holder.setText(R.id.tv_collect_num,packageBean.getCustom_collection_num());
        ImageView iv_collect=holder.getView(R.id.iv_collect);
        // Only the string "1" marks a package as saved and shows the filled heart; null or any
        // other value shows the outline heart. Both branches set the image, so a recycled row
        // never keeps the previous icon.
        if (packageBean.getIs_collection()==null||!packageBean.getIs_collection().equals("1")) {
            iv_collect.setImageResource(R.mipmap.hearto2x);
        }else{
            iv_collect.setImageResource(R.mipmap.heart2x);
        }
        //判断有无VIP
        if(packageBean.getVip_price()==null||packageBean.getVip_price().equals("0.00")) { //没有VIP
            // A null VIP price or the exact text "0.00" means there is no VIP price. In that case
            // the actual price is shown next to the original price. Each branch sets all three
            // views' visibility, so recycled rows switch cleanly.
            holder.setViewVisiable(R.id.layout_vip_price, View.INVISIBLE);
            holder.setViewVisiable(R.id.tv_goods_price, View.VISIBLE);
            holder.setViewVisiable(R.id.tv_ori_price, View.VISIBLE);
            holder.setText(R.id.tv_goods_price, "$ " + packageBean.getActual_price());
            holder.setText(R.id.tv_ori_price, "$ " + packageBean.getOri_price());
            MyUtil.setTextLine((TextView) holder.getView(R.id.tv_ori_price));  //中划线
        }else {
            holder.setViewVisiable(R.id.layout_vip_price, View.VISIBLE);
            holder.setViewVisiable(R.id.tv_goods_price, View.INVISIBLE);
            holder.setViewVisiable(R.id.tv_ori_price, View.INVISIBLE);
            //设置价格属性
            holder.setText(R.id.tv_vip_price, "$ "+packageBean.getVip_price());
            holder.setText(R.id.tv_goods_price2, "$ "+packageBean.getOri_price());
            // A VIP price of "80.00" against an original of "100.00" gives getOff = "20.0", which
            // is shown as "20.0%".
            holder.setText(R.id.tv_off, getOff(packageBean.getVip_price(),packageBean.getOri_price())
                    +"%");  //设置折扣
            MyUtil.setTextLine((TextView) holder.getView(R.id.tv_goods_price2));  //中划线
        }
    }

    /**
     * Returns 100 × (1 − price / ori) formatted to one decimal place in the default locale, or ""
     * when either string is null or empty. For example, price "75" and ori "90" give 16.67,
     * returned as "16.7". Non-numeric text throws NumberFormatException.
     */
    @NonNull
    public static String getOff(String price,String ori) {
        if (!TextUtils.isEmpty(price)&& !TextUtils.isEmpty(ori)) {
            float value = 100*(1 - Float.valueOf(price) / Float.valueOf(ori));
            return String.format("%.1f", value);
        }
        return "";

    }
}
