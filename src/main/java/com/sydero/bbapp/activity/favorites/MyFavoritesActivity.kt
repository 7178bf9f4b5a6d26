/*
 * Shows the user's favorites as five swipeable tabs. Each tab is a MyPackagesFragment given a
 * status from 0 to 4. init reads the starting tab index TagPage from the launching intent or the
 * bundle, builds the toolbar, creates the fragments, then wires the ViewPager and TabLayout to
 * them and opens on TagPage. TagPage is shared state: page selection updates it, and the broadcast
 * receiver registered at the end of init uses it to pick the fragment for the current tab.
 * initFragment runs before initViewPage and startBroadcast because the adapter and the receiver
 * both read the fragment list.
 */
package com.sydero.bbapp.activity.favorites

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.Menu
import com.google.android.material.tabs.TabLayout
import com.bradano.common.adapter.ViewPagerAdapter
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseFragment
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.utils.StatusUtils
import androidx.viewpager.widget.ViewPager
import kotlinx.android.synthetic.main.activity_my_favorites.*

class MyFavoritesActivity: BaseActivity() {
    private lateinit var viewPagerAdapter: ViewPagerAdapter
    private lateinit var orderAction: ApiActionImpl
    private val list_title = ArrayList<String>()
    private var dialog: Dialog? = null

    private val isFirst = true
    // Index of the current tab, 0 to 4 in the order built by initFragment. It starts from the
    // intent or bundle, then follows onPageSelected.
    private var TagPage = 0

    private lateinit var orders_all: MyPackagesFragment
    private lateinit var orders_fukuan: MyPackagesFragment
    private lateinit var orders_fahuo: MyPackagesFragment
    private lateinit var orders_shouhuo: MyPackagesFragment
    private lateinit var orders_yiwancheng: MyPackagesFragment
    // Holds the five fragments in status order, so each index equals its fragment's status. The
    // adapter and the receiver both index into it.
    private lateinit var FragmentsLists: ArrayList<BaseFragment>
    private lateinit var mBroadcastReceiver: UpdataListBroadcastRevice

    companion object {
        /**
         * The receiver listens for this action string, so a sender must broadcast exactly this
         * value to reach this screen.
         */
        val BROADCAST_ACTION = "com.bradano.order_list.updata"
    }

    override fun setLayout(): Int {
        window.setBackgroundDrawableResource(R.color.white)

        return R.layout.activity_my_favorites
    }

    override fun setTopTitle(): String = this.getString(R.string.myFavorites)

    override fun init() {
        orderAction = ApiActionImpl(this)

        TagPage = intent.getIntExtra("TagPage", 0)
        // A value in the bundle overrides the intent extra. It must be a numeric string such as
        // "2": !! throws when the key is missing, and toInt throws on any other text.
        if (null != bundle) {
            val position = bundle.getString("TagPage")!!

            TagPage = position.toInt()
        }
        initTitle()
        loadAagin()

        // The fragments must exist before initViewPage hands them to the adapter and before the
        // receiver can index them.
        initFragment()
        initViewPage()
        startBroadcast()
    }


    private fun initTitle() {
        //设置状态栏黑色字体
        StatusUtils.StatusBarLightMode(this)

        loadAagin()
        top_title.text = this.getString(R.string.myFavorites)
        top_title.setTextColor(resources.getColor(R.color.text_color))
        activity_main_toolbar.setNavigationIcon(R.mipmap.faarrowleft2x)
        //去掉自带的标题
        activity_main_toolbar.title = ""
        setSupportActionBar(activity_main_toolbar)
        activity_main_toolbar.setNavigationOnClickListener() { finish() }

        // Returning true marks every menu item click as handled without further action.
        activity_main_toolbar.setOnMenuItemClickListener { item ->
            item.itemId
            true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.favorties, menu)
        return true
    }

    private fun startBroadcast() {
        mBroadcastReceiver = UpdataListBroadcastRevice()
        val intentFilter = IntentFilter()
        intentFilter.addAction(BROADCAST_ACTION)
        registerReceiver(mBroadcastReceiver, intentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerReceiver in startBroadcast, so the receiver does not outlive the
        // activity.
        unregisterReceiver(mBroadcastReceiver)
    }

    private fun initViewPage() {

        // One title is appended per pass, so list_title[i] is always the title just added for tab
        // i.
        for (i in 0..4) {

            if (i == 0) {
                val pages0: String = getString(R.string.Packages)
                list_title.add(pages0)
            }
            if (i == 1) {
                val pages1: String = getString(R.string.Portfolios)
                list_title.add(pages1)
            }
            if (i == 2) {
                val pages2: String = getString(R.string.Merchants)
                list_title.add(pages2)
            }
            if (i == 3) {
                val pages3: String = getString(R.string.Venue)
                list_title.add(pages3)
            }
            if (i == 4) {
                val pages4: String = getString(R.string.Article)
                list_title.add(pages4)
            }

            tablayout_order.addTab(tablayout_order.newTab().setText(list_title[i]))
        }

        tablayout_order.tabMode = TabLayout.MODE_SCROLLABLE
        viewPagerAdapter = ViewPagerAdapter(FragmentsLists, supportFragmentManager, list_title)
        viewpager_order_list.adapter = viewPagerAdapter
        // With five pages, a limit of 5 keeps every fragment alive while swiping, so none is
        // rebuilt when its tab is revisited.
        viewpager_order_list.offscreenPageLimit = 5
        // setupWithViewPager clears the tabs added in the loop above and rebuilds them from the
        // adapter.
        tablayout_order.setupWithViewPager(viewpager_order_list)
        viewpager_order_list.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Keeps TagPage in step with the visible page, so the receiver targets that page.
                TagPage = position
                FragmentsLists[position] as MyPackagesFragment

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        // This is set after the listener is added, so a start page other than 0 also runs
        // onPageSelected.
        viewpager_order_list.currentItem = TagPage
    }


    fun initFragment() {
        orders_all = MyPackagesFragment()
        // Statuses 0 to 4 follow list order, so tab 2, for example, shows the fragment given
        // status 2.
        orders_all.setStatus(0)
        orders_fukuan = MyPackagesFragment()
        orders_fukuan.setStatus(1)
        orders_fahuo = MyPackagesFragment()
        orders_fahuo.setStatus(2)
        orders_shouhuo = MyPackagesFragment()
        orders_shouhuo.setStatus(3)
        orders_yiwancheng = MyPackagesFragment()
        orders_yiwancheng.setStatus(4)

        FragmentsLists = ArrayList()
        FragmentsLists.add(orders_all)
        FragmentsLists.add(orders_fukuan)
        FragmentsLists.add(orders_fahuo)
        FragmentsLists.add(orders_shouhuo)
        FragmentsLists.add(orders_yiwancheng)


    }

    private inner class UpdataListBroadcastRevice : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // When the update action arrives, this looks up only the fragment for the current tab,
            // TagPage; the other tabs are not touched.
            FragmentsLists[TagPage] as MyPackagesFragment
        }
    }

    override fun loadData() {

    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {
        return loadingAgainListener
    }
}
