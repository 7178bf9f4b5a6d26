/*
 * Drives a merchant detail page built from MerchantFloorsBean rows. Each row carries a floors type
 * that getItemViewType returns unchanged if it is a known code and otherwise maps to PackageView.
 * onCreateViewHolder picks the layout from that type, and convert fills in the matching nested
 * list bean: package, event, portfolio or dress. On a GridLayoutManager, dress rows take one span
 * and all other rows take two. Section headers and item taps are forwarded to an optional
 * OnItemClickListener.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.utils.MyUtil;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.MerchantFloorsBean;

import java.util.List;

public class MerchantsDetailAdapter extends PullRecyclerBaseAdapter<MerchantFloorsBean> {

    /**
     * Floors-type codes, used both in the beans and as RecyclerView view types. HandView rows get
     * their own layout, but convert binds no fields for them.
     */
    public static final int HandView = 111;
    public static final int ViewFloors = 112;
    public static final int PackageView = 113;
    public static final int EventView = 114;
    public static final int PortfolisView = 115;

    public static final int DresslisView = 116;


    public MerchantsDetailAdapter(Context context, List<MerchantFloorsBean> data) {
        // item_best_package is passed as the base layout. This class's onCreateViewHolder chooses
        // the real layout for each type.
        super(context, R.layout.item_best_package, data);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, final MerchantFloorsBean bean) {

        int viewType = bean.getFloorsType();

        // Section title row. For example, the name "Packages" with count 4 shows "AllPackages(4)".
        // On a tap, the name is matched against four fixed titles to choose the section code, and
        // any other name does nothing.
        if (bean.getFloorsType() == ViewFloors) {

            holder.setText(R.id.tv_floors_hint, bean.getFloorsName())
                    .setText(R.id.tv_floors_info, "All" + bean.getFloorsName() + "(" + bean.getFloorsNums() + ")");

            holder.setOnclickListener(2131231259, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onItemClickListener != null) {
                        if ("Events".equals(bean.getFloorsName())) {
                            onItemClickListener.floorsClick(EventView);
                        }

                        if ("Packages".equals(bean.getFloorsName())) {
                            onItemClickListener.floorsClick(PackageView);

                        }

                        if ("Portfolios".equals(bean.getFloorsName())) {
                            onItemClickListener.floorsClick(PortfolisView);

                        }

                        if ("Gowns & Dresses".equals(bean.getFloorsName())) {
                            onItemClickListener.floorsClick(DresslisView);
                        }
                    }

                }
            });
        }

        if (bean.getFloorsType() == PackageView) {
            holder.setImgUrl(R.id.iv_goods, "https://www.wedding-portal.example/" + bean.getPackage_list().getCover_img())
                    .setText(2131231752, bean.getPackage_list().getPackage_name())
                    .setText(2131231687, bean.getPackage_list().getCustom_collection_num());


            // The VIP branch runs only when the VIP price is non-null and not the string "0.00".
            // It shows "VIP $" plus that price and makes the original price visible. Otherwise the
            // actual price is shown and the original price is hidden.
            if (bean.getPackage_list().getVip_price() != null && !bean.getPackage_list().getVip_price().equals("0.00")) {
                //有VIP价格
                holder.setText(R.id.tv_price, "VIP $ " + bean.getPackage_list().getVip_price());
                holder.setText(R.id.tv_goods_old_price, "$ " + bean.getPackage_list().getOri_price())
                        .setViewVisiable(R.id.tv_goods_old_price, View.VISIBLE);

                // Both branches call setTextLine on the original price view, so its styling is the
                // same whichever branch ran on the recycled view.
                MyUtil.setTextLine((TextView) holder.getView(R.id.tv_goods_old_price));

            } else {

                holder.setText(R.id.tv_price, "$ " + bean.getPackage_list().getActual_price());

                holder.setText(R.id.tv_goods_old_price, "$ " + bean.getPackage_list().getOri_price())
                        .setViewVisiable(R.id.tv_goods_old_price, View.GONE);

                MyUtil.setTextLine((TextView) holder.getView(R.id.tv_goods_old_price));

            }


            holder.setOnclickListener(2131231259, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onItemClickListener != null) {

                        onItemClickListener.packageClick(bean);

                    }

                }
            });
        }

        // Event card. The price slot holds two lines: the day range, then the time range, each
        // joined with "~".
        if (bean.getFloorsType() == EventView) {
            holder.setImgUrl(R.id.iv_goods, "https://www.wedding-portal.example/" + bean.getEvent_list().getImages())
                    .setText(2131231752, bean.getEvent_list().getTitle())
                    .setTextColor(R.id.tv_price,R.color.text_color)
                    .setText(R.id.tv_price, bean.getEvent_list().getDay_state() + "~" + bean.getEvent_list().getDay_end() + "\n" + bean.getEvent_list().getStart_time() + "~" + bean.getEvent_list().getEnd_time());

            // Event rows hide the collection count and the collect icon that the shared
            // item_best_package layout shows for packages.
            holder.setViewVisiable(2131231687, View.GONE)
                    .setViewVisiable(R.id.iv_collect, View.GONE);


            holder.setOnclickListener(2131231259, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onItemClickListener != null) {

                        onItemClickListener.eventClick(bean);

                    }

                }
            });
        }

        // Portfolio card. The case name goes in the title slot and the company name in the price
        // slot.
        if (bean.getFloorsType() == PortfolisView) {
            holder.setImgUrl(R.id.iv_goods, "https://www.wedding-portal.example/" + bean.getPortfolios_list().getImage())
                    .setText(2131231752, bean.getPortfolios_list().getCase_name())
                    .setTextColor(R.id.tv_price,R.color.text_color)
                    .setText(R.id.tv_price, bean.getPortfolios_list().getCompany_name());


            holder.setViewVisiable(2131231687, View.GONE)
                    .setViewVisiable(R.id.iv_collect, View.GONE);

            holder.setOnclickListener(2131231259, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onItemClickListener != null) {

                        onItemClickListener.portfolisClick(bean);

                    }

                }
            });
        }


        // Dress card, built from item_gowns_list. It shows the name, the awards tag and the owning
        // merchant's company name.
        if (bean.getFloorsType() == DresslisView) {
            holder.setImgUrl(R.id.iv_goods, "https://www.wedding-portal.example/" + bean.getDress_list().getCover_img())
                    .setText(2131231752, bean.getDress_list().getName())
                    .setText(R.id.tv_goods_tag, bean.getDress_list().getAwards())
                    .setText(R.id.tv_goods_content, bean.getDress_list().getM_users().getCompany_name());

            // TextUtils.isEmpty is true for both null and "", and either one hides the awards tag.
            if (TextUtils.isEmpty(bean.getDress_list().getAwards())) {
                holder.setViewVisiable(R.id.tv_goods_tag, View.GONE);
            } else {
                holder.setViewVisiable(R.id.tv_goods_tag, View.VISIBLE);
            }


            holder.setViewVisiable(2131231255, View.GONE);
            CardView cardView = (CardView) holder.getView(R.id.card_layout);

            // Adds 5 units of content padding on each side, plus compat padding, around the dress
            // card.
            cardView.setContentPadding(5, 5, 5, 5);
            cardView.setUseCompatPadding(true);

            // Dress rows attach the click to card_layout. The other item rows attach it to a
            // separate view id.
            holder.setOnclickListener(R.id.card_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onItemClickListener != null) {

                        onItemClickListener.dressClick(bean);

                    }

                }
            });
        }

    }


    @Override
    public int getItemViewType(int position) {

        // Known codes are returned unchanged. Any other code falls back to PackageView. Such a row
        // gets the package layout, but convert binds nothing for it, because convert tests the
        // bean's own floors type.
        if (datas.get(position).getFloorsType() == HandView) {
            return HandView;
        }

        if (datas.get(position).getFloorsType() == ViewFloors) {
            return ViewFloors;
        }

        if (datas.get(position).getFloorsType() == PackageView) {
            return PackageView;
        }

        if (datas.get(position).getFloorsType() == EventView) {
            return EventView;
        }

        if (datas.get(position).getFloorsType() == PortfolisView) {
            return PortfolisView;
        }

        if (datas.get(position).getFloorsType() == DresslisView) {
            return DresslisView;
        }

        return PackageView;
    }

    @Override
    public PullRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == HandView) {

            return PullRecylerViewHolder.get(context, parent, R.layout.view_merchantsdetail_headview);

        } else if (viewType == ViewFloors) {

            return PullRecylerViewHolder.get(context, parent, R.layout.view_merchantsdetail_viewfloors);

        } else if (viewType == PackageView) {

            return PullRecylerViewHolder.get(context, parent, R.layout.item_best_package);

        } else if (viewType == EventView) {

            return PullRecylerViewHolder.get(context, parent, R.layout.item_best_package);

        } else if (viewType == PortfolisView) {

            return PullRecylerViewHolder.get(context, parent, R.layout.item_best_package);

        } else if (viewType == DresslisView) {

            return PullRecylerViewHolder.get(context, parent, R.layout.item_gowns_list);

        }

        return PullRecylerViewHolder.get(context, parent, R.layout.item_best_package);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only if the RecyclerView already has a GridLayoutManager
        // when the adapter is attached.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // Dress rows take one span and every other row takes two. Within the grid's
                    // span count, this lets dress cards sit side by side while the other rows take
                    // the full width of two spans.
                    if (getItemViewType(position) == DresslisView) {
                        return 1;
                    }
                    return 2;
                }
            });
        }
    }

    /**
     * May stay null, and every click handler checks it before calling.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void packageClick(MerchantFloorsBean bean);

        void eventClick(MerchantFloorsBean bean);

        void portfolisClick(MerchantFloorsBean bean);

        void dressClick(MerchantFloorsBean bean);


        /**
         * Receives one of the section codes EventView, PackageView, PortfolisView or DresslisView,
         * chosen from the tapped section's title.
         */
        void floorsClick(int Type);


    }

}
