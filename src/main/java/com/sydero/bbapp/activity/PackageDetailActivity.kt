/*
 * Shows one package's details and hands off to liking, buying, messaging and calling the merchant.
 * init reads the package id from the bundle and then calls loadData. Each type-tagged result from
 * the package request goes to one view filler, for the package, the merchant, related packages or
 * banners. Those fillers leave merchantId, merchantPhone, merchantisMou and bannerImageUrl behind,
 * and the click handlers read them later. A click before the data arrives therefore sees the empty
 * or "0" defaults.
 */
package com.sydero.bbapp.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.Spannable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.NoTitleBaseActivity
import com.bradano.common.utils.DialogUtil
import com.bradano.common.utils.ImageUtil
import com.bradano.common.utils.LoginUtil
import com.bradano.common.utils.MyUtil
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.premium.BlissfulPayActivity
import com.sydero.bbapp.activity.user.LoginActivity
import com.sydero.bbapp.adapter.BannerPagerAdapter
import com.sydero.bbapp.adapter.PackagesAdapter
import com.sydero.bbapp.bean.BannerBean
import com.sydero.bbapp.bean.JsonMessage
import com.sydero.bbapp.bean.MerchantBean
import com.sydero.bbapp.bean.PackageBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.CustomRatingBar
import net.nightwhistler.htmlspanner.HtmlSpanner

/**
 * The screen needs a bundle entry "id" holding the package id; tapping a related package opens
 * another instance of this same class with that package's id.
 */
class PackageDetailActivity : NoTitleBaseActivity() {
    private var packagesAdapter: PackagesAdapter? = null
    /**
     * The first adapter in initView is built over this list; initPackageList swaps in a new
     * adapter over the server list instead of filling this one.
     */
    private val mightLikes: MutableList<PackageBean> = ArrayList()
    private var bannerPagerAdapter: BannerPagerAdapter? = null
    private var packageID: String? = null
    private var apiAction: ApiActionImpl? = null
    /**
     * Stays empty until initMerchant runs; the call dialog in menuClick reads it.
     */
    private var merchantPhone = ""
    /**
     * Set by initMerchant and used as the id for the merchant page, the message URL and the
     * payment screen, not packageID.
     */
    private var merchantId = ""
    /**
     * Starts at "0" and only initMerchant sets it to "1"; nothing here sets it back, so a reload
     * keeps "1".
     */
    private var merchantisMou = "0"
    /**
     * Rebuilt from the banner list on each load and passed whole to the image browser.
     */
    private val bannerImageUrl: MutableList<String> = ArrayList()

