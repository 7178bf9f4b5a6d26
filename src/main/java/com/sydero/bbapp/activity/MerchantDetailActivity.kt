/*
 * Shows one merchant's detail screen: it builds five fixed tabs, asks the API for the merchant by
 * id, and handles each typed payload the request listener delivers. The "info" payload fills the
 * header views and hands floorsBeanList to a MerchantsDetailAdapter in a two-column grid. The list
 * payloads append a section header plus item entries to floorsBeanList and relabel or remove their
 * tab through tabList. floorsBeanList and bannerImageUrl are cleared at the start of every
 * loadData and refilled by the callbacks. Liking the merchant calls the like API and then reloads
 * everything, which resets the like icons from the server flag.
 */
package com.sydero.bbapp.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.bradano.common.MyLog
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.NoTitleBaseActivity
import com.bradano.common.utils.DialogUtil
import com.bradano.common.utils.ImageUtil
import com.bradano.common.utils.LoginUtil
import com.bradano.common.utils.MyUtil
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.gowns.GownsDetailActivity
import com.sydero.bbapp.activity.gowns.GownsListActivity
import com.sydero.bbapp.activity.premium.BlissfulPayActivity
import com.sydero.bbapp.activity.user.LoginActivity
import com.sydero.bbapp.adapter.BannerPagerAdapter
import com.sydero.bbapp.adapter.EventDetailListsAdapter
import com.sydero.bbapp.adapter.MerchantsDetailAdapter
import com.sydero.bbapp.adapter.PackagesAdapter
import com.sydero.bbapp.adapter.PortfoliosAdapter
import com.sydero.bbapp.bean.BannerBean
import com.sydero.bbapp.bean.EventBean
import com.sydero.bbapp.bean.GownsBean
import com.sydero.bbapp.bean.JsonMessage
import com.sydero.bbapp.bean.MerchantBean
import com.sydero.bbapp.bean.MerchantFloorsBean
import com.sydero.bbapp.bean.PackageBean
import com.sydero.bbapp.bean.PortfoliosBean
import com.sydero.bbapp.utils.CustomRatingBar

import net.nightwhistler.htmlspanner.HtmlSpanner

