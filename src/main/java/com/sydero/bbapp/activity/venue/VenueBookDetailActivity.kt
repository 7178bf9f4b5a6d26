/*
 * Shows the detail page of one venue booking, whose id comes from the "id" entry that init reads
 * out of the bundle. loadData sends one weddingBookingDetail request. Its listener gets payloads
 * tagged by a key string and routes each key to an init method that fills one part of the screen:
 * header text, a related-venue row, the banner pager and three tag lists. merchantId,
 * merchantPhone and bannerImageUrl start empty and are filled by initInfo and initBanner, so the
 * chat, call and full-image actions depend on those callbacks having run. The description HTML is
 * parsed on a worker thread and handed back through handler.
 */
package com.sydero.bbapp.activity.venue

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.bradano.common.base.BaseApplication
import com.bradano.common.base.NoTitleBaseActivity
import com.bradano.common.utils.LoginUtil
import com.bradano.common.utils.MyUtil
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.ImageBrowserAcitvity
import com.sydero.bbapp.activity.WebViewActivity
import com.sydero.bbapp.activity.user.LoginActivity
import com.sydero.bbapp.adapter.BannerPagerAdapter
import com.sydero.bbapp.bean.BannerBean
import com.sydero.bbapp.bean.TagLayoutListBean
import com.sydero.bbapp.bean.WeddingBookBean
import com.sydero.bbapp.myinterface.ItemClickListener

import net.nightwhistler.htmlspanner.HtmlSpanner

class VenueBookDetailActivity : NoTitleBaseActivity() {
    private var bookingId = ""
    /**
     * Set by initInfo; menuClick passes it to MessageDetail to get the chat page URL.
     */
    private var merchantId = ""
    /**
     * Empty until initInfo runs; onClick skips the call action while it stays empty.
     */
    private var merchantPhone = ""

    @SuppressLint("HandlerLeak")
    internal var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only what == 1 is handled, which is the code initInfo's worker thread sends with the
            // parsed Spannable.
            if (msg.what == 1) {
                val spanned = msg.obj as Spannable
                if (findViewById<TextView>(R.id.tv_Description) != null) {
                    val tv = findViewById<TextView>(R.id.tv_Description)
                    // Each URL click reported by the callback opens WebViewActivity with that link
                    // and an empty title.
                    tv.text = MyUtil.getClickableHtml(spanned, object : MyUtil.myClickableSpan {
                        override fun onClickUrl(v: View?, url: String?) {
                            val intent = Intent(this@VenueBookDetailActivity,  WebViewActivity::class.java)
                            intent.putExtra("url", url)
                            intent.putExtra("title", "")
                            startActivity(intent)
                        }
                    })
                    // Clickable spans get no touch events unless the TextView uses
                    // LinkMovementMethod.
                    findViewById<TextView>(R.id.tv_Description).movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }
    }

    /**
     * Holds banner image URLs in arrival order; onClick hands them to the image browser.
     */
    private val bannerImageUrl = ArrayList<String>()

    override fun setLayout(): Int {
        return R.layout.act_venue_booking_detail
    }

    override fun init() {
        // On API 21 and up these flags let the content lay out behind the status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            val decorView = window.decorView
            val optiopn = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = optiopn
        }

        findViewById<LinearLayout>(R.id.layout_srcoll_back).setOnClickListener(this)

        findViewById<ImageView>(R.id.iv_right_icon).setOnClickListener(this)

