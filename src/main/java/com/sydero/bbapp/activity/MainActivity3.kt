/*
 * Builds the home screen: a left sliding menu with four navigation entries and a two-column grid
 * of home floors fetched from the server. init builds the menu first and then calls loadData,
 * which shows a progress dialog and requests the index. Success callbacks are told apart by a tag
 * string: one updates the unread-message red dot, and any other is taken as the floor list, which
 * is stored in floorsBeanLists and bound to the grid. Grid and menu clicks read floorsBeanLists
 * and menuBeanLists by position, so those lists must match what their adapters display.
 */
package com.sydero.bbapp.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.NoTitleBaseActivity
import com.bradano.common.utils.LoginUtil
import com.bradano.common.utils.ToastUtil
import com.bradano.httpapi.http.RequestBean
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.demand.MyDemandListActivity
import com.sydero.bbapp.activity.favorites.MyFavoritesActivity
import com.sydero.bbapp.activity.loveStory.StoryDetailActivity
import com.sydero.bbapp.activity.transactions.TransactionsListActivity
import com.sydero.bbapp.activity.user.NotificationListActivity
import com.sydero.bbapp.adapter.HomeFloorsAdapter
import com.sydero.bbapp.adapter.MeunFloorsAdapter
import com.sydero.bbapp.bean.FloorsBean
import com.sydero.bbapp.bean.MenuBean
import com.sydero.bbapp.bean.PackageBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.NormalLLRVDecoration

class MainActivity3 : NoTitleBaseActivity() {
    private lateinit var menu: SlidingMenu
    /**
     * Parsed from the server's unread-count string; it is written here but nothing in this class
     * reads it.
     */
    private var message_unread_count = 0
    /**
     * Replaced with each floor response; the grid click handler indexes it by adapter position, so
     * it has to be the same list that was handed to HomeFloorsAdapter.
     */
    var floorsBeanLists: List<FloorsBean> = ArrayList()
    /**
     * Filled once in initSlidingMenu; menu clicks are routed by comparing each entry's name with
     * localized strings, so the order of entries does not affect routing.
     */
    var menuBeanLists: MutableList<MenuBean> = ArrayList()

    override fun setLayout(): Int {
        return R.layout.activity_main2
    }


    override fun init() {
        // The menu is built synchronously before the network request starts.
        initSlidingMenu()
        loadData()
    }


    override fun loadData() {
        GetIndex("")
    }

