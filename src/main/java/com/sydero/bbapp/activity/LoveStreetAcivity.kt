/*
 * Builds a screen with a sliding side menu, a four-column category grid and a vertical story list,
 * then fills the grid and the list from one API call. setLayout creates the sliding menu before
 * returning the layout id. init then creates the API action, wires both lists to empty data and
 * calls loadData, whose success callback pushes categories and stories into the adapters. Menu
 * entries and story rows open other activities through openActivity, and onViewClicked maps header
 * view ids to finishing, opening the story screen or toggling the menu.
 */
package com.sydero.bbapp.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.NoTitleBaseActivity
import com.bradano.httpapi.http.RequestBean
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.favorites.MyFavoritesActivity
import com.sydero.bbapp.activity.loveStory.LoveStoryActivity
import com.sydero.bbapp.activity.loveStory.StoryDetailActivity
import com.sydero.bbapp.activity.user.BecomeVIPActivity
import com.sydero.bbapp.activity.user.MyArticlesActivity
import com.sydero.bbapp.adapter.LoveStreetHeadAdapter
import com.sydero.bbapp.adapter.MeunFloorsAdapter
import com.sydero.bbapp.adapter.StreetTypeAdapter
import com.sydero.bbapp.bean.IconBean
import com.sydero.bbapp.bean.LoveStreetBean
import com.sydero.bbapp.bean.MenuBean
import com.sydero.bbapp.bean.StoryBean
import com.sydero.bbapp.myinterface.ItemClickListener

class LoveStreetAcivity : NoTitleBaseActivity() {

    private var streetTypeAdapter: StreetTypeAdapter? = null
    //爱情故事列表
    private val storyBeanLists = ArrayList<StoryBean>()
    //爱情故事集合
    private var loveStreetHeadAdapter: LoveStreetHeadAdapter? = null
    /**
     * Created in init; loadData dereferences it with !!, so loadData must not run before init.
     */
    private var apiAction: ApiActionImpl? = null
    //侧滑菜单
    private var menu: SlidingMenu? = null

    /**
     * Besides returning the layout id, this creates the sliding menu as a side effect, so menu is
     * set before onViewClicked can toggle it.
     */
    override fun setLayout(): Int {
        //侧滑的 侧滑栏
        initSlidingMenu()
        return R.layout.act_lovestreet
    }

    override fun init() {
        apiAction = ApiActionImpl(this)
        initType()
        initList()
        loadData()

    }

    //内容列表 Recyclerview
    private fun initList() {
        // The adapter is given two item layouts, and loadData later supplies a list whose first
        // entry is a blank header placeholder.
        loveStreetHeadAdapter = LoveStreetHeadAdapter(this, R.layout.item_lovestreet, R.layout.item_home_floors, storyBeanLists)
        findViewById<RecyclerView>(R.id.rv_list).adapter = loveStreetHeadAdapter
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).isNestedScrollingEnabled = false