class MerchantDetailActivity : NoTitleBaseActivity() {
    /**
     * Created in init before the first loadData; the !! calls in loadData, MerchantLike and
     * menuClick rely on that order.
     */
    private var apiAction: ApiActionImpl? = null
    private var bannerPagerAdapter: BannerPagerAdapter? = null
    private var eventDetailListsAdapter: EventDetailListsAdapter? = null
    private var packagesAdapter: PackagesAdapter? = null
    private var portfoliosAdapter: PortfoliosAdapter? = null
    /**
     * Filled once by initTab, one title per tab, in the same order as tabList.
     */
    private val list_title = ArrayList<String>()
    /**
     * Starts as "0" and is replaced in init by the bundle's "id" string, which may be null if the
     * bundle lacks that key; every tab and floor click forwards this value as "id".
     */
    private var merchantId: String? = "0"
    /**
     * Taken from the "info" payload; until that arrives the call dialog in menuClick shows and
     * dials "0".
     */
    private var merchantPhone = "0"
    private val floorsBeanList = ArrayList<MerchantFloorsBean>()
    /**
     * These three counts are strings from the "info" payload and are reused as the header counts
     * of the matching sections built later in the same callback.
     */
    private var package_count = "0"
    private var portfolios_count = "0"
    private var Event_count = "0"
    /**
     * One URL per banner entry, used only by the logo click to open the image browser at position
     * 0.
     */
    private val bannerImageUrl: MutableList<String> = ArrayList()
    /**
     * Keeps the Tab objects by creation index (0 services, 1 gowns, 2 packages, 3 portfolios, 4
     * events), so later code can remove or relabel a tab by object even after positions in the
     * TabLayout shift.
     */
    private val tabList: MutableList<TabLayout.Tab> = ArrayList()
    /**
     * Runs on the thread that created the activity and receives the services HTML that initInfos
     * parses on a worker thread, since views may only be changed on that thread.
     */
    @SuppressLint("HandlerLeak")
    internal var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    // what == 1 is the only message sent, and its obj is the Spanned result of
                    // HtmlSpanner.fromHtml.
                    val spannable = msg.obj as Spannable
                    // The lookup is checked before use so a missing view is skipped rather than
                    // dereferenced.
                    if (findViewById<TextView?>(R.id.tv_event_detail) != null) {
                        findViewById<TextView>(R.id.tv_event_detail).setText(spannable)
                    }
                }
            }
        }
    }

    override fun init() {
        // On API 21 and up the layout flags let the content draw behind the status bar while
        // keeping stable insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            val option =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = option
        }
        apiAction = ApiActionImpl(this)
        // Tabs must exist before loadData, because the response handlers index tabList[1] to
        // tabList[4] without bounds checks.
        initTab()
        // Data is loaded only when an extras bundle is present; with none, the screen keeps its
        // tabs but makes no request.
        if (bundle != null) {
            merchantId = bundle.getString("id")
            loadData()
        }
    }

    private fun initTab() {
        // Builds exactly five tabs; each iteration adds one title and then creates the tab from
        // list_title[i], so titles and tabs stay aligned by index.
        for (i in 0..4) {
            if (i == 0) {
                list_title.add(getString(R.string.ourServices))
            }
            if (i == 1) {
                // A literal title rather than a string resource, so it always contains "Gowns",
                // which the selection listener matches on.
                list_title.add("Gowns & Dresses")
            }
            if (i == 2) {
                list_title.add(getString(R.string.Packages))
            }
            if (i == 3) {
                list_title.add(getString(R.string.Portfolios))
            }
            if (i == 4) {
                list_title.add(getString(R.string.Events))
            }
            val tab: TabLayout.Tab = findViewById<TabLayout>(R.id.tablayout_merchants).newTab()
            tab.text = list_title[i]
            tabList.add(tab)
            findViewById<TabLayout>(R.id.tablayout_merchants).addTab(tab)
        }
        findViewById<TabLayout>(R.id.tablayout_merchants)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Navigation is chosen by substring of the tab's current text, so the counts
                // appended later, e.g. "Packages(3)", still match; the services tab at position 0
                // matches none of the checks and opens nothing.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val position = tab.position
                    if (tab.text!!.toString().contains("Gowns")) {
                        val bundle = Bundle()
                        bundle.putString("id", merchantId)
                        openActivity(GownsListActivity::class.java, bundle)
                    }
                    if (tab.text!!.toString().contains("Packages")) {
                        val bundle = Bundle()
                        bundle.putString("id", merchantId)
                        openActivity(PackagesActivity::class.java, bundle)
                    }
                    if (tab.text!!.toString().contains("Portfolios")) {
                        val bundle = Bundle()
                        bundle.putString("id", merchantId)
                        openActivity(PortfoliosActivity::class.java, bundle)
                    }
                    if (tab.text!!.toString().contains("Events")) {
                        val bundle = Bundle()
                        bundle.putString("id", merchantId)
                        openActivity(EventActivity::class.java, bundle)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                // Reselecting a tab repeats the navigation, so returning to this screen and
                // tapping the already-selected tab still opens its list.
                override fun onTabReselected(tab: TabLayout.Tab) {
                    onTabSelected(tab)
                }
            })
    }

    /**
     * Returns the index of the first floor whose floorsName equals type, or 0 when no name matches
     * or the list is empty, so "no match" and "first floor" look the same.
     */
    private fun getIndex(type: String): Int {
        var pos = 0
        for (i in floorsBeanList.indices) {
            if (floorsBeanList[i].floorsName != null) {
                if (floorsBeanList[i].floorsName.equals(type)) {
                    pos = i
                    break
                }
            }
        }
        return pos
    }

    override fun loadData() {
        // Both lists are cleared first so a reload, such as the one after a like, does not
        // duplicate sections or banner URLs.
        floorsBeanList.clear()
        bannerImageUrl.clear()
        onDialogStart()
        // One request answers with several onSuccess calls, each tagged with a type string; only
        // the matching branch below runs for a given call, and each call ends the loading dialog.
        apiAction!!.merchantInfo(merchantId, BaseApplication.user_id).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(type: String, t: Any) {
                if ("info" == type) {
                    val merchantBean = t as MerchantBean
                    initInfos(merchantBean)
                    package_count = merchantBean.package_count
                    portfolios_count = merchantBean.portfolio_count
                    Event_count = merchantBean.event_count
                    // Relabels tabs by their current position in the TabLayout; the gowns tab
                    // always gets "(0)" here and receives its real count only when "dress_list"
                    // arrives.
                    for (i in 0 until findViewById<TabLayout>(R.id.tablayout_merchants).tabCount) {
                        if (i == 1) {
                            val tab: TabLayout.Tab? =
                                findViewById<TabLayout>(R.id.tablayout_merchants)
                                    .getTabAt(i)
                            tab?.text = "Gowns & Dresses(0)"
                        }
                        if (i == 2) {
                            val tab: TabLayout.Tab? =
                                findViewById<TabLayout>(R.id.tablayout_merchants)
                                    .getTabAt(i)
                            tab?.text = "Packages(" + package_count + ")"
                        }
                        if (i == 3) {
                            val tab: TabLayout.Tab? =
                                findViewById<TabLayout>(R.id.tablayout_merchants)
                                    .getTabAt(i)
                            tab?.text = "Portfolios(" + portfolios_count + ")"
                        }
                        if (i == 4) {
                            val tab: TabLayout.Tab? =
                                findViewById<TabLayout>(R.id.tablayout_merchants)
                                    .getTabAt(i)
                            tab?.text = "Events(" + Event_count + ")"
                        }
                    }
                }
                if ("banner" == type) {
                    val bannerBeanArrayList = t as List<BannerBean>
                    initBanner(bannerBeanArrayList)
                }
                if ("package_list" == type) {
                    val packageBeanList = t as List<PackageBean>
                    val bean = MerchantFloorsBean()
                    bean.floorsName = "Packages"
                    // floorsNums takes package_count, which only the "info" branch sets, so the
                    // header shows the server count only if "info" came first; otherwise it keeps
                    // the previous value, "0" on a first load.
                    bean.floorsNums = package_count
                    // section title floor
                    bean.floorsType = 112
                    floorsBeanList.add(bean)
                    if (packageBeanList.size == 0) {
                        // removeTab takes the Tab object kept in tabList, so the fixed indices 1
                        // to 4 in tabList still point at the same tabs after an earlier tab has
                        // been removed; a tab removed on an earlier load has no parent.
                        tabList[2].parent?.removeTab(tabList[2])
                    } else {
                        // The tab label shows the number of packages actually returned, which can
                        // differ from the header's package_count; e.g. package_count "10" with 4
                        // items gives header 10 and tab "Packages(4)".
                        tabList[2].setText("Packages(" + packageBeanList.size + ")")
                    }
                    // Each item becomes its own floor after the header, so floorsBeanList holds
                    // sections flattened in arrival order.
                    for (item in packageBeanList) {
                        val itemBean = MerchantFloorsBean()
                        // package item floor
                        itemBean.floorsType = 113
                        itemBean.package_list = item
                        floorsBeanList.add(itemBean)
                    }
                }
                if ("portfolio_list" == type) {
                    val portfolioBeanList = t as List<PortfoliosBean>
                    val bean = MerchantFloorsBean()
                    bean.floorsName = "Portfolios"
                    bean.floorsNums = portfolios_count
                    bean.floorsType = 112
                    floorsBeanList.add(bean)
                    // === on an Int size compares values here, so this behaves like the == used in
                    // the other branches.
                    if (portfolioBeanList.size === 0) {
                        tabList[3].parent?.removeTab(tabList[3])
                    } else {
                        tabList[3].setText("Portfolios(" + portfolioBeanList.size + ")")
                    }
                    for (item in portfolioBeanList) {
                        val itemBean = MerchantFloorsBean()
                        // portfolio item floor
                        itemBean.floorsType = 115
                        itemBean.portfolios_list = item
                        floorsBeanList.add(itemBean)
                    }
                }
                if ("event_list" == type) {
                    val eventsBean = t as List<EventBean>
                    val bean = MerchantFloorsBean()
                    bean.floorsName = "Events"
                    bean.floorsNums = Event_count
                    bean.floorsType = 112
                    floorsBeanList.add(bean)
                    if (eventsBean.size == 0) {
                        tabList[4].parent?.removeTab(tabList[4])
                    } else {
                        tabList[4].setText("Events(" + eventsBean.size + ")")
                    }
                    for (item in eventsBean) {
                        val itemBean = MerchantFloorsBean()
                        // event item floor
                        itemBean.floorsType = 114
                        itemBean.event_list = item
                        floorsBeanList.add(itemBean)
                    }
                }
                if ("dress_list" == type) {
                    val dressList = t as List<GownsBean>
                    val bean = MerchantFloorsBean()
                    bean.floorsName = "Gowns & Dresses"
                    // Unlike the other sections, the header count comes from the returned list
                    // itself rather than from the "info" payload.
                    bean.floorsNums = "" + dressList.size
                    bean.floorsType = 112
                    if (dressList.size == 0) {
                        tabList[1].parent?.removeTab(tabList[1])
                    } else {
                        tabList[1].setText("Gowns & Dresses(" + dressList.size + ")")
                    }
                    // The header floor is added after the tab update but still before the item
                    // floors, keeping the header-then-items order.
                    floorsBeanList.add(bean)
                    // At most four dresses are shown; e.g. 6 dresses give header "6", tab "Gowns &
                    // Dresses(6)" and item floors for indices 0 to 3, while 3 dresses give three
                    // item floors.
                    if (dressList.size > 4) {
                        for (i in 0..3) {
                            val itemBean = MerchantFloorsBean()
                            // dress item floor
                            itemBean.floorsType = 116
                            itemBean.dress_list = dressList[i]
                            floorsBeanList.add(itemBean)
                        }
                    } else {
                        for (i in dressList.indices) {
                            val itemBean = MerchantFloorsBean()
                            itemBean.floorsType = 116
                            itemBean.dress_list = dressList[i]
                            floorsBeanList.add(itemBean)
                        }
                    }
                }
                onDialogEnd()
            }

            // Failures and errors only show the message and close the dialog; the lists stay as
            // cleared, so the screen keeps whatever the views already showed.
            override fun onFailure(code: Int, msg: String) {
                showToast(msg)
                onDialogEnd()
            }

            override fun onError(throwable: String) {
                showToast(throwable)
                onDialogEnd()
            }
        })
    }

    private fun initBanner(bannerBeanArrayList: List<BannerBean>) {
        // Each banner contributes its image field, falling back to images when image is null or
        // empty.
        for (i in bannerBeanArrayList.indices) {
            if (!TextUtils.isEmpty(bannerBeanArrayList[i].image)) {
                bannerImageUrl.add(bannerBeanArrayList[i].image)
            } else {
                bannerImageUrl.add(bannerBeanArrayList[i].images)
            }
        }
        // The pager adapter is replaced only when there is at least one banner; an empty list
        // leaves any earlier adapter on the pager.
        if (null != bannerBeanArrayList && bannerBeanArrayList.size > 0) {
            bannerPagerAdapter = BannerPagerAdapter(
                this@MerchantDetailActivity, bannerBeanArrayList, 0
            )
            findViewById<ViewPager>(R.id.viewPager_banner).adapter = bannerPagerAdapter
        }
    }

    private fun initInfos(merchantBean: MerchantBean) {
        // The logo URL is the fixed host plus merchant_pic; the same string is stored as the
        // view's tag for later use by the pay button.
        ImageUtil.getInstance().loadListImage(
            "https://www.app-host.example/" + merchantBean.merchant_pic,
            findViewById(R.id.iv_merchant_logo),
            false
        )
        findViewById<ImageView>(R.id.iv_merchant_logo)
            .setTag("https://www.app-host.example/" + merchantBean.merchant_pic)
        findViewById<TextView>(R.id.tv_merchant_name).text = merchantBean.company_name
        findViewById<TextView>(R.id.tv_merchant_info).text = merchantBean.company_address
        findViewById<TextView>(R.id.tv_merchant_rank_info).text = ""
        // The score is halved for display; e.g. a score_total of 7 shows 3.5 and selects 3 rating
        // items, since toInt truncates.
        if (null != merchantBean.score_total) {
            findViewById<TextView>(R.id.tv_merchant_rank).text =
                "" + (merchantBean.score_total.toDouble() / 2).toString()
            findViewById<CustomRatingBar>(R.id.Rb_merchant_rank).setItemSelectedNumber((merchantBean.score_total.toDouble() / 2).toInt())
        }
        findViewById<RecyclerView>(R.id.rv_item).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rv_item).visibility = View.VISIBLE
        // The pay-to-vendor button appears only when is_mou is exactly "1".
        if (merchantBean.is_mou != null && "1" == merchantBean.is_mou) {
            findViewById<TextView>(R.id.tv_payToVendor).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_payToVendor).visibility = View.GONE
        }
        merchantPhone = merchantBean.merchants_phone
        // The adapter is handed floorsBeanList itself, whose section and item floors are appended
        // by the list branches of loadData.
        val eventDetailListsAdapter: MerchantsDetailAdapter =
            MerchantsDetailAdapter(this, floorsBeanList)
        findViewById<RecyclerView>(R.id.rv_item).adapter = eventDetailListsAdapter
        eventDetailListsAdapter.onAttachedToRecyclerView(findViewById(R.id.rv_item))
        eventDetailListsAdapter.setOnItemClickListener(object : MerchantsDetailAdapter.OnItemClickListener {
            override fun packageClick(item: MerchantFloorsBean) {
                val bundle = Bundle()
                bundle.putString("id", item.package_list.id)
                openActivity(PackageDetailActivity::class.java, bundle)
            }

            override fun eventClick(item: MerchantFloorsBean) {
                val bundle = Bundle()
                bundle.putString("id", item.event_list.id)
                openActivity(EventDetailActivity::class.java, bundle)
            }

            override fun portfolisClick(item: MerchantFloorsBean) {
                val bundle = Bundle()
                bundle.putString("id", item.portfolios_list.id)
                openActivity(PortfoliosDetailActivity::class.java, bundle)
            }

            // Section header clicks open the full list for the merchant; the floor type passed in
            // picks the screen, and any other value does nothing.
            override fun floorsClick(floorsType: Int) {
                if (floorsType == 113) {
                    val bundle = Bundle()
                    bundle.putString("id", merchantId)
                    openActivity(PackagesActivity::class.java, bundle)
                }
                if (floorsType == 114) {
                    val bundle = Bundle()
                    bundle.putString("id", merchantId)
                    openActivity(EventActivity::class.java, bundle)
                }
                if (floorsType == 115) {
                    val bundle = Bundle()
                    bundle.putString("id", merchantId)
                    openActivity(PortfoliosActivity::class.java, bundle)
                }
                if (floorsType == 116) {
                    val bundle = Bundle()
                    bundle.putString("id", merchantId)
                    openActivity(GownsListActivity::class.java, bundle)
                }
            }

            override fun dressClick(floorsType: MerchantFloorsBean) {
                val bundle = Bundle()
                bundle.putString("id", floorsType.dress_list.id)
                openActivity(GownsDetailActivity::class.java, bundle)
            }
        })
        // HtmlSpanner parsing runs off the main thread; its result is delivered through handler
        // with what = 1, and any exception is only logged, leaving the services text unset.
        val thread = Thread(Runnable {
            val spanner = HtmlSpanner()
            try {
                val spanned = spanner.fromHtml(merchantBean.merchants_services)
                val msg = handler.obtainMessage()
                msg.what = 1
                msg.obj = spanned
                handler.sendMessage(msg)
            } catch (e: Exception) {
                MyLog.logError(e.toString())
            }
        })
        thread.start()
        // The tag records the current like state as 1 or 0; MerchantLike reads it to choose which
        // icons to show after toggling.
        if ("1" == merchantBean.is_collection) {
            findViewById<ImageView>(R.id.iv_like_icon).tag = 1
            findViewById<ImageView>(R.id.img_collect_icon).tag = 1
            findViewById<ImageView>(R.id.iv_like_icon).setImageResource(R.mipmap.heart2x)
            findViewById<ImageView>(R.id.img_collect_icon)
                .setImageResource(R.mipmap.article_favor_o2x)
        } else {
            findViewById<ImageView>(R.id.iv_like_icon).tag = 0
            findViewById<ImageView>(R.id.img_collect_icon).tag = 0
            findViewById<ImageView>(R.id.iv_like_icon).setImageResource(R.mipmap.heartbig2x)
            findViewById<ImageView>(R.id.img_collect_icon).setImageResource(R.mipmap.favorblack2x)
        }
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
            R.id.tv_follow -> {
                if (!LoginUtil.isLogin(this)) {
                    openActivity(LoginActivity::class.java)
                    return
                }
                // Follow and the scroll-area collect button both toggle the like, and only after
                // the login check.
                MerchantLike(merchantId)
            }
            R.id.iv_merchant_logo -> {
                // Nothing opens until at least one banner has arrived, since the browser is
                // started at position 0 of these URLs.
                if (bannerImageUrl.isEmpty()) {
                    return
                }
                val intent = Intent(this, ImageBrowserAcitvity::class.java)
                intent.putExtra("imgUrl", MyUtil.getStrings(bannerImageUrl))
                intent.putExtra("position", 0)
                startActivity(intent)
            }
            R.id.tv_payToVendor -> {
                if (!LoginUtil.isLogin(this)) {
                    openActivity(LoginActivity::class.java)
                    return
                }
                val bundle = Bundle()
                bundle.putString("id", merchantId)
                bundle.putString("name", findViewById<TextView>(R.id.tv_merchant_name).text.toString().trim())
                bundle.putString("address", findViewById<TextView>(R.id.tv_merchant_info).text.toString().trim())
                // The rank is read back from the text initInfos wrote, e.g. "3.5", and the image
                // URL from the logo tag, so this button relies on initInfos having run for this
                // merchant.
                bundle.putDouble(
                    "rank",
                    findViewById<TextView>(R.id.tv_merchant_rank).text.toString().trim()
                        .toDouble()
                )
                bundle.putString("imgUrl", findViewById<ImageView>(R.id.iv_merchant_logo).getTag() as String)
                openActivity(BlissfulPayActivity::class.java, bundle)
            }
            R.id.layout_srcoll_collect -> {
                if (!LoginUtil.isLogin(this)) {
                    openActivity(LoginActivity::class.java)
                    return
                }
                MerchantLike(merchantId)
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.act_merchants_detail
    }

    private fun MerchantLike(id: String?) {
        // Callers already send a logged-out user to the login screen; this check adds a toast for
        // any other caller.
        if (!LoginUtil.isLogin(this)) {
            showToast(getString(R.string.please_login))
            return
        }
        onDialogStart()
        apiAction!!.itemLike(
            "https://www.app-host.example/api/merchant-like",
            id, BaseApplication.user_id
        ).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(type: String, t: Any) {
                val message = t as JsonMessage
                showToast(message.message)
                // The tag still holds the state from before the toggle, so tag 1 means the item
                // was liked and now shows the un-liked icons, and tag 0 the reverse.
                if (findViewById<ImageView>(R.id.iv_like_icon).tag as Int == 1) {
                    findViewById<ImageView>(R.id.iv_like_icon)
                        .setImageResource(R.mipmap.heartbig2x)
                    findViewById<ImageView>(R.id.img_collect_icon)
                        .setImageResource(R.mipmap.favorblack2x)
                } else {
                    findViewById<ImageView>(R.id.img_collect_icon)
                        .setImageResource(R.mipmap.article_favor_o2x)
                    findViewById<ImageView>(R.id.iv_like_icon).setImageResource(R.mipmap.heart2x)
                }
                onDialogEnd()
                // Reloading refreshes the counts and calls initInfos again, which resets both tags
                // and icons from the server's is_collection value.
                loadData()
            }

            override fun onFailure(code: Int, msg: String) {
                showToast(msg)
                onDialogEnd()
            }

            override fun onError(throwable: String) {
                showToast(throwable)
                onDialogEnd()
            }
        })
    }

    fun menuClick(view: View) {
        // Same like toggle as in onViewClicked, gated by the login check.
        if (view.id == R.id.constraintLayout) {
            if (!LoginUtil.isLogin(this)) {
                openActivity(LoginActivity::class.java)
                return
            }
            MerchantLike(merchantId)
        }
        // open the chat with this merchant
        if (view.id == 2131230922) {
            if (!LoginUtil.isLogin(this)) {
                openActivity(LoginActivity::class.java)
                return
            }
            // The chat URL comes straight from the object MessageDetail returns, and the merchant
            // name shown on screen becomes the page title.
            val chatBean = apiAction!!.MessageDetail(BaseApplication.user_id, merchantId)
            val url = chatBean.url
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", findViewById<TextView>(R.id.tv_merchant_name).text.toString())
            startActivity(intent)
        }
        if (view.id == R.id.constraintLayout4) {
            // The dialog shows merchantPhone and its callback dials that same number, so both use
            // "0" if the info payload has not arrived.
            DialogUtil.getInstance().showMessageDialog(
                this, "Tips", "Call :" + merchantPhone
            ) { v -> MyUtil.callphone(this@MerchantDetailActivity, merchantPhone) }
        }
    }
}
