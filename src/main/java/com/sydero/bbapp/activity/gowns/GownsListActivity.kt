/*
 * Shows a two-column, paged grid of gowns from a JSON endpoint and lets the user filter it by
 * type, style, collection, cut and neckline, and choose a sort order. All filter and paging state
 * lives in postJsonBean. Every filter change writes its field there and calls refresh, which runs
 * pagerBean.refesh and then posts the whole object again through loadData. The same request
 * listener also receives the option lists under other dataName keys, and loadData turns each one
 * into tag layouts, grids or popup windows the first time it arrives. init must run initRv before
 * loadData, because the response handler uses the popup windows that initRv creates.
 */
package com.sydero.bbapp.activity.gowns

import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckedTextView
import android.widget.PopupWindow

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.google.gson.Gson
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.BaseRecyclerAdapter
import com.bradano.common.utils.LoginUtil
import com.bradano.common.weiget.popwindow.TuanListWindow_hx
import com.bradano.httpapi.http.ContactUtil
import com.bradano.httpapi.http.RequestBean
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.gowns.adapter.GownsListAdapter
import com.sydero.bbapp.activity.gowns.adapter.GownsStyleAdapter
import com.sydero.bbapp.activity.search.SearchActivity
import com.sydero.bbapp.activity.user.LoginActivity
import com.sydero.bbapp.activity.user.MessageActivity
import com.sydero.bbapp.bean.GownsBean
import com.sydero.bbapp.bean.GownsStyleBean
import com.sydero.bbapp.bean.JsonListBean
import com.sydero.bbapp.bean.PagerBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.FullVerGLRVDecoration
import com.sydero.bbapp.weiget.GownsStylePopWindow
import com.sydero.bbapp.weiget.GownsTypePopWindow
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import kotlinx.android.synthetic.main.act_gowns_list.*

class GownsListActivity : BaseActivity(), BaseRefreshListener {
    override fun setLayout(): Int {
        return R.layout.act_gowns_list
    }

    override fun setTopTitle(): String {
        return getString(R.string.gowndresses)
    }

    // Order matters here. pagerBean must exist before loadData reads its page, and the merchant id
    // must be in postJsonBean before the first request. initRv must create cutStylePopWindow and
    // neckLineStylePopWindow before loadData, because the cut_list and neckline_list branches use
    // those lateinit fields and would throw if they were still unset.
    override fun init() {
        pagerBean = PagerBean(this, rv_list)
        // The list is limited to one merchant only when the activity was opened with extras, using
        // the "id" key. Otherwise merchant_id stays as GownsBean.PostList set it.
        if (bundle != null) {
            postJsonBean.merchant_id = bundle.getString("id")
        }
        initTitle()
        loadAagin()
        initRv()
        loadData()
    }