        // With no bundle there is no id, so nothing is requested and the page stays empty.
        if (bundle != null) {
            bookingId = bundle.getString("id")
            loadData()
        }
    }

    override fun loadData() {
        // Every callback below calls onDialogEnd, so the dialog closes on success, error or
        // failure.
        onDialogStart()
        val api = ApiActionImpl(this)
        api.weddingBookingDetail(bookingId, BaseApplication.user_id).setiRequestListener(object : RequestBean.IRequestListener<Any?> {
            override fun onSuccess(key: String?, any: Any?) {
                onDialogEnd()

                // The checks are separate ifs on the key; a key that matches none still ends the
                // dialog and changes nothing else.
                if (key == "info") {
                    val weddingBookBean = any as WeddingBookBean
                    initInfo(weddingBookBean)
                }

                // This payload is cast to a single bean, not a list.
                if (key == "sub_list") {
                    val weddingBookBeans = any as WeddingBookBean
                    initRvGallery(weddingBookBeans)
                }

                if (key == "banner_list") {
                    val bannerBeans = any as List<BannerBean>
                    initBanner(bannerBeans)
                }

                if (key == "accessibility") {
                    val beans = any as List<TagLayoutListBean>
                    initAccessability(beans)
                }

                if (key == "Event_Type") {
                    val eventTypelists = any as List<TagLayoutListBean>
                    initEventType(eventTypelists)
                }

                if (key == "Amenities_ok") {
                    val amenities_oklists = any as List<TagLayoutListBean>
                    initAmenities(amenities_oklists)
                }
            }

            override fun onError(message: String?) {
                onDialogEnd()
                showToast(message)
            }

            override fun onFailure(status: Int, message: String?) {
                onDialogEnd()
                showToast(message)
            }
        })
    }

    private fun initRvGallery(weddingBookBean: WeddingBookBean) {
        // The bean is wrapped in a one-element list, so the horizontal row shows exactly one card.
        findViewById<TextView>(R.id.tv_floor_name).text = "You may also like"

        val list = ArrayList<WeddingBookBean>()
        list.add(weddingBookBean)

        val adapter =  VenueBookingListAdapter(this@VenueBookDetailActivity, R.layout.item_venue_booking, list)
        val rvGallery = findViewById<RecyclerView>(R.id.rv_gallery)

        // setItemClickListener returns the adapter itself, so the listener is set and the adapter
        // assigned in one expression.
        rvGallery.adapter = adapter.setItemClickListener(object : ItemClickListener {
            override fun clickItem(position: Int, v: View?) {
                val bundle = Bundle()
                val listAdapter = findViewById<RecyclerView>(R.id.rv_gallery).adapter as VenueBookingListAdapter

                // The adapter is read back from the RecyclerView and indexed by the clicked
                // position; with one card the position is 0.
                bundle.putString("id", listAdapter.datas[position].id)
                openActivity(VenueBookDetailActivity::class.java, bundle)
                // Finishing means the new detail page replaces this one instead of stacking on top
                // of it.
                finish()
            }
        })
        rvGallery.layoutManager = LinearLayoutManager(this@VenueBookDetailActivity, LinearLayoutManager.HORIZONTAL, false)
    }

    private fun initAmenities(amenities_okLists: List<TagLayoutListBean>) {
        // Amenity tags are laid out three per row.
        val tagadapter = Tagadapter(this@VenueBookDetailActivity, R.layout.item_amenities, amenities_okLists)
        findViewById<RecyclerView>(R.id.rv_Amenities).adapter = tagadapter
        findViewById<RecyclerView>(R.id.rv_Amenities).layoutManager = GridLayoutManager(this@VenueBookDetailActivity, 3)
    }

    private fun initAccessability(accessabilityList: List<TagLayoutListBean>) {
        val tagadapter = Tagadapter(this@VenueBookDetailActivity, R.layout.item_accessability, accessabilityList)
        findViewById<RecyclerView>(R.id.rv_accessability).adapter = tagadapter
        findViewById<RecyclerView>(R.id.rv_accessability).layoutManager = LinearLayoutManager(this@VenueBookDetailActivity)
    }

    private fun initEventType(dataLists: List<TagLayoutListBean>) {
        // Event types reuse the accessibility row layout in a vertical list.
        val tagadapter = Tagadapter(this@VenueBookDetailActivity, R.layout.item_accessability, dataLists)
        findViewById<RecyclerView>(R.id.rv_eventType).adapter = tagadapter
        findViewById<RecyclerView>(R.id.rv_eventType).layoutManager = LinearLayoutManager(this@VenueBookDetailActivity)
    }

    private fun initInfo(weddingBookBean: WeddingBookBean) {
        // The merchant's phone and id are kept for the call and chat actions.
        merchantPhone = weddingBookBean.m_users.merchants_phone
        merchantId = weddingBookBean.m_users.id

        findViewById<TextView>(R.id.tv_event_title).text = weddingBookBean.title

        findViewById<TextView>(R.id.tv_merchant_info).text = weddingBookBean.address

        // For money 88 this reads "From S$88++ / per table ".
        findViewById<TextView>(R.id.tv_package_price).text = "From S$" + weddingBookBean.money + "++ / per table "

        findViewById<TextView>(R.id.tv_page_info).text = weddingBookBean.m_users.company_name

        // For minimum 100, maximum_seation 300 and floating_capacity 400 this gives
        // "Seated:100-300", a blank line, then "Standing:400".
        findViewById<TextView>(R.id.tv_HallCapacity).text = "Seated:" + weddingBookBean.minimum + "-" + weddingBookBean.maximum_seation + "\n" +
                "\n" + "Standing:" + weddingBookBean.floating_capacity

        // HTML is parsed off the UI thread; the result is delivered to the handler
        val thread = Thread(object : Runnable {
            override fun run() {
                val spanned = HtmlSpanner().fromHtml(weddingBookBean.introduction)
                // obtainMessage returns a Message bound to handler, and sendMessage queues it for
                // handleMessage.
                val msg = handler.obtainMessage()
                msg.what = 1
                msg.obj = spanned
                handler.sendMessage(msg)
            }
        })
        thread.start()
    }

    private fun initBanner(bannerBeanList: List<BannerBean>) {
        for (i in bannerBeanList.indices) {
            bannerImageUrl.add(bannerBeanList[i].images)
        }

        // When the list is empty the pager is given no adapter.
        if (!bannerBeanList.isEmpty()) {
            val adapter = BannerPagerAdapter(this, bannerBeanList, 0)
            findViewById<ViewPager>(R.id.layout_imageView).adapter = adapter
        }
    }

    fun menuClick(v: View) {
        // Only constraintLayout3 triggers an action; other views passed here are ignored.
        if (v == findViewById<ConstraintLayout>(R.id.constraintLayout3)) {
            // A user who is not logged in is sent to LoginActivity, and the chat page is not
            // opened.
            if (!LoginUtil.isLogin(this)) {
                openActivity(LoginActivity::class.java)
                return
            }
            val api = ApiActionImpl(this)
            // The URL from MessageDetail opens in WebViewActivity, titled with the company name
            // already shown in tv_page_info.
            val messageDetailBean = api.MessageDetail(BaseApplication.user_id,  merchantId)
            val url = messageDetailBean.url
            val intent = Intent(this,  WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", findViewById<TextView>(R.id.tv_page_info).text.toString())
            startActivity(intent)
        }
    }

    override fun onClick(v: View) {
        // The checks are not chained with else, so each one is tested against the same view.
        if (v == findViewById<View>(R.id.layout_srcoll_back)) {
            finish()
        }

        if (v == findViewById<View>(R.id.iv_right_icon) && merchantPhone.isNotEmpty()) {
            MyUtil.callphone(this@VenueBookDetailActivity, merchantPhone)
        }

        if (v == findViewById<View>(R.id.tv_fullImage)) {
            if (bannerImageUrl.isNotEmpty()) {
                val intent = Intent(this, ImageBrowserAcitvity::class.java)
                // MyUtil.getStrings converts the URL list for the intent, and the browser starts
                // at the first image.
                intent.putExtra("imgUrl", MyUtil.getStrings(bannerImageUrl))
                intent.putExtra("position", 0)
                startActivity(intent)
            }
        }
    }
}
