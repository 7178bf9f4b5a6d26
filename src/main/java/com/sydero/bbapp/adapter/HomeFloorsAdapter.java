/*
 * Binds the home screen's mixed list of FloorsBean rows, where each row's floor-type code picks
 * one of nine layouts: banner pager, icon-menu grid, ad card, section header, package, VIP
 * package, event, story, and "view more". getItemViewType returns the code itself as the view
 * type, onCreateViewHolder inflates the matching layout, and convert fills that layout's views
 * from the bean. Clickable cards all report to the one shared itemClickListener with the holder's
 * position at click time, so the screen that owns the adapter decides where a click leads. When
 * the adapter is attached to a RecyclerView whose layout manager is a GridLayoutManager, a span
 * lookup is installed. The navigation helpers at the end open screens directly, with or without a
 * login check, based on a holder's position.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.utils.ImageUtil;
import com.bradano.common.utils.LoginUtil;
import com.bradano.common.utils.MyUtil;
import com.bradano.common.weiget.autoscrollviewpager.AutoScrollViewPager;
import com.bradano.common.weiget.viewpagerindicator.CirclePageIndicator;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.EventActivity;
import com.sydero.bbapp.activity.MainActivity;
import com.sydero.bbapp.activity.MerchantsActivity;
import com.sydero.bbapp.activity.PackagesActivity;
import com.sydero.bbapp.activity.PortfoliosActivity;
import com.sydero.bbapp.activity.WebViewActivity;
import com.sydero.bbapp.activity.budget.ToolsTaskActivity;
import com.sydero.bbapp.activity.demand.DemandListActivity;
import com.sydero.bbapp.activity.gowns.GownsListActivity;
import com.sydero.bbapp.activity.user.LoginActivity;
import com.sydero.bbapp.bean.BannerBean;
import com.sydero.bbapp.bean.FloorsBean;
import com.sydero.bbapp.myinterface.ItemClickListener;

import java.util.List;

/**
 * Overrides view-type mapping and holder creation, so the layout used for a row comes from its
 * floor type and not from the header and content layout ids passed to the constructor.
 */
public class HomeFloorsAdapter extends HomeTypesRecylerAdapter<FloorsBean> {

    /**
     * Stays null until setItemClickListener is called, and every click handler checks for null, so
     * clicks made before then do nothing. The listener gets only the layout position and the
     * clicked view, so it must look the bean up in the data list itself.
     */
    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * One field shared by all holders: each banner rebuild replaces it, so it refers only to the
     * most recently created banner adapter.
     */
    BannerPagerAdapter bannerPagerAdapter;

