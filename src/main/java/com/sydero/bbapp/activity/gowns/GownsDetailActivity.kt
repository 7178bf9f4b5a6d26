/*
 * Shows one gown's detail screen. init reads the gown id from the launch bundle, and initRv
 * attaches empty adapters. loadData then asks the API for the gown's data; each success callback
 * carries a result key that selects whether to fill the "more" gallery, the attribute grid and
 * image banner, or the merchant card. The like state lives as an Int tag on layout_like (0 or 1):
 * initView sets it and each successful like request flips it. initRv must run before loadData,
 * because the callbacks cast the RecyclerView adapters that initRv installs.
 */
package com.sydero.bbapp.activity.gowns

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.NoTitleBaseActivity
import com.bradano.common.utils.ImageUtil
import com.bradano.common.utils.LoginUtil
import com.bradano.common.utils.MyUtil
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.ImageBrowserAcitvity
import com.sydero.bbapp.activity.MerchantDetailActivity
import com.sydero.bbapp.activity.gowns.adapter.GownsDetailStyleAdapter
import com.sydero.bbapp.activity.gowns.adapter.GownsListAdapter
import com.sydero.bbapp.activity.user.LoginActivity
import com.sydero.bbapp.adapter.BannerPagerAdapter
import com.sydero.bbapp.bean.BannerBean
import com.sydero.bbapp.bean.GownsBean
import com.sydero.bbapp.bean.MerchantBean
import com.sydero.bbapp.bean.TypeBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.CustomRatingBar
import com.sydero.bbapp.utils.FullLLRVDecoration
import com.sydero.bbapp.weiget.SharePopuWindow
import android.os.Bundle

/**
 * Layout comes from setLayout. Clicks on the views registered in initRv arrive in onClick, with
 * this activity acting as the listener.
 */
class GownsDetailActivity : NoTitleBaseActivity() {

    /**
     * Banner image URLs in page order. initBanner fills it, and the full-image button hands it to
     * the image browser.
     */
    private val bannerImageUrl = ArrayList<String>()