    @SuppressLint("HandlerLeak")
    internal var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                val spannable = msg.obj as Spannable
                // The lookup guards against the layout lacking tv_event_detail, so the message is
                // dropped rather than crashing.
                if (findViewById<View?>(R.id.tv_event_detail) != null) findViewById<TextView>(R.id.tv_event_detail)!!
                    .setText(spannable)
            }
        }
    }

    /**
     * Sets layout flags so the content draws under the status bar on API 21 and up; without a
     * bundle, no views are set up and no data is loaded.
     */
    override fun init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        apiAction = ApiActionImpl(this)
        val bundle = bundle
        if (bundle != null) {
            packageID = bundle.getString("id")
            initView()
            loadData()
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_floor_name)!!.text = this.getString(R.string.You_might_like_Packages)
        packagesAdapter = PackagesAdapter(
            this,
            R.layout.item_home_goods,
            mightLikes
        )
        findViewById<RecyclerView>(R.id.rv_gallery)!!.adapter = packagesAdapter
        findViewById<RecyclerView>(R.id.rv_gallery)!!.layoutManager = LinearLayoutManager(this)
    }

    /**
     * The listener branches on the type string, so one listener serves all four result kinds; an
     * unknown tag still ends the loading dialog.
     */
    override fun loadData() {
        onDialogStart()
        apiAction!!.packagesInfo(packageID, BaseApplication.user_id)
            .setiRequestListener(object : RequestBean.IRequestListener<Any?> {
                override fun onSuccess(type: String, o: Any?) {
                    if ("info" == type) {
                        val bean: PackageBean = o as PackageBean
                        initViewData(bean)
                    }
                    if ("merchant_info" == type) {
                        val bean: MerchantBean = o as MerchantBean
                        initMerchant(bean)
                    }
                    if ("package_list" == type) {
                        // The cast is unchecked, so a wrong element type only fails later, when
                        // the adapter reads the items.
                        val list: List<PackageBean> = o as List<PackageBean>
                        initPackageList(list)
                    }
                    if ("banner_list" == type) {
                        val list: List<BannerBean> = o as List<BannerBean>
                        initBanner(list)
                    }
                    onDialogEnd()
                }

                override fun onError(error: String) {
                    showToast(error)
                    onDialogEnd()
                }

                override fun onFailure(code: Int, msg: String) {
                    showToast(msg)
                    onDialogEnd()
                }
            })
    }

    /**
     * The image URL is a fixed site prefix plus merchant_pic; a null bean leaves the merchant
     * views untouched.
     */
    private fun initMerchant(bean: MerchantBean?) {
        if (bean == null) return
        ImageUtil.getInstance().loadImage(
            "https://www.wedding-portal.example/" + bean.merchant_pic,
            findViewById(R.id.iv_merchant_icon)
        )
        findViewById<TextView>(R.id.tv_merchant)!!.text = bean.company_name
        findViewById<TextView>(R.id.tv_merchant_info)!!.text = bean.company_address
        // score_total is halved for display: 9 gives text "4.5", and the rating bar gets 4 because
        // toInt truncates.
        if (bean.score_total != null) findViewById<TextView>(R.id.tv_merchant_rank)!!.text =
            "" + (bean.score_total.toDouble() / 2).toString()
        if (bean.score_total != null) findViewById<CustomRatingBar>(R.id.Rb_ratingbar)!!.setItemSelectedNumber((bean.score_total.toDouble() / 2).toInt())
        (findViewById<View>(R.id.layout_merchant) as ConstraintLayout).tag = bean.id
        (findViewById<View>(R.id.layout_merchant) as ConstraintLayout).setOnClickListener(View.OnClickListener { v ->
            val id = v.tag as String
            val bundle = Bundle()
            bundle.putString("id", id)
            openActivity(MerchantDetailActivity::class.java, bundle)
        })
        merchantId = bean.id
        merchantPhone = bean.tel
        // Only an is_mou of exactly "1" relabels the button and enables payment in the buy-now
        // branch.
        if (bean.is_mou != null && "1" == bean.is_mou) {
            findViewById<TextView>(R.id.tv_buynow)!!.text = getString(R.string.pay_now)
            merchantisMou = "1"
        }
    }

    /**
     * Clearing first keeps a reload from stacking duplicate URLs; banners are added in list order,
     * one image string each.
     */
    private fun initBanner(list: List<BannerBean>?) {
        if (list == null) return
        bannerImageUrl.clear()
        val count = list.size
        for (i in 0 until count) {
            bannerImageUrl.add(list[i].images)
        }
        bannerPagerAdapter = BannerPagerAdapter(this, list, 0)
        findViewById<ViewPager>(R.id.layout_imageView)!!.adapter = bannerPagerAdapter
    }

    /**
     * Replaces the vertical adapter from initView with a horizontal one over the server list; the
     * click handler reads the item back through the adapter's data by position.
     */
    private fun initPackageList(list: List<PackageBean>?) {
        packagesAdapter = PackagesAdapter(
            this,
            R.layout.item_home_goods,
            list
        )
        findViewById<RecyclerView>(R.id.rv_gallery)!!.adapter = packagesAdapter
        findViewById<RecyclerView>(R.id.rv_gallery)!!.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        packagesAdapter!!.setItemClickListener(ItemClickListener { position, v ->
            val bundle = Bundle()
            bundle.putString("id", (packagesAdapter!!.getDatas()[position] as PackageBean).id)
            openActivity(PackageDetailActivity::class.java, bundle)
        })
    }

    /**
     * The VIP branch needs vip_price to be non-null and not exactly "0.00"; it is a string test,
     * so "0" or "0.0" still counts as a VIP price.
     */
    private fun initViewData(bean: PackageBean?) {
        if (bean == null) return
        findViewById<TextView>(R.id.tv_event_title)!!.text = bean.package_name
        findViewById<TextView>(R.id.tv_page_info)!!.text = Html.fromHtml(bean.package_detil)
        if (bean.vip_price != null && "0.00" != bean.vip_price) {
            findViewById<View>(R.id.layout_vip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_package_price).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_package_ori_price).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_vip_price)!!.text = "$" + bean.vip_price
            findViewById<TextView>(R.id.tv_marketprice)!!.text = "$" + bean.ori_price
            val discount: String =
                PackagesAdapter.getOff(
                    bean.vip_price,
                    bean.ori_price
                )
            // The discount from getOff gets a "%" suffix; both prices are shown with a "$" prefix.
            findViewById<TextView>(R.id.tv_discount)!!.text = "$discount%"
            MyUtil.setTextLine(findViewById<TextView>(R.id.tv_marketprice))
        } else {
            findViewById<TextView>(R.id.tv_package_price).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_package_ori_price).visibility = View.VISIBLE
            findViewById<View>(R.id.layout_vip).visibility = View.INVISIBLE
            // Without a VIP price, the actual price and the original price are shown and the VIP
            // block is hidden; INVISIBLE keeps its layout space.
            findViewById<TextView>(R.id.tv_package_price)!!.text = "$" + bean.actual_price
            findViewById<TextView>(R.id.tv_package_ori_price)!!.text = "$" + bean.ori_price
            MyUtil.setTextLine(findViewById<TextView>(R.id.tv_package_ori_price))
        }
        // Tag 1 or 0 records the collected state on both icons; MerchantLike reads it to decide
        // which way to flip them.
        if ("1" == bean.is_collection) {
            findViewById<ImageView>(R.id.iv_like_icon)!!.tag = 1
            findViewById<ImageView>(R.id.img_collect_icon)!!.tag = 1
            findViewById<ImageView>(R.id.iv_like_icon)!!.setImageResource(R.mipmap.heart2x)
            findViewById<ImageView>(R.id.img_collect_icon)!!.setImageResource(R.mipmap.article_favor_o2x)
        } else {
            findViewById<ImageView>(R.id.iv_like_icon)!!.tag = 0
            findViewById<ImageView>(R.id.img_collect_icon)!!.tag = 0
            findViewById<ImageView>(R.id.iv_like_icon)!!.setImageResource(R.mipmap.heartbig2x)
            findViewById<ImageView>(R.id.img_collect_icon)!!.setImageResource(R.mipmap.favorblack2x)
        }
        // package_detil fills tv_page_info through Html.fromHtml above and is also converted again
        // here for tv_event_detail; each task opens and closes its own loading dialog.
        val html2 = bean.package_detil
        LoadHtmlTask(html2, findViewById<View>(R.id.tv_event_detail) as TextView).execute()
        val html3 = bean.package_descr
        LoadHtmlTask(html3, findViewById<View>(R.id.tv_desc_detail) as TextView).execute()
    }

    /**
     * Both collect views take the same path: a user who is not logged in goes to login, and one
     * who is logged in toggles the like for packageID.
     */
    fun onViewClicked(v: View) {
        when (v.id) {
            R.id.iv_collect -> {
                if (!LoginUtil.isLogin(this)) {
                    openActivity(LoginActivity::class.java)
                    return
                }
                MerchantLike(packageID)
            }
            R.id.img_collect_icon -> {
                if (!LoginUtil.isLogin(this)) {
                    openActivity(LoginActivity::class.java)
                    return
                }
                MerchantLike(packageID)
            }
            R.id.tv_return_arrow -> {
                finish()
            }
            R.id.tv_buynow -> {
                if (!LoginUtil.isLogin(this)) {
                    openActivity(LoginActivity::class.java)
                    return
                }
                // Buying does nothing unless the merchant has is_mou "1".
                if ("1" == merchantisMou) {
                    val bundle = Bundle()
                    bundle.putString("type", "package")
                    bundle.putString("id", merchantId)
                    // The amount is copied from whichever price text is visible, so it carries the
                    // "$" prefix set in initViewData, for example "$120.00".
                    if (findViewById<TextView>(R.id.tv_package_price)!!.visibility == View.VISIBLE) {
                        val price =
                            findViewById<TextView>(R.id.tv_package_price)!!.text.toString()
                        bundle.putString("PaymentAmount", price.trim())
                    } else {
                        val price =
                            findViewById<TextView>(R.id.tv_vip_price)!!.text.toString()
                        bundle.putString("PaymentAmount", price.trim())
                    }
                    val PackagesName = findViewById<TextView>(R.id.tv_event_title)!!.text.toString()
                    bundle.putString("PackagesName", PackagesName.trim())
                    openActivity(BlissfulPayActivity::class.java, bundle)
                }
            }
            R.id.tv_comments_nums -> {
                // Opens the comments screen with no bundle, so no package or merchant id is
                // passed.
                openActivity(CommentsActivity::class.java)
            }
            R.id.layout_imageView -> {
                // The browser always opens at the first banner, whichever page is showing.
                val intent = Intent(this, ImageBrowserAcitvity::class.java)
                intent.putExtra("imgUrl", MyUtil.getStrings(bannerImageUrl))
                intent.putExtra("position", 0)
                startActivity(intent)
            }
        }
    }

    /**
     * Callers already check login and open the login screen, so this toast branch is only reached
     * when this method is called without that check.
     */
    private fun MerchantLike(id: String?) {
        if (!LoginUtil.isLogin(this)) {
            showToast(this.getString(R.string.please_login))
            return
        }
        onDialogStart()
        apiAction!!.itemLike("https://www.wedding-portal.example/api/packages-like", id, BaseApplication.user_id)
            .setiRequestListener(object : RequestBean.IRequestListener<Any?> {
                override fun onSuccess(type: String, o: Any?) {
                    // The success result is cast to JsonMessage, and its message is shown whatever
                    // the outcome.
                    val bean: JsonMessage = o as JsonMessage
                    showToast(bean.message)
                    // A missing or non-Int tag gives null and falls to the else branch, which
                    // shows the liked icons.
                    val tag = findViewById<ImageView>(R.id.iv_like_icon)!!.tag as? Int
                    if (tag == 1) {
                        findViewById<ImageView>(R.id.iv_like_icon)!!
                            .setImageResource(R.mipmap.heartbig2x)
                        findViewById<ImageView>(R.id.img_collect_icon)!!
                            .setImageResource(R.mipmap.favorblack2x)
                    } else {
                        findViewById<ImageView>(R.id.img_collect_icon)!!
                            .setImageResource(R.mipmap.article_favor_o2x)
                        findViewById<ImageView>(R.id.iv_like_icon)!!
                            .setImageResource(R.mipmap.heart2x)
                    }
                    // The icons flip at once from the old tag, but the tags are not updated here;
                    // loadData then reloads the package, and initViewData resets both icons and
                    // tags from is_collection.
                    onDialogEnd()
                    loadData()
                }

                override fun onError(error: String) {
                    showToast(error)
                    onDialogEnd()
                }

                override fun onFailure(code: Int, msg: String) {
                    showToast(msg)
                    onDialogEnd()
                }
            })
    }

    /**
     * Each id is checked by its own if, so one click can match at most one block, but order does
     * not matter.
     */
    fun menuClick(view: View) {
        if (view.id == R.id.constraintLayout2) {
            if (!LoginUtil.isLogin(this)) {
                openActivity(LoginActivity::class.java)
                return
            }
            MerchantLike(packageID)
        }
        if (view.id == R.id.constraintLayout4) {
            val bundle = Bundle()
            // Before the merchant has loaded, merchantId is empty and the merchant page gets an
            // empty id.
            bundle.putString("id", merchantId)
            openActivity(MerchantDetailActivity::class.java, bundle)
        }
        if (view.id == R.id.constraintLayout3) {
            if (!LoginUtil.isLogin(this)) {
                openActivity(LoginActivity::class.java)
                return
            }
            // The message page URL is read from the url property of the request object that
            // MessageDetail returns for this user and merchant, and the merchant name shown on
            // screen becomes the title.
            val url = apiAction!!.MessageDetail(BaseApplication.user_id, merchantId).url
            val MessageIntent = Intent(this, WebViewActivity::class.java)
            MessageIntent.putExtra("url", url)
            MessageIntent.putExtra(
                "title",
                findViewById<TextView>(R.id.tv_merchant)!!.text.toString()
            )
            startActivity(MessageIntent)
        }
        if (view.id == R.id.constraintLayout) {
            // The dialog shows merchantPhone, which is empty before the merchant loads; confirming
            // dials that same number.
            DialogUtil.getInstance()
                .showMessageDialog(this, "Tips", "Call :" + merchantPhone) { MyUtil.callphone(this@PackageDetailActivity, merchantPhone) }
        }
    }

    override fun setLayout(): Int {
        return R.layout.act_packages_detail
    }

    /**
     * Turns HTML into text off the main thread, showing the loading dialog from start to finish.
     */
    private inner class LoadHtmlTask(internal var htmlContent: String, internal var loadTextView: TextView) :
        AsyncTask<Void?, Int?, String>() {
        override fun onPreExecute() {
            onDialogStart()
        }

        override fun doInBackground(vararg params: Void?): String {
            val spanner = HtmlSpanner()
            val spannable = spanner.fromHtml(htmlContent)
            // toString drops the spans HtmlSpanner built, so only plain text reaches the TextView,
            // without links or styling.
            return spannable.toString()
        }

        /**
         * The parameter holds the plain string, not a Spannable; ending the dialog here pairs with
         * onPreExecute.
         */
        override fun onPostExecute(spannable: String) {
            onDialogEnd()
            loadTextView.text = spannable
        }

    }

}