    public HomeFloorsAdapter(Context context, int headerLayoutId, int contentLayoutId, List<FloorsBean> datas) {
        super(context, headerLayoutId, contentLayoutId, datas);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, FloorsBean bean) {
        // banner
        if (bean.getFloorsType() == 161) {
            List<BannerBean> banner_list = bean.getBanner_list();
            AutoScrollViewPager pager = (AutoScrollViewPager) holder.getView(R.id.home_auto_pager);
            CirclePageIndicator homeIndicator = (CirclePageIndicator) holder.getView(R.id.home_indicator);
            // The pager is set up when it has no adapter yet or is given a different banner_list.
            // Other binds, including rebinds of a recycled holder with the same list, leave the
            // pager, its auto-scroll and its current page as they are.
            if (pager.getAdapter() == null || pager.getTag(R.id.home_auto_pager) != banner_list) {
                pager.setTag(R.id.home_auto_pager, banner_list);
                // A fresh adapter is built only inside this branch, so a rebind with the same list
                // keeps the pages already created.
                bannerPagerAdapter = new BannerPagerAdapter(context, banner_list, 2);
                pager.setAdapter(bannerPagerAdapter);
                // The indicator is bound after setAdapter so that it sees the new adapter's pages.
                homeIndicator.setViewPager(pager);
                pager.setPageTransformer(false, new MainActivity.ZoomOutPageTransformer());
                pager.startAutoScroll(6000);
                // ViewPager keeps up to 8 pages on each side of the current one alive, so the
                // pages already shown are not rebuilt as auto-scroll moves through them.
                pager.setOffscreenPageLimit(8);
                // The pager opens on index 1, the second page, and not on index 0.
                pager.setCurrentItem(1);
            }
        }

        // icon menu
        if (bean.getFloorsType() == 171) {
            RecyclerView rv = (RecyclerView) holder.getView(R.id.home_rv);
            // A new HomeTypeAdapter and a new 4-column grid are made on every bind, so a rebind
            // replaces the previous menu grid. For example, eight icons lay out as two rows of
            // four.
            HomeTypeAdapter homeTypeAdapter = new HomeTypeAdapter(context, R.layout.item_home_type, bean.getIcon_list());
            rv.setAdapter(homeTypeAdapter);
            rv.setLayoutManager(new GridLayoutManager(context, 4));
            // Nested scrolling stays on, so scrolls inside the menu grid are passed on to the
            // parent list.
            rv.setNestedScrollingEnabled(true);
        }

        // ad card
        if (bean.getFloorsType() == 181) {
            List<BannerBean> ads_list = bean.getAds_list();
            ImageView imageView = (ImageView) holder.getView(R.id.home_center_banner);
            // Only the first ad is shown. With an empty list the image and tag are left unchanged,
            // so a recycled holder keeps whatever the previous ad row set.
            if (ads_list.size() > 0){
                ImageUtil.getInstance().loadListImage("https://www.shop-portal.example/"+ads_list.get(0).getImage(), imageView, true);
                // The tag holds the ad's target URL; the click handler passes this view, so the
                // listener can read the URL back with v.getTag().
                imageView.setTag(ads_list.get(0).getUrl());
            }
            // The card forwards the click with no navigation of its own; the listener decides what
            // to open.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.clickItem(holder.getLayoutPosition(),v);
                    }
                }
            });
        }

        // header
        if (bean.getFloorsType() == 101) {
            holder.setText(R.id.tv_header, bean.getHeaderName());
        }

        // package
        if (bean.getFloorsType() == 111) {
            // getLayoutPosition is read when the click happens and not at bind time, so the
            // position is still current after rows above are added or removed.
            holder.getView(R.id.card_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.clickItem(holder.getLayoutPosition(),v);
                    }
                }
            });
            ImageView imageView = (ImageView) holder.getView(R.id.goods_img);
            // Image paths from the bean are relative and are joined to the fixed site base URL
            // before loading. The story and ad images are loaded the same way.
            ImageUtil.getInstance().loadListImage("https://www.shop-portal.example/"+bean.getPackage_list().getCover_img(), imageView, true);
            holder.setText(R.id.goods_name, bean.getPackage_list().getPackage_name());
            holder.setText(R.id.tv_goods_name2, bean.getPackage_list().getMerchant_name());
            holder.setText(R.id.home_goods_num, bean.getPackage_list().getCustom_collection_num());
            ImageView iv_collect = (ImageView) holder.getView(R.id.iv_collect);
            // Only the exact string "1" shows the filled heart; null or any other value shows the
            // outline heart.
            if (bean.getPackage_list().getIs_collection() != null && bean.getPackage_list().getIs_collection().equals("1"))
                iv_collect.setImageResource(R.mipmap.heart2x);
            else
                iv_collect.setImageResource(R.mipmap.hearto2x);
            // The comparison is on text, so only a non-null VIP price other than exactly "0.00"
            // selects the VIP price layout. For example, "12.50" shows the VIP block, while "0.00"
            // or null shows the regular actual and original prices.
            if (bean.getPackage_list().getVip_price() != null && !bean.getPackage_list().getVip_price().equals("0.00")) {
                // INVISIBLE keeps the hidden views' space, so the card's height is the same in
                // both branches. Each branch sets all three visibilities because a recycled holder
                // may still hold the other branch's state.
                holder.setViewVisiable(R.id.tv_goods_price, View.INVISIBLE);
                holder.setViewVisiable(R.id.tv_ori_price, View.INVISIBLE);
                holder.setViewVisiable(R.id.goods_price_vip_layout, View.VISIBLE);
                holder.setText(R.id.tv_goods_price_vip, "$ " + bean.getPackage_list().getVip_price());
                holder.setText(R.id.tv_ori_price_vip, "$ " + bean.getPackage_list().getOri_price());
                // The sale label is the value PackagesAdapter.getOff returns for the VIP and
                // original prices, with "%" appended.
                holder.setText(R.id.tv_sale, PackagesAdapter.getOff(bean.getPackage_list().getVip_price(), bean.getPackage_list().getOri_price()) + "%");
                MyUtil.setTextLine((TextView) holder.getView(R.id.tv_ori_price_vip));
            } else {
                holder.setViewVisiable(R.id.goods_price_vip_layout, View.INVISIBLE);
                holder.setViewVisiable(R.id.tv_goods_price, View.VISIBLE);
                holder.setViewVisiable(R.id.tv_ori_price, View.VISIBLE);
                holder.setText(R.id.tv_goods_price, "$ " + bean.getPackage_list().getActual_price());
                holder.setText(R.id.tv_ori_price, "$ " + bean.getPackage_list().getOri_price());
                MyUtil.setTextLine((TextView) holder.getView(R.id.tv_ori_price));
            }
        }

        // vip package
        if (bean.getFloorsType() == 121) {
            // The VIP package row only gets a click handler here; none of its views are filled
            // from the bean in this method.
            holder.getView(R.id.card_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.clickItem(holder.getLayoutPosition(),v);
                    }
                }
            });
        }

        // event
        if (bean.getFloorsType() == 131) {
            holder.getView(R.id.card_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.clickItem(holder.getLayoutPosition(),v);
                    }
                }
            });
            ImageView imageView = (ImageView) holder.getView(R.id.goods_img);
            ImageUtil.getInstance().loadListImage("https://www.shop-portal.example/"+bean.getEvent_list().getImages(), imageView, true);
            holder.setText(R.id.goods_name, bean.getEvent_list().getMerchant_name());
            holder.setText(R.id.tv_goods_desc, bean.getEvent_list().getVenue());
            holder.setText(R.id.tv_goods_name2, bean.getEvent_list().getTitle());
            // The event status string is shown as given, with no mapping.
            holder.setText(R.id.tv_Upcoming, bean.getEvent_list().getIs_status());
            // The day range is joined with "~" and the time range with "-", both built from raw
            // bean strings.
            holder.setText(R.id.tv_rq_Upcoming, bean.getEvent_list().getDay_state() + "~" + bean.getEvent_list().getDay_end());
            holder.setText(R.id.tv_data, bean.getEvent_list().getStart_time() + "-" + bean.getEvent_list().getEnd_time());
        }

        // story
        if (bean.getFloorsType() == 141) {
            holder.getView(R.id.card_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.clickItem(holder.getLayoutPosition(),v);
                    }
                }
            });
            holder.getView(R.id.card_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.clickItem(holder.getLayoutPosition(),v);
                    }
                }
            });

            // setText returns the holder, so the calls chain. setImgUrl loads the story's list
            // image from the site base URL plus the relative path.
            holder.setText(R.id.goods_name, bean.getStories_list().getPost_name())
                    .setText(R.id.tv_story_info, bean.getStories_list().getPost_short_description())
                    .setImgUrl(R.id.goods_img,"https://www.shop-portal.example/"+ bean.getStories_list().getPost_list_image());

        }

        // view more
        if (bean.getFloorsType() == 151) {
            View cad_layout = holder.getView(R.id.card_layout);
            // The label is picked by exact, case-sensitive header names: "event", "package" and
            // "Story". Any other name leaves tv_view_more as the layout or a recycled holder left
            // it.
            if ("event".equals(bean.getHeaderName())) {
                holder.setText(R.id.tv_view_more, "View more Events");
            }
            if ("package".equals(bean.getHeaderName())) {
                holder.setText(R.id.tv_view_more, "View more Packages");
            }
            if ("Story".equals(bean.getHeaderName())) {
                holder.setText(R.id.tv_view_more, "View more Stories");
            }
            cad_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.clickItem(holder.getLayoutPosition(),v);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the floor code itself for the nine known codes, so convert's checks and
        // onCreateViewHolder's layout choice use the same numbers. For example, code 131 returns
        // 131, which inflates item_event. Any other code returns 0.
        if (datas.get(position).getFloorsType() == 161)
            return 161;
        else if (datas.get(position).getFloorsType() == 171)
            return 171;
        else if (datas.get(position).getFloorsType() == 181)
            return 181;
        else if (datas.get(position).getFloorsType() == 101)
            return 101;
        else if (datas.get(position).getFloorsType() == 111)
            return 111;
        else if (datas.get(position).getFloorsType() == 121)
            return 121;
        else if (datas.get(position).getFloorsType() == 131)
            return 131;
        else if (datas.get(position).getFloorsType() == 141)
            return 141;
        else if (datas.get(position).getFloorsType() == 151)
            return 151;
        else
            return 0;
    }

    @Override
    public PullRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0, from an unknown floor code, gets a holder around a bare View with no child
        // ids. convert matches none of its branches for that row, so no view lookup happens.
        if (viewType == 101)
            return PullRecylerViewHolder.get(context, parent, R.layout.item_home_floors);
        else if (viewType == 111)
            return PullRecylerViewHolder.get(context, parent, R.layout.item_home_goods);
        else if (viewType == 121)
            return PullRecylerViewHolder.get(context, parent, R.layout.item_home_goods_vip);
        else if (viewType == 131)
            return PullRecylerViewHolder.get(context, parent, R.layout.item_event);
        else if (viewType == 141)
            return PullRecylerViewHolder.get(context, parent, R.layout.item_story);
        else if (viewType == 151)
            return PullRecylerViewHolder.get(context, parent, R.layout.item_view_more);
        else if (viewType == 161)
            return PullRecylerViewHolder.get(context, parent, R.layout.item_home_banner);
        else if (viewType == 171)
            return PullRecylerViewHolder.get(context, parent, R.layout.item_home_rv_menu);
        else if (viewType == 181)
            return PullRecylerViewHolder.get(context, parent, R.layout.home_item_adcard);
        else
            return new PullRecylerViewHolder(context, new View(context));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is installed only if a GridLayoutManager is already set when the adapter is
        // attached; a grid set afterwards keeps its default span sizes.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every path returns 2, so each row takes 2 spans.
                    if (getItemViewType(position) == 101)
                        return 2;
                    else if (getItemViewType(position) == 111)
                        return 2;
                    else if (getItemViewType(position) == 121)
                        return 2;
                    else if (getItemViewType(position) == 131)
                        return 2;
                    else if (getItemViewType(position) == 171)
                        return 2;
                    return 2;
                }
            });
        }
    }

    /**
     * If the user is not logged in, LoginActivity starts in place of cls, and cls is not passed on
     * to it, so the user has to open it again after logging in.
     */
    public void OpenActivity(Class cls) {
        if(!LoginUtil.isLogin(context)){
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return;
        }
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    /**
     * Starts cls whether or not the user is logged in.
     */
    public void OpenActivityNotLogin(Class cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    /**
     * Works from the holder's layout position, not from the bean: with isClick true it launches
     * that position's screen and returns before touching any view, and with isClick false it sets
     * the icon and label and hides the coming-soon badge. Positions beyond 7 do nothing in either
     * mode. Only position 5 goes through the login check.
     */
    public void setType(PullRecylerViewHolder holder, ImageView coming_soon, ImageView item_img, boolean isClick) {
        switch (holder.getLayoutPosition()) {
            case 0:
                if (isClick) {
                    OpenActivityNotLogin(MerchantsActivity.class);
                    return;
                }
                coming_soon.setVisibility(View.GONE);
                item_img.setImageResource(R.mipmap.main_menu_icon1);
                holder.setText(R.id.tv_type_name, context.getString(R.string.Merchants));
                break;
            case 1:
                if (isClick) {
                    OpenActivityNotLogin(PackagesActivity.class);
                    return;
                }
                coming_soon.setVisibility(View.GONE);
                item_img.setImageResource(R.mipmap.main_menu_icon2);
                holder.setText(R.id.tv_type_name, context.getString(R.string.Packages));
                break;
            case 2:
                if (isClick) {
                    OpenActivityNotLogin(EventActivity.class);
                    return;
                }
                coming_soon.setVisibility(View.GONE);
                item_img.setImageResource(R.mipmap.main_menu_icon3);
                holder.setText(R.id.tv_type_name, context.getString(R.string.Events));
                break;
            case 3:
                if (isClick) {
                    OpenActivityNotLogin(PortfoliosActivity.class);
                    return;
                }
                coming_soon.setVisibility(View.GONE);
                item_img.setImageResource(R.mipmap.main_menu_icon4);
                holder.setText(R.id.tv_type_name, context.getString(R.string.Portfolios));
                break;
            case 4:
                if (isClick) {
                    // Position 4 opens a web view on a fixed banquet price-list page under the
                    // site base URL, with the title "Banquet".
                    Intent in = new Intent(context, WebViewActivity.class);
                    in.putExtra("url", "https://www.shop-portal.example/wedding-banquet-price-list");
                    in.putExtra("title", "Banquet");
                    context.startActivity(in);
                    return;
                }
                coming_soon.setVisibility(View.GONE);
                item_img.setImageResource(R.mipmap.main_menu_icon5);
                holder.setText(R.id.tv_type_name, context.getString(R.string.Banquet));
                break;
            case 5:
                if (isClick) {
                    OpenActivity(ToolsTaskActivity.class);
                    return;
                }
                coming_soon.setVisibility(View.GONE);
                item_img.setImageResource(R.mipmap.main_menu_icon6);
                holder.setText(R.id.tv_type_name, context.getString(R.string.WeddingTools));
                break;
            case 6:
                if (isClick) {
                    OpenActivityNotLogin(DemandListActivity.class);
                    return;
                }
                coming_soon.setVisibility(View.GONE);
                item_img.setImageResource(R.mipmap.main_menu_icon7);
                holder.setText(R.id.tv_type_name, context.getString(R.string.GetQuote));
                break;
            case 7:
                if (isClick) {
                    OpenActivityNotLogin(GownsListActivity.class);
                    return;
                }
                coming_soon.setVisibility(View.GONE);
                item_img.setImageResource(R.mipmap.main_menu_icon8);
                holder.setText(R.id.tv_type_name, context.getString(R.string.Gowns));
                break;
        }
    }
}
