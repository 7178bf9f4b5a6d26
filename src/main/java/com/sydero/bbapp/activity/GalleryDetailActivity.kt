/*
 * Shows a full-screen, swipeable pager over the image URLs passed in the "imgUrl" extra, starting
 * at the "position" extra. Each URL is wrapped in a BannerBean so the pager adapter can use it,
 * and a page listener keeps the "current / total" label in step with swipes. A horizontal
 * merchants row is also set up with its adapter. Nothing is built when the URL array is absent.
 */
package com.sydero.bbapp.activity

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import butterknife.OnClick
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.NoTitleBaseActivity
import com.sydero.bbapp.R
import com.sydero.bbapp.adapter.GoodDetailPagerAdapter
import com.sydero.bbapp.adapter.MerchantsAdapter
import com.sydero.bbapp.bean.BannerBean
import com.sydero.bbapp.bean.MerchantBean
import kotlinx.android.synthetic.main.act_gallerydetail.*
import java.util.ArrayList

class GalleryDetailActivity : NoTitleBaseActivity() {
    /**
     * Filled only in initBanner, in the same order as imgUrl, so a page index equals an array
     * index.
     */
    private val bannerBeanList= ArrayList<BannerBean>()

    private var goodDetailPagerAdapter: GoodDetailPagerAdapter? = null
    private var imgUrl: Array<String>?=null
    /**
     * Zero-based start page; it defaults to 0 when the extra is missing.
     */
    private var imagePosition=0

    private var merchantsAdapter: MerchantsAdapter? = null
    /**
     * The merchants adapter is given this list when it is created in initLastRV.
     */
    private val MerchantsLists= ArrayList<MerchantBean>()
    override fun setLayout(): Int {

        return R.layout.act_gallerydetail
    }

    override fun init() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = option
        }
        initView()
    }

    override fun loadData() {
    }

    private fun initView() {
        imgUrl=intent.getStringArrayExtra("imgUrl")
        imagePosition=intent.getIntExtra("position",0)
        // With no URL array, neither the pager nor the merchants list gets an adapter.
        if (imgUrl !=null){
            initBanner()
            initLastRV()
        }
    }

    private fun initLastRV() {
        merchantsAdapter = MerchantsAdapter(this, R.layout.item_story, MerchantsLists)
        rv_lastest.adapter = merchantsAdapter
        rv_lastest.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
    }

    private fun initBanner() {
        for (i in 0 until imgUrl!!.size){
            val bannerBean=BannerBean()
            bannerBean.img_url=imgUrl!![i]
            bannerBeanList.add(bannerBean)
        }

        goodDetailPagerAdapter = GoodDetailPagerAdapter(this, bannerBeanList, true)
        viewpager_goods_img.adapter = goodDetailPagerAdapter
        // Set after the adapter so the ViewPager has pages to select; it ignores the current item
        // while it has no adapter.
        viewpager_goods_img.currentItem = imagePosition

        // The label is one-based: with 5 URLs and position 2 it reads "3" of "5".
        tv_page.text = (imagePosition + 1).toString() + ""
        tv_page_count.text = bannerBeanList.size.toString()


        val params: ConstraintLayout.LayoutParams =
            layout_imageView.layoutParams as ConstraintLayout.LayoutParams
        // Sizes the image container to the screen dimensions stored in BaseApplication so each
        // page fills the display.
        params.height = BaseApplication.screenHeight
        params.width = BaseApplication.screenWidth
        layout_imageView.layoutParams = params

        viewpager_goods_img.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {

            }

            // Only selection matters here; i is zero-based, so one is added to match the label
            // format above.
            override fun onPageSelected(i: Int) {
                tv_page.text = "" + (i + 1)
            }

            override fun onPageScrollStateChanged(i: Int) {

            }
        })
    }

    /**
     * The back button closes the viewer and returns to the previous screen.
     */
    @OnClick(R.id.iv_back_finish )
    fun onViewClicked(view: View) {
        when (view.id) {
            //返回
            R.id.iv_back_finish-> finish()

        }
    }

}