    /**
     * Runs the setup, but only when a launch bundle exists. Without one, no adapters are attached
     * and nothing is requested.
     */
    override fun init() {
        // The layout flags let content draw under the status bar. They are applied only on API 21
        // and above.
        if (Build.VERSION.SDK_INT >= 21) {
            val decorView = window.decorView
            // Let the content draw behind the status bar
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)

            decorView.systemUiVisibility = option
        }
        // Order matters here: initRv must attach the adapters before loadData, because loadData's
        // callbacks cast those adapters and would fail on a null adapter.
        if (bundle != null) {
            GownsId = bundle.getString("id")
            initRv()
            loadData()
        }
    }

    /**
     * Gown id sent to dressInfo and dressLike. It stays "" until init reads the bundle.
     */
    var GownsId = ""

    /**
     * Attaches empty adapters to the attribute grid (two columns) and to the horizontal "more"
     * gallery, then registers this activity as the click listener for the buttons that onClick
     * compares against.
     */
    private fun initRv() {
        findViewById<TextView>(R.id.tv_floor_name).text = "More Gowns & Dresses"
        val list = ArrayList<TypeBean>()
        val styleAdapter = GownsDetailStyleAdapter(this, list)
        findViewById<RecyclerView>(R.id.rv_gownsStyle).adapter = styleAdapter
        findViewById<RecyclerView>(R.id.rv_gownsStyle).layoutManager = GridLayoutManager(this, 2)
        val list1 = ArrayList<GownsBean>()
        val moreListAdapter = GownsListAdapter(this, R.layout.item_gowns_more_list, list1)
        findViewById<RecyclerView>(R.id.rv_gallery).adapter = moreListAdapter
        findViewById<RecyclerView>(R.id.rv_gallery).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Spaces the gallery items by the space_8dp dimension, drawn in white.
        findViewById<RecyclerView>(R.id.rv_gallery).addItemDecoration(FullLLRVDecoration(getResources().getDimensionPixelSize(R.dimen.space_8dp), ColorDrawable(ContextCompat.getColor(this, R.color.white))))
        // Tapping a gallery item opens a new instance of this same activity for that gown's id, so
        // detail screens can stack.
        moreListAdapter.setItemClickListener(object : ItemClickListener {
            override fun clickItem(position: Int, view: View) {
                val b = Bundle()
                b.putString("id", (moreListAdapter.datas.get(position) as GownsBean).id)
                openActivity(GownsDetailActivity::class.java, b)
            }
        })
        findViewById<TextView>(R.id.tv_fullImage).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.layout_like).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.layout_collect).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_srcoll_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_srcoll_share).setOnClickListener(this)
    }

    /**
     * Shows the progress dialog and requests the gown's info for the current user. Every listener
     * path (success, failure, error) closes the dialog again.
     */
    override fun loadData() {
        onDialogStart()
        val apiAction = ApiActionImpl(this)
        apiAction.dressInfo(BaseApplication.user_id, GownsId).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(result: String?, data: Any?) {
                // The result key decides how data is cast: "more_lists" is a list of gowns, "info"
                // a single gown, "merchant_info" a merchant. Any other key is ignored but still
                // closes the dialog.
                if (result.equals("more_lists")) {
                    val list = data as List<GownsBean>
                    (findViewById<RecyclerView>(R.id.rv_gallery).adapter as GownsListAdapter).updatalist(list)
                }
                if (result.equals("info")) {
                    val gownsBean = data as GownsBean
                    initView(gownsBean)
                }
                if (result.equals("merchant_info")) {
                    val merchantBean = data as MerchantBean
                    initMerchant(merchantBean)
                }
                // Runs after whichever key matched, including none.
                onDialogEnd()
            }

            // Failure and error only close the dialog; the screen keeps its empty adapters.
            override fun onFailure(code: Int, message: String?) {
                onDialogEnd()
            }

            override fun onError(message: String?) {
                onDialogEnd()
            }
        })
    }

    /**
     * Fills the title, awards, attribute grid, like state and banner from one gown.
     */
    private fun initView(gownBean: GownsBean) {
        findViewById<TextView>(R.id.tv_event_title).text = gownBean.name
        // An empty awards string hides the info line rather than showing blank text.
        if (gownBean.awards.length == 0) {
            findViewById<TextView>(R.id.tv_page_info).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_page_info).text = gownBean.awards
        }
        val list = ArrayList<TypeBean>()
        var b = TypeBean()
        var styleFormat = StringBuilder()
        // Joins the titles with commas and no trailing comma; for titles A, B, C this gives
        // "A,B,C". An empty list gives "".
        for (i in 0 until gownBean.type_title.size) {
            if (i != gownBean.type_title.size - 1) {
                styleFormat.append(gownBean.type_title.get(i).title)
                styleFormat.append(",")
            } else {
                styleFormat.append(gownBean.type_title.get(i).title)
            }
        }
        b.type = "Category"
        b.name = styleFormat.toString()
        list.add(b)
        b = TypeBean()
        styleFormat = StringBuilder()
        for (i in 0 until gownBean.style_title.size) {
            if (i != gownBean.style_title.size - 1) {
                styleFormat.append(gownBean.style_title.get(i).title)
                styleFormat.append(",")
            } else {
                styleFormat.append(gownBean.style_title.get(i).title)
            }
        }
        b.type = "Style"
        b.name = styleFormat.toString()
        list.add(b)
        b = TypeBean()
        // Only the first cut entry is shown, together with its icon. With no entries, an empty
        // TypeBean is still added, so the grid always receives six rows.
        if (gownBean.cut_title.size > 0) {
            b.name = gownBean.cut_title.get(0).title
            b.type = "Cut"
            b.imageURl = gownBean.cut_title.get(0).app_icon_url
        }
        list.add(b)
        b = TypeBean()
        if (gownBean.neckline_title.size > 0) {
            b.name = gownBean.neckline_title.get(0).title
            b.type = "Neckline"
            b.imageURl = gownBean.neckline_title.get(0).app_icon_url
        }
        list.add(b)
        b = TypeBean()
        // The Collection and Likes rows take the gown's strings as they are, with no image.
        b.name = gownBean.collection
        b.type = "Collection"
        list.add(b)
        b = TypeBean()
        b.name = gownBean.favorites
        b.type = "Likes"
        list.add(b)
        (findViewById<RecyclerView>(R.id.rv_gownsStyle).adapter as GownsDetailStyleAdapter).updatalist(list)
        // The like counter shows the favorites value.
        findViewById<CheckedTextView>(R.id.tv_collect).text = gownBean.favorites
        // An is_collections value of "0" means not liked: green background, tag 0, unchecked. Any
        // other value counts as liked: gray background, tag 1, checked. The like callbacks rely on
        // this tag being an Int.
        if (gownBean.is_collections == "0") {
            findViewById<ConstraintLayout>(R.id.layout_like).setBackgroundResource(R.drawable.green_background_14r)
            findViewById<ConstraintLayout>(R.id.layout_like).tag = 0
            findViewById<CheckedTextView>(R.id.tv_collect).isChecked = false
        } else {
            findViewById<ConstraintLayout>(R.id.layout_like).setBackgroundResource(R.drawable.gray_background_14r)
            findViewById<ConstraintLayout>(R.id.layout_like).tag = 1
            findViewById<CheckedTextView>(R.id.tv_collect).isChecked = true
        }
        val b2 = BannerBean()
        b2.images = gownBean.cover_img
        // The cover image is used when the extra image list is missing or empty. It then
        // becomes the single page, so the total shows "1".
        if (gownBean.other_img_has == null) gownBean.other_img_has = ArrayList()
        if (gownBean.other_img_has.size == 0) {
            gownBean.other_img_has.add(0, b2)
        }
        // The total shown next to the page index is the number of banner images, at least 1 after
        // the fallback above.
        findViewById<TextView>(R.id.tv_total).text = gownBean.other_img_has.size.toString()
        initBanner(gownBean.other_img_has)
    }

    /**
     * Appends each image URL to bannerImageUrl and binds the pager. A null list leaves the pager
     * unbound and the URL list unchanged.
     */
    private fun initBanner(packageBeanList: List<BannerBean>?) {
        if (packageBeanList == null) {
            return
        }
        for (i in packageBeanList.indices) {
            bannerImageUrl.add(packageBeanList[i].images)
        }
        val pagerAdapter = BannerPagerAdapter(this, packageBeanList, 4)
        findViewById<ViewPager>(R.id.layout_imageView).adapter = pagerAdapter
        findViewById<ViewPager>(R.id.layout_imageView).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // The page index is 1-based for display, so position 0 shows "1".
            override fun onPageSelected(position: Int) {
                findViewById<TextView>(R.id.tv_index).text = (position + 1).toString()
            }
        })
    }

    /**
     * Fills the merchant card. A null merchant leaves the card untouched and without a click
     * handler.
     */
    private fun initMerchant(merchantBean: MerchantBean?) {
        if (merchantBean == null) {
            return
        }
        // merchant_pic is treated as a path and prefixed with the site's base address.
        ImageUtil.getInstance().loadImage("https://www.shop.example/" + merchantBean.merchant_pic, findViewById<ImageView>(R.id.iv_merchant_icon))
        findViewById<TextView>(R.id.tv_merchant).text = merchantBean.company_name
        findViewById<TextView>(R.id.tv_merchant_info).text = merchantBean.company_address
        if (merchantBean.score_total != null) {
            val rank = merchantBean.score_total.toDouble()
            findViewById<TextView>(R.id.tv_merchant_rank).text = rank.div(2).toString() + ""
            findViewById<CustomRatingBar>(R.id.Rb_ratingbar).setItemSelectedNumber(rank.div(2).toInt())
        }
        // The merchant id is stored as the view's tag so the click handler can read it back.
        findViewById<ConstraintLayout>(R.id.layout_merchant).tag = merchantBean.id
        findViewById<ConstraintLayout>(R.id.layout_merchant).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The click handler casts the tag to String, which assumes merchantBean.id is a
                // String.
                val merchantid = v!!.tag as String
                val b = Bundle()
                b.putString("id", merchantid)
                openActivity(MerchantDetailActivity::class.java, b)
            }
        })
    }

    /**
     * Compares the clicked view against each registered view by looking it up again. Only a
     * matching branch acts.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<ConstraintLayout>(R.id.layout_like)) {
            // Liking needs a logged-in user; otherwise the login screen opens and no request is
            // sent.
            if (!LoginUtil.isLogin(this)) {
                openActivity(LoginActivity::class.java)
                return
            }
            val apiAction = ApiActionImpl(this)
            val url = "https://www.shop.example/api/dress-like"
            apiAction.dressLike(url, GownsId, BaseApplication.user_id).setiRequestListener(object : RequestBean.IRequestListener<Any> {
                override fun onSuccess(result: String?, data: Any?) {
                    // On success the client flips its own state from the tag rather than from the
                    // response: 1 becomes green/0/unchecked, and 0 becomes gray/1/checked. The
                    // favorites count text is not updated.
                    val tag = findViewById<ConstraintLayout>(R.id.layout_like).tag as Int
                    if (tag == 1) {
                        findViewById<ConstraintLayout>(R.id.layout_like).setBackgroundResource(R.drawable.green_background_14r)
                        findViewById<ConstraintLayout>(R.id.layout_like).tag = 0
                        findViewById<CheckedTextView>(R.id.tv_collect).isChecked = false
                    } else {
                        findViewById<ConstraintLayout>(R.id.layout_like).setBackgroundResource(R.drawable.gray_background_14r)
                        findViewById<ConstraintLayout>(R.id.layout_like).tag = 1
                        findViewById<CheckedTextView>(R.id.tv_collect).isChecked = true
                    }
                }

                // Failures only show the server message; the like state stays as it was.
                override fun onFailure(code: Int, message: String?) {
                    showToast(message)
                }

                override fun onError(message: String?) {
                    showToast(message)
                }
            })
        }
        // Same as the like branch: the same request, the same login check, and the same toggle of
        // layout_like's tag and tv_collect.
        if (v == findViewById<ConstraintLayout>(R.id.layout_collect)) {
            if (!LoginUtil.isLogin(this)) {
                openActivity(LoginActivity::class.java)
                return
            }
            val apiAction = ApiActionImpl(this)
            val url = "https://www.shop.example/api/dress-like"
            apiAction.dressLike(url, GownsId, BaseApplication.user_id).setiRequestListener(object : RequestBean.IRequestListener<Any> {
                override fun onSuccess(result: String?, data: Any?) {
                    val tag = findViewById<ConstraintLayout>(R.id.layout_like).tag as Int
                    if (tag == 1) {
                        findViewById<ConstraintLayout>(R.id.layout_like).setBackgroundResource(R.drawable.green_background_14r)
                        findViewById<ConstraintLayout>(R.id.layout_like).tag = 0
                        findViewById<CheckedTextView>(R.id.tv_collect).isChecked = false
                    } else {
                        findViewById<ConstraintLayout>(R.id.layout_like).setBackgroundResource(R.drawable.gray_background_14r)
                        findViewById<ConstraintLayout>(R.id.layout_like).tag = 1
                        findViewById<CheckedTextView>(R.id.tv_collect).isChecked = true
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                    showToast(message)
                }

                override fun onError(message: String?) {
                    showToast(message)
                }
            })
        }
        // The back button closes this screen.
        if (v == findViewById<LinearLayout>(R.id.layout_srcoll_back)) {
            finish()
        }
        // Opens the image browser on the first image, passing all collected banner URLs as one
        // string built by MyUtil.getStrings.
        if (v == findViewById<TextView>(R.id.tv_fullImage)) {
            val intent = Intent(this, ImageBrowserAcitvity::class.java)
            intent.putExtra("imgUrl", MyUtil.getStrings(bannerImageUrl))
            intent.putExtra("position", 0)
            startActivity(intent)
        }
        // Dims the window to half opacity while the share popup is shown at the bottom.
        if (v == findViewById<LinearLayout>(R.id.layout_srcoll_share)) {
            val attributes = window.attributes
            attributes.alpha = 0.5f
            window.attributes = attributes
            val popWindow = SharePopuWindow(this)
            popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0)
            // Restores full opacity when the popup is dismissed, so the dimming lasts only while
            // the popup is open.
            popWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    val attributes = window.attributes
                    attributes.alpha = 1f
                    window.attributes = attributes
                }
            })
        }

    }

    /**
     * Layout resource that the base activity inflates for this screen.
     */
    override fun setLayout(): Int {
        return R.layout.act_gowns_detail
    }
}
