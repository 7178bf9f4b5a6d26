/*
 * Shows a list of banners as ImageView pages in a ViewPager and, when built with touchImg 2, turns
 * a tap on a page into a screen launch. Pages are built lazily by instantiateItem, kept in
 * bannerViews by position, and the view itself is the page key that isViewFromObject and
 * destroyItem use. A tap goes through openADtoActivity, which reads the banner's app_open_type and
 * starts activities through the two openActivity helpers, sending the user to LoginActivity first
 * for the screens that need a login. upDatas swaps in a new list and resizes the per-position
 * arrays before notifying the pager.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.LoginUtil;
import com.bradano.kotlinapp.activity.DamendPostActivity;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.EventActivity;
import com.sydero.bbapp.activity.EventDetailActivity;
import com.sydero.bbapp.activity.MerchantDetailActivity;
import com.sydero.bbapp.activity.MerchantsActivity;
import com.sydero.bbapp.activity.PackageDetailActivity;
import com.sydero.bbapp.activity.PackagesActivity;
import com.sydero.bbapp.activity.WebViewActivity;
import com.sydero.bbapp.activity.budget.ToolsTaskActivity;
import com.sydero.bbapp.activity.gowns.GownsDetailActivity;
import com.sydero.bbapp.activity.gowns.GownsListActivity;
import com.sydero.bbapp.activity.task.MarryTaskActivity;
import com.sydero.bbapp.activity.user.LoginActivity;
import com.sydero.bbapp.activity.user.MessageActivity;
import com.sydero.bbapp.bean.BannerBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private List<BannerBean> banners = new ArrayList<>();
    /**
     * One slot per banner position, filled when the pager asks for that page; its length must
     * match banners.size() or instantiateItem goes out of bounds.
     */
    private ImageView[] bannerViews;
    private View banner;
    private Context context;
    private String[] imgUrl;
    /**
     * Selects page behaviour: only the value 2 attaches the tap handler in instantiateItem.
     */
    private int touchImg = 0;

    /**
     * The list must be non-null because its size sizes both arrays at once; an empty list gives a
     * pager with no pages.
     */
    public BannerPagerAdapter(Context context, List<BannerBean> banners,int touchImg) {
        this.context = context;
        this.banners = banners;
        bannerViews = new ImageView[banners.size()];
        this.touchImg = touchImg;
        set_imgurl(this.banners);
    }
    /**
     * Replaces the list reference rather than copying it, then resizes bannerViews and imgUrl so
     * every position in the new list has a slot before the pager is told to refresh.
     */
    public void upDatas(List<BannerBean> banners) {
        this.banners = banners;
        bannerViews = new ImageView[banners.size()];
        this.imgUrl = new String[banners.size()];
        for (int i = 0; i < banners.size(); i++) {
            this.imgUrl[i] = banners.get(i).getImg_url();
        }
        notifyDataSetChanged();
    }
    private void set_imgurl(List<BannerBean> banners) {
        this.imgUrl = new String[banners.size()];
        for (int i = 0; i < banners.size(); i++) {
            this.imgUrl[i] = banners.get(i).getImg_url();
        }
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A new view is built on each call and starts with the placeholder drawable, which stays
        // if no image source below is set.
        ImageView iv_imageview = new ImageView(context);
        iv_imageview.setImageResource(R.drawable.defult_goods__icon_48dp);
        // The four source checks are not exclusive: each non-null field starts another load into
        // the same view, so a banner with both img_url and images has two requests issued, the
        // later one last.
        if (banners.get(position).getImg_url() != null) {
            iv_imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage("https://www.shop.example/" + banners.get(position).getImg_url(), iv_imageview, BaseApplication.options);
        }
        if (banners.get(position).getImage() != null) {
            iv_imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage("https://www.shop.example/" + banners.get(position).getImage(), iv_imageview, BaseApplication.options);
        }
        if (banners.get(position).getImages() != null) {
            if (touchImg == 4) {
                iv_imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else {
                iv_imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            ImageLoader.getInstance().displayImage("https://www.shop.example/" + banners.get(position).getImages(), iv_imageview, BaseApplication.options);
        }
        // A local resource id of zero means none; a non-zero id is set straight away without the
        // image loader.
        if (banners.get(position).getImageID() != 0) {
            iv_imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv_imageview.setImageResource(banners.get(position).getImageID());
        }
        // Only pagers built with touchImg 2 respond to taps. The listener reads
        // banners.get(position) at tap time, so it uses whatever list is current then.
        if (touchImg == 2) {
            iv_imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String banner_url = banners.get(position).getUrl();
                    openADtoActivity(banners.get(position), context);
                }
            });
        }
        // Stored by position. The returned view is the key that isViewFromObject compares and the
        // object that destroyItem removes.
        bannerViews[position] = iv_imageview;
        container.addView(bannerViews[position]);
        return bannerViews[position];
    }

    /**
     * Matches app_open_type by substring, not equality, and the checks are not chained with else,
     * so one type string holding several keywords can start several screens. A null type matches
     * nothing and the method does nothing. The login-gated branches other than "demand" return
     * after sending the user to LoginActivity, which skips all later checks.
     */
    private void openADtoActivity(BannerBean banner,Context context) {
        String app_open_type = banner.getApp_open_type();
        // Unlike the other gated branches, this one does not return after starting LoginActivity,
        // so later checks still run.
        if (app_open_type !=null &&app_open_type.contains("demand")) {
            //需要登录
            if (!LoginUtil.isLogin(context)) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }else {
                Intent intent = new Intent(context, DamendPostActivity.class);
                context.startActivity(intent);
            }
        }
        if (app_open_type !=null && app_open_type.contains("html_url")) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", banner.getUrl());
            intent.putExtra("title", "");
            context.startActivity(intent);
        }
        if (app_open_type !=null && app_open_type.contains("wedding_task")) {
            //需要登录
            if (!LoginUtil.isLogin(context)) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                return;
            }else {
                openActivity(MarryTaskActivity.class);
            }

        }
        if (app_open_type !=null && app_open_type.contains("wedding_process")) {
            //需要登录
            if (!LoginUtil.isLogin(context)) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                return;
            }else {
                openActivity(ToolsTaskActivity.class);
            }

        }
        if (app_open_type !=null && app_open_type.contains("wedding tools")) {
            //需要登录
            if (!LoginUtil.isLogin(context)) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                return;
            }else {
                openActivity(ToolsTaskActivity.class);
            }

        }
        if (app_open_type !=null && app_open_type.contains("merchant_list")) {
            openActivity(MerchantsActivity.class);
        }
        // Detail screens get the banner's association id under "id" inside the bundle that
        // openActivity wraps as the "data" extra.
        if (app_open_type !=null && app_open_type.contains("merchant_detaile")) {
            Bundle bundle = new Bundle();
            bundle.putString("id",banner.getAssociation_id());
            openActivity(MerchantDetailActivity.class,bundle);
        }
        if (app_open_type !=null && app_open_type.contains("package_list")) {
            openActivity(PackagesActivity.class);
        }
        if (app_open_type !=null && app_open_type.contains("package_detaile")) {
            Bundle bundle = new Bundle();
            bundle.putString("id",banner.getAssociation_id());
            openActivity(PackageDetailActivity.class,bundle);
        }
        if (app_open_type !=null && app_open_type.contains("event_list")) {
            openActivity(EventActivity.class);
        }
        if (app_open_type !=null && app_open_type.contains("event_detaile")) {
            Bundle bundle = new Bundle();
            bundle.putString("id",banner.getAssociation_id());
            openActivity(EventDetailActivity.class,bundle);
        }
        if (app_open_type !=null && app_open_type.contains("gowns_dresses_list")) {
            openActivity(GownsListActivity.class);
        }
        if (app_open_type !=null && app_open_type.contains("gowns_dresses_detaile")) {
            Bundle bundle = new Bundle();
            bundle.putString("id",banner.getAssociation_id());
            openActivity(GownsDetailActivity.class,bundle);
        }
        if (app_open_type !=null && app_open_type.contains("message")) {
            //需要登录
            if (!LoginUtil.isLogin(context)) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                return;
            }else {
                openActivity(MessageActivity.class);
            }

        }
    }

    /**
     * Starts the given activity from the adapter's stored context with no extras.
     */
    void openActivity(Class<?> pClass){
        Intent intent =new Intent(context, pClass);
        context.startActivity(intent);
    }
    /**
     * A null bundle starts the screen with no extras; otherwise the whole bundle travels as one
     * extra named "data".
     */
    void openActivity(Class<?> pClass, Bundle bundle){
        Intent intent =new Intent(context, pClass);
        if (bundle !=null){
            intent.putExtra("data",bundle);
        }
        context.startActivity(intent);
    }
    /**
     * Identity comparison works because instantiateItem returns the very view it added to the
     * container.
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