        loveStreetHeadAdapter!!.setItemClickListener { pos, view ->
            val bundle = Bundle()
            // pos indexes the adapter's datas directly, and the cast assumes every entry is a
            // StoryBean, which holds for the list loadData supplies, including the blank entry at
            // index 0.
            bundle.putString("id", (loveStreetHeadAdapter!!.datas[pos] as StoryBean).post_id)
            openActivity(StoryDetailActivity::class.java, bundle)
        }
    }

    //头部 分类 列表
    private fun initType() {
        // Starts empty; categories only arrive through updatalist in loadData.
        val list = ArrayList<Any>()
        streetTypeAdapter = StreetTypeAdapter(this, R.layout.item_home_type, list)
        findViewById<RecyclerView>(R.id.types_recyclerview).adapter = streetTypeAdapter
        // Four columns: at most seven categories plus the appended entry give eight items, which
        // is two full rows.
        findViewById<RecyclerView>(R.id.types_recyclerview).layoutManager = GridLayoutManager(this,4)
        findViewById<RecyclerView>(R.id.types_recyclerview).isNestedScrollingEnabled = false


        //侧滑菜单栏列表

        val rv_menus = ArrayList<MenuBean>()
        rv_menus.add(MenuBean(getString(R.string.myVIP)))
        rv_menus.add(MenuBean(getString(R.string.my_articles)))
        // Literal label that matches none of the click checks below, so tapping it opens nothing;
        // the same holds for "my Demand".
        rv_menus.add(MenuBean("my Orders"))
        rv_menus.add(MenuBean(getString(R.string.myFavorites)))
        rv_menus.add(MenuBean("my Demand"))
        val meunFloorsAdapter = MeunFloorsAdapter(this, R.layout.item_menu_type, rv_menus)
        findViewById<RecyclerView>(R.id.rv_menu).adapter = meunFloorsAdapter
        findViewById<RecyclerView>(R.id.rv_menu).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_menu).isNestedScrollingEnabled = false

        // Entries are matched by comparing their label to the string resources rather than by
        // position, so reordering the list keeps the routing. The three checks are independent
        // ifs.
        meunFloorsAdapter!!.setItemClickListener { pos, view ->
            if (rv_menus[pos].name.equals(getString(R.string.my_articles))) {
                openActivity(MyArticlesActivity::class.java)

            }
            if (rv_menus[pos].name.equals(getString(R.string.myVIP))) {
                openActivity(BecomeVIPActivity::class.java)

            }
            if (rv_menus[pos].name.equals(getString(R.string.myFavorites))) {
                openActivity(MyFavoritesActivity::class.java)

            }
        }
    }


    //初始化侧滑栏
    private fun initSlidingMenu() {
        menu = SlidingMenu(this)
        //设置侧滑方向 ,左滑 or 右滑 or 左&右滑
        menu!!.mode = 0

        //设置内容区域的触摸滑动模式
        menu!!.touchModeAbove = 2
        //设置阴影，
        menu!!.setShadowWidthRes(R.dimen.shadow_width)
        //设置滑动菜单视图的宽度，这个只设置了左滑的偏移量
        menu!!.setBehindOffsetRes(R.dimen.slidingmenu_offset)
        //设置渐入渐出效果的值
        menu!!.fadeDegree = 0.35f

        menu!!.attachToActivity(this, 0)

        menu!!.setMenu(R.layout.fm_menu)
    }

    override fun loadData() {
        // Every callback below calls onDialogEnd, so the dialog closes on success, error and
        // failure alike.
        onDialogStart()
        apiAction!!.storiesCateList(BaseApplication.user_id).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(tag: String, data: Any) {
                val loveStreetBean = data as LoveStreetBean
                //分类列表
                val typeList = loveStreetBean.cat_list
                // Keeps the first min(7, size) categories: for example, 10 categories give 7 and 3
                // give 3.
                val cat_list = typeList.subList(0, minOf(7, typeList.size))
                val iconBean = IconBean()
                iconBean.id = "0"
                // The extra entry with id "0" makes the grid hold size+1 items, at most 8.
                cat_list.add(iconBean)

                streetTypeAdapter!!.updatalist(cat_list)

                //故事集合
                var storyList = loveStreetBean.sub_list
                //头部占位,在首位添加一个空的数据
                storyList.add(0, StoryBean())
                // Because the blank placeholder sits at index 0, the real stories start at
                // position 1 in the adapter.
                loveStreetHeadAdapter!!.updatalist(storyList)

                onDialogEnd()
            }

            // Both error paths only show the message; the adapters keep whatever data they held
            // before.
            override fun onError(message: String) {
                showToast(message)
                onDialogEnd()
            }

            override fun onFailure(code: Int, message: String) {
                showToast(message)
                onDialogEnd()
            }

        })

    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    fun onViewClicked(view: View) {
        // Ids not listed here are ignored; iv_home and iv_street both toggle the same sliding
        // menu.
        when (view.id) {
            R.id.home_menu -> finish()
            R.id.btn_loveStory -> openActivity(LoveStoryActivity::class.java)
            R.id.iv_home -> menu!!.toggle()
            R.id.iv_street -> menu!!.toggle()
        }
    }

}