    /**
     * Passes the user id through to getMainIndex; loadData sends an empty id. The listener can
     * receive onSuccess once per tag, and each of those calls closes the dialog.
     */
    private fun GetIndex(user_id: String) {
        onDialogStart()
        ApiActionImpl(this).getMainIndex(user_id).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(t: String, data: Any) {
                // The tag decides the payload type: this tag carries the count as a String, and
                // any other tag is cast to a floor list.
                if(t == "message_unread_count") {
                    val unread_count = data as String
                    message_unread_count = unread_count.toInt()
                    // Compares the raw string, so "0" hides the dot and any other value, for
                    // example "3", shows it.
                    if(unread_count != "0"){
                        findViewById<ImageView>(R.id.img_message_red_point)!!.visibility = View.VISIBLE
                    }else{
                        findViewById<ImageView>(R.id.img_message_red_point)!!.visibility = View.GONE
                    }
                }else{
                    val homeFloorsBean = data as List<FloorsBean>
                    // Stored before binding so that click positions resolve against this same
                    // list.
                    this@MainActivity3.floorsBeanLists = homeFloorsBean
                    initFloors(homeFloorsBean)
                }
                this@MainActivity3.onDialogEnd()
            }

            // On error or failure, the message is toasted and the dialog is closed; the grid and
            // the red dot keep whatever state they had.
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

    fun initFloors(homeFloorsBean: List<FloorsBean>) {
        // Binds the given floors to goods_recyclerview as a two-column grid, with spacing of
        // spacing_normal pixels painted in Bg_gray.
        val spaceDecoration = NormalLLRVDecoration(
            resources
                .getDimensionPixelSize(R.dimen.spacing_normal), ColorDrawable(ContextCompat.getColor(this, R.color.Bg_gray)))

        val packageList: MutableList<PackageBean> = ArrayList()
        packageList.add(PackageBean())
        packageList.add(PackageBean())
        packageList.add(PackageBean())

        val homeFloorsAdapter = HomeFloorsAdapter(this, R.layout.item_home_goods, R.layout.item_home_goods, homeFloorsBean)
        findViewById<RecyclerView>(R.id.goods_recyclerview).adapter = homeFloorsAdapter
        findViewById<RecyclerView>(R.id.goods_recyclerview).layoutManager = GridLayoutManager(this,2)
        homeFloorsAdapter.onAttachedToRecyclerView(findViewById<RecyclerView>(R.id.goods_recyclerview))
        findViewById<RecyclerView>(R.id.goods_recyclerview).addItemDecoration(spaceDecoration)
        // With nested scrolling turned off, the grid scrolls together with its parent instead of
        // separately.
        findViewById<RecyclerView>(R.id.goods_recyclerview).isNestedScrollingEnabled = false

        homeFloorsAdapter.setItemClickListener(object : ItemClickListener {
            override fun clickItem(position: Int, view: View?) {
                // Floor types map to screens: 111 opens a package detail with its package id, 121
                // opens the package list, 131 opens an event detail with its event id, and 141
                // opens a story detail with its post_id. Any other type opens nothing. The checks
                // are independent ifs, but a floor has only one type, so at most one screen opens.
                if (floorsBeanLists.get(position).getFloorsType() == 111) { //   套餐
                    val bundle = Bundle()
                    bundle.putString("id", floorsBeanLists.get(position).getPackage_list().id)
                    openActivity(PackageDetailActivity::class.java, bundle)
                }

                if (floorsBeanLists.get(position).getFloorsType() == 121) {
                    openActivity(PackagesActivity::class.java)
                }

                if (floorsBeanLists.get(position).getFloorsType() == 131) { //  互动活动
                    val bundle = Bundle()
                    bundle.putString("id", floorsBeanLists.get(position).getEvent_list().id)
                    openActivity(EventDetailActivity::class.java, bundle)
                }

                if (floorsBeanLists.get(position).getFloorsType() == 141) { //  新人大片
                    val bundle = Bundle()
                    bundle.putString("id", floorsBeanLists.get(position).getStories_list().post_id)
                    openActivity(StoryDetailActivity::class.java, bundle)
                }

                floorsBeanLists.get(position).getFloorsType()
            }

        })
    }

    /**
     * Creates a left-side SlidingMenu with a 0.35 fade and attaches it to this activity. The menu
     * is inflated from fm_menu before rv_menu is looked up, because that view lives in the menu
     * layout.
     */
    private fun initSlidingMenu() {
        menu = SlidingMenu(this)
        menu.mode = SlidingMenu.LEFT
        menu.setTouchModeAbove(0)
        menu.setShadowWidthRes(R.dimen.shadow_width)
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset)
        menu.setFadeDegree(0.35f)
        menu.attachToActivity(this, 0)
        menu.setMenu(R.layout.fm_menu)

        // Adds four entries in this order; their display names also serve as routing keys in the
        // click handler below.
        menuBeanLists.add(MenuBean(getString(R.string.allTransaction)))
        menuBeanLists.add(MenuBean(getString(R.string.myFavorites)))
        menuBeanLists.add(MenuBean(getString(R.string.myRequest)))
        menuBeanLists.add(MenuBean(getString(R.string.Notification)))

        val meunFloorsAdapter = MeunFloorsAdapter(this, R.layout.item_menu_type, menuBeanLists)
        findViewById<RecyclerView>(R.id.rv_menu).adapter = meunFloorsAdapter
        findViewById<RecyclerView>(R.id.rv_menu).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_menu).isNestedScrollingEnabled = false

        meunFloorsAdapter.setItemClickListener(object : ItemClickListener {
            override fun clickItem(position: Int, view: View?) {
                // Transactions, requests and notifications open only when LoginUtil.isLogin is
                // true and otherwise show a please-login toast; favorites opens without that
                // check.
                if(menuBeanLists.get(position).getName()== getString(R.string.myRequest)){
                    val isLogin = LoginUtil.isLogin(this@MainActivity3)!!
                    if(isLogin){
                        openActivity(MyDemandListActivity::class.java)
                    }else{
                        showToast(getString(R.string.please_login))
                    }
                }else if(menuBeanLists.get(position).getName() == getString(R.string.allTransaction)){
                    val isLogin = LoginUtil.isLogin(this@MainActivity3)!!
                    if(isLogin){
                        openActivity(TransactionsListActivity::class.java)
                    }else{
                        showToast(getString(R.string.please_login))
                    }
                }else if(menuBeanLists.get(position).getName() == getString(R.string.Notification)){
                    val isLogin = LoginUtil.isLogin(this@MainActivity3)!!
                    if(isLogin){
                        openActivity(NotificationListActivity::class.java)
                    }else{
                        showToast(getString(R.string.please_login))
                    }
                }else if(menuBeanLists.get(position).getName() == getString(R.string.my_articles)){

                }else if(menuBeanLists.get(position).getName() == getString(R.string.myVIP)){

                }else if(menuBeanLists.get(position).getName() == getString(R.string.myFavorites)){
                    openActivity(MyFavoritesActivity::class.java)
                }else {
                    // Any name not matched above falls through to here and shows the coming-soon
                    // toast, unless BaseApplication.userVIP equals the fixed value being compared.
                    if (BaseApplication.userVIP != "13800000000") {
                        ToastUtil.showToast(this@MainActivity3, getString(R.string.comingSoon))
                    }
                }
            }
        })
    }

    /**
     * Empty click handler; nothing in this class calls it.
     */
    fun onViewClicked(view: View) {
    }
}