    // Fills the request fields that do not change afterwards and sends all tab and filter clicks
    // to onClick. It also sets up the empty gown grid and builds the cut and neckline popups,
    // whose options only arrive with the first response.
    private fun initRv() {
        postJsonBean.user_id = BaseApplication.user_id
        postJsonBean.isdebug = "1"
        postJsonBean.api_key = ContactUtil.App_key

        cl_Category.setOnClickListener(this)
        cl_Screening.setOnClickListener(this)
        cl_default.setOnClickListener(this)

        tv_style.setOnClickListener(this)
        tv_line.setOnClickListener(this)
        tv_neckline.setOnClickListener(this)
        tv_collection.setOnClickListener(this)

        // The grid starts empty. pagerBean.setRvLists fills this adapter when the "lists" payload
        // arrives.
        val list = ArrayList<GownsBean>()
        val adapter = GownsListAdapter(this, R.layout.item_gowns_list, list)
        rv_list.setAdapter(adapter)
        rv_list.setLayoutManager(androidx.recyclerview.widget.GridLayoutManager(this, 2))
        // Items are separated by 8dp gaps drawn in the gray background color.
        val mItemDecoration = FullVerGLRVDecoration(resources.getDimensionPixelSize(R.dimen.space_8dp),
                ColorDrawable(ContextCompat.getColor(this, R.color.Bg_gray)))
        rv_list.addItemDecoration(mItemDecoration)
        // Opens the detail screen for the tapped gown and passes its id under "id", the same key
        // that init reads for the merchant.
        adapter.setItemClickListener(object : ItemClickListener {
            override fun clickItem(position: Int, view: View) {
                val bundleid = android.os.Bundle()
                bundleid.putString("id", adapter.datas.get(position).id)
                openActivity(GownsDetailActivity::class.java, bundleid)
            }
        })
        //刷新
        pull_layout.setRefreshListener(this)

        // The cut and neckline popups exist from the start, unlike the type, style and collection
        // windows, so onClick shows them without a null check. They have no options until loadData
        // calls setDataLists.
        neckLineStylePopWindow = GownsStylePopWindow(this)
        // Closing this popup unchecks all four filter tabs, whichever one opened it, so no tab
        // stays highlighted after the popup closes.
        neckLineStylePopWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                tv_style.setChecked(false)
                tv_line.setChecked(false)
                tv_neckline.setChecked(false)
                tv_collection.isChecked = false
            }
        })
        // A choice replaces the whole neckline filter with the given list and reloads through
        // refresh.
        neckLineStylePopWindow.setItemChooseListener(object : GownsStylePopWindow.itemChooseListener {
            override fun itemChoose(type: Int, styles: MutableList<String>) {
                postJsonBean.neckline = styles
                refresh()
            }
        })
        cutStylePopWindow = GownsStylePopWindow(this)
        cutStylePopWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                tv_style.setChecked(false)
                tv_line.setChecked(false)
                tv_neckline.setChecked(false)
                tv_collection.isChecked = false
            }
        })
        // Works like the neckline popup, but the chosen values replace postJsonBean.cut.
        cutStylePopWindow.setItemChooseListener(object : GownsStylePopWindow.itemChooseListener {
            override fun itemChoose(type: Int, styles: MutableList<String>) {
                postJsonBean.cut = styles
                refresh()
            }
        })
    }

    //初始化标题
    private fun initTitle() {
        // The toolbar title is cleared before the toolbar is installed as the support action bar.
        // Its menu items come from onCreateOptionsMenu.
        activity_main_toolbar.setTitle("")
        setSupportActionBar(activity_main_toolbar)
        activity_main_toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                when (item!!.getItemId()) {
                    R.id.action_search -> {
                        openActivity(SearchActivity::class.java)
                    }
                    R.id.action_message -> {
                        // The message screen needs a logged-in user. Without one, the login screen
                        // opens instead, and the click is still reported as handled.
                        if (!LoginUtil.isLogin(this@GownsListActivity)) {
                            openActivity(LoginActivity::class.java)
                            return true
                        }
                        openActivity(MessageActivity::class.java)
                    }
                }
                return true
            }
        })
        activity_main_toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    // Inflates the items that the toolbar listener in initTitle handles by id.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.portfolios, menu)
        return true
    }

    // Posts postJsonBean as JSON and routes each success callback by dataName. "lists" carries a
    // page of gowns, and the other keys carry the option lists for the filters and the sort menu.
    // Every outcome, success or error, ends by hiding the progress dialog and stopping both
    // pull_layout spinners, so a finished request does not leave an indicator running.
    override fun loadData() {
        // The blocking progress dialog appears only on the very first load. Later refreshes and
        // page loads rely on the pull_layout indicators.
        if (isFirst) {
            isFirst = false
            onDialogStart()
        }
        // The page number is read from pagerBean at send time, so the request carries whatever
        // page pagerBean holds when loadData runs.
        postJsonBean.page = pagerBean.page.toString()
        var gson = Gson()
        val json = gson.toJson(postJsonBean)
        ApiActionImpl(this).gownsPostJson("https://www.bridal-shop.example/api/dress-list", json)
                .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                    override fun onSuccess(dataName: String?, data: Any?) {
                        // last_page is stored as total_page, which pagerBean.canLoadMore can use
                        // in loadMore. setRvLists and setRvStatus then apply the page to the grid
                        // adapter and to pull_layout.
                        if (dataName == "lists") {
                            val mJsonListBean = data as JsonListBean<GownsBean>
                            pagerBean.total_page = mJsonListBean.last_page
                            (rv_list.adapter as GownsListAdapter).run {
                                pagerBean.setRvLists(this, mJsonListBean.data)
                            }
                            pagerBean.setRvStatus(pull_layout, mJsonListBean.data)
                        }
                        // Each option list is turned into UI only once. A null window, or an empty
                        // list for cut and neckline, marks the first arrival, so later pages and
                        // refreshes leave the existing widgets and their isCheck flags untouched.
                        if (dataName == "type_list" && typeWindow == null) {
                            type_list = data as MutableList<GownsStyleBean>
                            // The type window writes picks straight into postJsonBean.type. The
                            // tag layout built next reports through itemChooseListener with code
                            // 1, which writes the same field, so both controls change one filter.
                            typeWindow = GownsTypePopWindow(this@GownsListActivity, type_list,
                                    object : GownsStylePopWindow.itemChooseListener {
                                        override fun itemChoose(type: Int, styles: MutableList<String>?) {
                                            postJsonBean.type = styles
                                            refresh()
                                        }
                                    })
                            initTypeTagLayout()
                        }
                        if (dataName == "style_list" && stylePopWindow == null) {
                            // Style works like type but also gets a dismiss listener that unchecks
                            // the tabs, because tv_style opens this window.
                            style_list = data as MutableList<GownsStyleBean>
                            stylePopWindow = GownsTypePopWindow(this@GownsListActivity, style_list,
                                    object : GownsStylePopWindow.itemChooseListener {
                                        override fun itemChoose(type: Int, styles: MutableList<String>?) {
                                            postJsonBean.style = styles
                                            refresh()
                                        }
                                    })
                            stylePopWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
                                override fun onDismiss() {
                                    tv_style.setChecked(false)
                                    tv_line.setChecked(false)
                                    tv_neckline.setChecked(false)
                                    tv_collection.isChecked = false
                                }
                            })
                            initStyleTagLayout()
                        }
                        // Cut and neckline reuse the popups from initRv. The list is given to the
                        // popup and is also shown as a four-column grid by initCutRv or
                        // initNecklineRv.
                        if (dataName == "cut_list" && cut_list.isEmpty()) {
                            cut_list = data as MutableList<GownsStyleBean>
                            cutStylePopWindow.setDataLists(cut_list)
                            initCutRv()
                        }

                        if (dataName == "neckline_list" && neckline_list.isEmpty()) {
                            neckline_list = data as MutableList<GownsStyleBean>
                            neckLineStylePopWindow.setDataLists(neckline_list)
                            initNecklineRv()
                        }

                        // Collection follows the style pattern. tv_collection opens this window,
                        // so dismissing it unchecks the tabs.
                        if (dataName == "collection_list" && collectionWindow == null) {
                            collection_list = data as MutableList<GownsStyleBean>
                            collectionWindow = GownsTypePopWindow(this@GownsListActivity, collection_list,
                                    object : GownsStylePopWindow.itemChooseListener {
                                        override fun itemChoose(type: Int, styles: MutableList<String>?) {
                                            postJsonBean.collection = styles
                                            refresh()
                                        }
                                    })
                            collectionWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
                                override fun onDismiss() {
                                    tv_style.setChecked(false)
                                    tv_line.setChecked(false)
                                    tv_neckline.setChecked(false)
                                    tv_collection.isChecked = false
                                }
                            })
                            initCollectTagLayout()
                        }

                        // The sort window is created once, from the name and value maps that
                        // getDefultList builds out of the first "sort" list. Later "sort" payloads
                        // are ignored.
                        if (dataName == "sort" && defaultWindow == null) {
                            sort_list = data as MutableList<GownsStyleBean>
                            defaultWindow = TuanListWindow_hx(this@GownsListActivity, getDefultList(sort_list), BaseApplication.screenWidth, 0)
                            defaultWindow?.run {
                                setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListner {
                                    override fun onItemClickListner(view: View?, position: Int) {
                                        // The list is rebuilt from sort_list in the same order, so
                                        // position matches the window's rows. The sort sent to the
                                        // server is the entry's value ("id"), and its name is shown
                                        // in tv_open.
                                        postJsonBean.sort = getDefultList(sort_list).get(position).get("id")!!
                                        tv_open.text = getDefultList(sort_list).get(position).get("name")
                                        refresh()
                                    }
                                })

                            }
                        }

                        // Runs after every dataName, so the dialog and spinners also stop for keys
                        // that no branch above handles.
                        onDialogEnd()
                        pull_layout.finishLoadMore()
                        pull_layout.finishRefresh()
                    }

                    // Errors and failures show the message and stop the same indicators as
                    // success. They leave postJsonBean and the grid unchanged.
                    override fun onError(t: String?) {
                        showToast(t)
                        onDialogEnd()
                        pull_layout.finishLoadMore()
                        pull_layout.finishRefresh()
                    }

                    override fun onFailure(code: Int, t: String?) {
                        showToast(t)
                        onDialogEnd()
                        pull_layout.finishLoadMore()
                        pull_layout.finishRefresh()
                    }
                })
    }


    // Single sink for the tag layouts and the cut and neckline grids. The code picks the
    // postJsonBean field (1 type, 2 style, 3 collection, 4 cut, 5 neckline), the list replaces
    // that field, and refresh reloads. Any other code is ignored and nothing reloads.
    private var itemChooseListener = object : GownsStylePopWindow.itemChooseListener {
        override fun itemChoose(type: Int, styles: MutableList<String>) {
            when (type) {
                1 -> {
                    postJsonBean.type = styles
                    refresh()
                }
                2 -> {
                    postJsonBean.style = styles
                    refresh()
                }
                3 -> {
                    postJsonBean.collection = styles
                    refresh()
                }
                4 -> {
                    postJsonBean.cut = styles
                    refresh()
                }
                5 -> {
                    postJsonBean.neckline = styles
                    refresh()
                }
            }
        }
    }

    // A tap flips that option's isCheck, redraws only that cell, and resends every checked id, not
    // just the tapped one. For example, with ids a, b and c where b is already checked, tapping c
    // sends [b, c], and then tapping b and c again sends [].
    fun initCutRv() {
        var topLevelAdapter = GownsStyleAdapter(this, cut_list)
        rv_cut.setAdapter(topLevelAdapter)
        rv_cut.setLayoutManager(GridLayoutManager(this, 4))
        // These gaps are white, unlike the gray gaps in the gown grid.
        rv_cut.addItemDecoration(FullVerGLRVDecoration(resources.getDimensionPixelSize(R.dimen.space_8dp),
                ColorDrawable(ContextCompat.getColor(this, R.color.white))))
        topLevelAdapter.itemClickListener = object : ItemClickListener {
            override fun clickItem(p: Int, view: View?) {
                cut_list.get(p).isCheck = !cut_list.get(p).isCheck
                topLevelAdapter.notifyItemChanged(p)
                itemChooseListener.itemChoose(4, getList(cut_list))
            }
        }
    }

    // Same toggle as initCutRv, written as an if/else. It reports code 5, so the checked ids go to
    // postJsonBean.neckline.
    fun initNecklineRv() {
        var topLevelAdapter = GownsStyleAdapter(this, neckline_list)
        rv_neckline.setAdapter(topLevelAdapter)
        rv_neckline.setLayoutManager(GridLayoutManager(this, 4))
        rv_neckline.addItemDecoration(FullVerGLRVDecoration(resources.getDimensionPixelSize(R.dimen.space_8dp),
                ColorDrawable(ContextCompat.getColor(this, R.color.white))))
        topLevelAdapter.itemClickListener = object : ItemClickListener {
            override fun clickItem(p: Int, view: View?) {
                if (neckline_list.get(p).isCheck) {
                    neckline_list.get(p).isCheck = false
                } else {
                    neckline_list.get(p).isCheck = true
                }
                topLevelAdapter.notifyItemChanged(p)
                itemChooseListener.itemChoose(5, getList(neckline_list))
            }
        }
    }

    // Created in initRv. Everything that touches them, including the cut and neckline branches of
    // loadData, must run after it.
    private lateinit var cutStylePopWindow: GownsStylePopWindow
    private lateinit var neckLineStylePopWindow: GownsStylePopWindow

    // Shows each type as a checkable tag labelled with its title, or with its name when the title
    // is empty. A tap toggles isCheck and reports all checked values with code 1.
    fun initTypeTagLayout() {
        tagLayout_category.adapter = object : TagAdapter<GownsStyleBean>(type_list) {
            override fun getView(parent: FlowLayout, position: Int, t: GownsStyleBean): View {
                val tvDynamic = LayoutInflater.from(this@GownsListActivity).inflate(R.layout.item_gowns_type, parent, false) as CheckedTextView
                if (TextUtils.isEmpty(t.title)) {
                    tvDynamic.text = t.name
                } else {
                    tvDynamic.text = t.title
                }
                return tvDynamic
            }
        }
        tagLayout_category.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // Tags use getListCheck rather than getList, so an option without a title is sent
                // by name instead of by id.
                type_list.get(position).isCheck = !type_list.get(position).isCheck
                itemChooseListener.itemChoose(1, getListCheck(type_list))
                return true
            }
        })
    }

    // Same as initTypeTagLayout but for style_list, reporting code 2.
    fun initStyleTagLayout() {
        tagLayout_style.adapter = object : TagAdapter<GownsStyleBean>(style_list) {
            override fun getView(parent: FlowLayout, position: Int, t: GownsStyleBean): View {
                val tvDynamic = LayoutInflater.from(this@GownsListActivity).inflate(R.layout.item_gowns_type, parent, false) as CheckedTextView
                if (TextUtils.isEmpty(t.title)) {
                    tvDynamic.text = t.name
                } else {
                    tvDynamic.text = t.title
                }
                return tvDynamic
            }
        }
        tagLayout_style.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                if (style_list.get(position).isCheck) {
                    style_list.get(position).isCheck = false
                } else {
                    style_list.get(position).isCheck = true
                }
                itemChooseListener.itemChoose(2, getListCheck(style_list))
                return true
            }
        })
    }

    // Same again for collection_list, reporting code 3.
    fun initCollectTagLayout() {
        tagLayout_collection.adapter = object : TagAdapter<GownsStyleBean>(collection_list) {
            override fun getView(parent: FlowLayout, position: Int, t: GownsStyleBean): View {
                val tvDynamic = LayoutInflater.from(this@GownsListActivity).inflate(R.layout.item_gowns_type, parent, false) as CheckedTextView
                if (TextUtils.isEmpty(t.title)) {
                    tvDynamic.text = t.name
                } else {
                    tvDynamic.text = t.title
                }
                return tvDynamic
            }
        }
        tagLayout_collection.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                if (collection_list.get(position).isCheck) {
                    collection_list.get(position).isCheck = false
                } else {
                    collection_list.get(position).isCheck = true
                }
                itemChooseListener.itemChoose(3, getListCheck(collection_list))
                return true
            }
        })
    }

    // Collects the ids of the checked options in list order. An empty or fully unchecked list
    // yields an empty list, which is still sent and replaces the previous selection.
    private fun getList(dataList: MutableList<GownsStyleBean>): MutableList<String> {
        var dataStringList = ArrayList<String>()
        for (i in 0..dataList.size - 1) {
            if (dataList.get(i).isCheck) {
                dataStringList.add(dataList.get(i).id)
            }
        }
        return dataStringList
    }

    // Works like getList, but picks the value per option. An option with an empty or null title
    // contributes its name, and one with a title contributes its id. For example, title "" with
    // name "Lace" gives "Lace", while title "Lace" with id "7" gives "7".
    fun getListCheck(dataList: List<GownsStyleBean>): MutableList<String> {
        var dataStringList = ArrayList<String>()
        for (i in 0..dataList.size - 1) {
            if (dataList.get(i).isCheck) {
                if (TextUtils.isEmpty(dataList?.get(i)?.title)) {
                    dataStringList.add(dataList.get(i).name)
                } else {
                    dataStringList.add(dataList.get(i).id)
                }
            }
        }
        return dataStringList
    }

    // Gives BaseActivity the loadingAgainListener for its retry action.
    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    // Turns category beans into maps holding name, id and an icon address built from a fixed
    // prefix plus app_icon_url. It then builds a list window with a quarter of the screen height.
    // Rows are appended to catoryMaps, which the click handler also indexes, so position matches
    // the tapped row.
    private fun initWindow(categoryBeanList: MutableList<GownsStyleBean>) {
        for (i in 0..categoryBeanList.size - 1) {
            val hashMap = HashMap<String, String>()
            hashMap["name"] = categoryBeanList.get(i).title
            hashMap["id"] = categoryBeanList.get(i).id
            hashMap["icon"] = "https://www.bridal-shop.example/" + categoryBeanList.get(i).app_icon_url
            catoryMaps.add(hashMap)
        }
        catoryWindows = TuanListWindow_hx(
                this@GownsListActivity, catoryMaps, BaseApplication.screenWidth, BaseApplication.screenHeight / 4, true)
        catoryWindows?.run {
            setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListner {
                override fun onItemClickListner(view: View?, position: Int) {
                    textView.text = catoryMaps.get(position).get("name")
                    refresh()
                }
            })
        }
    }

    // Dispatches by comparing the clicked view with each control. The category, sort, style and
    // collection windows exist only after their option lists arrive, so until then those clicks
    // open no window. The cut and neckline popups always exist.
    override fun onClick(v: View?) {
        if (v == cl_Category) {
            if (typeWindow != null) {
                typeWindow?.notifyChange()
                typeWindow?.showAsDropDown(v)
            }
        }

        if (v == cl_Screening) {
            if (drawer_layout.isDrawerOpen(layout_srreening)) {
                drawer_layout.closeDrawer(layout_srreening)
            } else {
                drawer_layout.openDrawer(layout_srreening)
            }
        }

        if (v == cl_default) {
            if (defaultWindow != null) {
                defaultWindow?.showAsDropDown(v)
            }
        }

        if (v == tv_style) {
            // The tab is checked before its window shows, and the window's dismiss listener
            // unchecks it again.
            tv_style.setChecked(true)
            if (stylePopWindow != null) {
                stylePopWindow?.notifyChange()
                stylePopWindow?.showAsDropDown(v)
            }
        }

        if (v == tv_line) {
            tv_line.setChecked(true)
            cutStylePopWindow.showAsDropDown(v)
        }

        if (v == tv_neckline) {
            tv_neckline.setChecked(true)
            neckLineStylePopWindow.showAsDropDown(v)
        }

        if (v == tv_collection) {
            tv_collection.isChecked = true
            if (collectionWindow != null) {
                collectionWindow?.notifyChange()
                collectionWindow?.showAsDropDown(v)
            }
        }
    }

    // Limits the progress dialog in loadData to the first request.
    private var isFirst = true
    private var catoryWindows: TuanListWindow_hx? = null
    var typeWindow: GownsTypePopWindow? = null
    var stylePopWindow: GownsTypePopWindow? = null
    var collectionWindow: GownsTypePopWindow? = null
    var defaultWindow: TuanListWindow_hx? = null
    // Holds every request field: the fixed ids and keys from init and initRv, the current page,
    // the chosen filters and the sort. loadData serializes the whole object on each call.
    var postJsonBean = GownsBean.PostList()
    lateinit var pagerBean: PagerBean
    // Option lists from the server. Each bean's isCheck flag is the selection state that getList
    // and getListCheck read.
    var type_list: MutableList<GownsStyleBean> = ArrayList()
    var style_list: MutableList<GownsStyleBean> = ArrayList()
    var cut_list: MutableList<GownsStyleBean> = ArrayList()
    var neckline_list: MutableList<GownsStyleBean> = ArrayList()
    var collection_list: MutableList<GownsStyleBean> = ArrayList()
    var sort_list: MutableList<GownsStyleBean> = ArrayList()

    // Rows for catoryWindows, filled by initWindow.
    private var catoryMaps = ArrayList<Map<String, String>>()

    // Asks pagerBean whether another page can be loaded. If not, the load-more spinner is stopped
    // at once, since no request will run to stop it.
    override fun loadMore() {
        if (pagerBean.canLoadMore()) {
            loadData()
        } else {
            pull_layout.finishLoadMore()
        }
    }

    // Every filter and sort change ends up here. pagerBean.refesh runs before loadData, so the
    // request goes out with the page that pagerBean holds afterwards.
    override fun refresh() {
        pagerBean.refesh()
        loadData()
    }

    // Builds a new list with one map per bean, in order: the display name under "name" and the
    // bean's value under "id". An empty input gives an empty list. The parameter shadows the field
    // of the same name.
    fun getDefultList(sort_list: List<GownsStyleBean>): MutableList<Map<String, String>> {
        var hashMaps = ArrayList<Map<String, String>>()
        for (i in 0..sort_list.size - 1) {
            val hashMap = HashMap<String, String>()
            hashMap["name"] = sort_list.get(i).name
            hashMap["id"] = sort_list.get(i).value
            hashMaps.add(hashMap)
        }
        return hashMaps
    }
}
