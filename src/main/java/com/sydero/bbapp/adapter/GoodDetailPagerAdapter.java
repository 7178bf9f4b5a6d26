/*
 * Shows product detail images as full-size pages in a ViewPager, one ImageView per banner entry,
 * loaded from the entry's original-image path under the site's api prefix. Views are stored by
 * position in two parallel arrays when the pager builds a page: one serves as the page key that
 * isViewFromObject compares and destroyItem removes, and the other is handed out through
 * getBannerViews. Both arrays are sized once in the constructor, so the list passed in must not
 * grow afterwards.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bradano.common.base.BaseApplication;
import com.sydero.bbapp.bean.BannerBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodDetailPagerAdapter extends PagerAdapter {
    private List<BannerBean> banners = new ArrayList<>();
    private View[] bannerViews;
    private ImageView[] bannerImagViews;
    private View banner;
    private Context context;
    private String[] imgUrl;
    private boolean touchImg = false;

    /**
     * The list is kept by reference and sets getCount, so adding entries to it later would let the
     * pager ask for positions beyond both arrays.
     */
    public GoodDetailPagerAdapter(Context context, List<BannerBean> banners, boolean touchImg) {
        this.context = context;
        this.banners = banners;
        bannerViews = new View[banners.size()];
        bannerImagViews = new ImageView[banners.size()];
        this.touchImg = touchImg;
        set_imgurl(this.banners);
    }

    /**
     * Copies each entry's original-image path into imgUrl by position.
     */
    private void set_imgurl(List<BannerBean> banners) {
        this.imgUrl = new String[banners.size()];
        for (int i = 0; i < banners.size(); i++) {
            this.imgUrl[i] = banners.get(i).getImg_original();
        }
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view stored for this position rather than the object passed in; both are the
        // same view because instantiateItem returns the stored slot.
        container.removeView(bannerViews[position]);
    }

    /**
     * Returns the live array, not a copy; a slot stays null until the pager has built that page at
     * least once.
     */
    public ImageView[] getBannerViews(){
        return bannerImagViews;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView iv_imageview = new ImageView(context);
        // FIT_XY stretches the image to fill the page, and the black background shows while the
        // image is still loading.
        iv_imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_imageview.setBackgroundColor(Color.BLACK);
        ImageLoader.getInstance().displayImage("https://www.shop.example/api" + banners.get(position).getImg_original(), iv_imageview, BaseApplication.options);
        // Both arrays get the same view, so changes made through getBannerViews affect the page
        // the pager shows.
        bannerViews[position] = iv_imageview;
        bannerImagViews[position] = iv_imageview;
        container.addView(bannerViews[position]);
        if (touchImg) {
            bannerViews[position].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        return bannerViews[position];
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
