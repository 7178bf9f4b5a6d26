/*
 * Shows a pull-to-refresh list of demands from ApiActionImpl.demandList, filtered by cate_id,
 * show_type and sort. Three drop-down windows (category, open state, sort) each set one of those
 * fields and call loadData again. One request listener handles two response tags: "list" fills the
 * adapter through pagerHelper, and "subcategory_list" builds the category window. Tapping a row
 * opens DemandDetailActivity with that row's id. btn_black sends logged-out users to LoginActivity
 * and otherwise opens DamendPostActivity; a returned AppConfig.RequestCode_UpdataInfo result
 * reloads the list.
 */
package com.sydero.bbapp.activity.demand

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.common.utils.LoginUtil
import com.bradano.common.weiget.popwindow.TuanListWindow_hx
import com.bradano.httpapi.http.RequestBean
import com.bradano.kotlinapp.activity.DamendPostActivity
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.user.LoginActivity
import com.sydero.bbapp.bean.CategoryBean
import com.sydero.bbapp.bean.DemandBean
import com.sydero.bbapp.bean.JsonListBean
import com.sydero.bbapp.bean.PagerBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.AppConfig
import com.sydero.bbapp.utils.FullLLRVDecoration
import kotlinx.android.synthetic.main.act_demand_list.*

class DemandListActivity : BaseActivity(), BaseRefreshListener {
    // Holds one of the strings from getDefultList and is sent as the sort argument; it starts at
    // the first entry.
    private var sort = "date_desc"
    // Holds an id from getOpenList; "1" pairs with the OPEN label.
    private var show_type = "1"
    // Stays empty until an entry is picked in catoryWindows, and is passed to demandList as it is.
    private var cate_id = ""

    // Built in init before loadData runs, because loadData uses it straight away.
    private lateinit var pagerHelper: PagerBean
    private lateinit var catoryWindows: TuanListWindow_hx
    // initWindow rewrites this with the Gson form of the latest subcategory list.
    var cateogoryJson = ""//分类
    // Holds one map per category with "name", "id" and "icon" keys, in list order, so a window
    // position indexes straight into it.
    private var catoryMaps = ArrayList<Map<String, String>>()//总分类

    // Both windows are created on first click and reused after that, so their items are built only
    // once.
    private var openWindow: TuanListWindow_hx? = null
    private var defaultWindow: TuanListWindow_hx? = null

    override fun setTopTitle(): String {
        return getString(R.string.GetQuote)
    }

    override fun setLayout(): Int {
        return R.layout.act_demand_list
    }

    // Order matters: pagerHelper must exist and initRv must set the adapter before loadData, whose
    // success path casts rv_list.adapter.
    override fun init() {
        pagerHelper = PagerBean(this, rv_list)
        loadAagin()
        initRv()
        loadData()
    }

    /**
     * 初始化rv
     */
    private fun initRv() {
        rv_list.adapter = DemandListAdapter(
            this,
            R.layout.item_demand,
            ArrayList<DemandBean>()
        ).setItemClickListener(object : ItemClickListener {
            override fun clickItem(position: Int, view: View?) {
                val bundle = Bundle()
                // The position comes from the holder's layout position and indexes the adapter's
                // current datas.
                bundle.putString("id", (rv_list.adapter as DemandListAdapter).datas[position].id)
                openActivity(DemandDetailActivity::class.java, bundle)
            }
        })
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.addItemDecoration(
            FullLLRVDecoration(
                resources.getDimensionPixelSize(R.dimen.spacing_normal),
                ColorDrawable(ContextCompat.getColor(this, R.color.Bg_gray))
            )
        )
        // The activity is the BaseRefreshListener, so pulls call refresh and loadMore below.
        pull_layout.setRefreshListener(this)

        // All four views share onClick, which tells them apart by comparing v with each view.
        btn_black.setOnClickListener(this)
        cl_Category.setOnClickListener(this)
        cl_Defaultsort.setOnClickListener(this)
        cl_open.setOnClickListener(this)
    }

    override fun loadData() {
        // demand-list takes no page: every load replaces the list
        pagerHelper.refesh()
        // Every callback below calls onDialogEnd, so the dialog opened here is always closed.
        onDialogStart()
        ApiActionImpl(this).demandList(
            cate_id, show_type, sort
        ).setiRequestListener(object :
            RequestBean.IRequestListener<Any> {
            // The tag t selects how bean is read; tags other than "list" and "subcategory_list"
            // are ignored.
            override fun onSuccess(t: String?, bean: Any?) {
                onDialogEnd()
                if (t.equals("list")) {
                    var list = bean as JsonListBean<DemandBean>
                    (rv_list.adapter as DemandListAdapter).apply {
                        // The last_page value stored here is what canLoadMore checks in loadMore.
                        pagerHelper.setTotal_page(list.last_page)
                        pagerHelper.setRvLists(this, list.data)
                        pagerHelper.setRvStatus(pull_layout, list.data)
                        // Both finish calls run because this load may have been started by either
                        // a refresh or a load-more.
                        pull_layout.finishLoadMore()
                        pull_layout.finishRefresh()
                    }
                }
                if (t.equals("subcategory_list")) {
                    var list = bean as List<CategoryBean>
                    initWindow(list)
                }
            }

            // The error and failure paths do the same thing: close the dialog, show the message
            // and stop both indicators so pull_layout does not keep spinning.
            override fun onError(message: String?) {
                onDialogEnd()
                showToast(message)
                pull_layout.finishLoadMore()
                pull_layout.finishRefresh()
            }

            override fun onFailure(code: Int, message: String?) {
                onDialogEnd()
                showToast(message)
                pull_layout.finishLoadMore()
                pull_layout.finishRefresh()
            }
        })
    }

    //初始化分类窗口
    private fun initWindow(str: List<CategoryBean>) {
        cateogoryJson = Gson().toJson(str)
        // Clearing first means a repeated subcategory response replaces the entries instead of
        // adding duplicates.
        catoryMaps.clear()
        for (i in str.indices) {
            var map = HashMap<String, String>()
            map["name"] = str[i].sub_category_name
            map["id"] = str[i].sub_category_id
            map["icon"] = "https://www.shop-host.example/" + str[i].app_ico
            catoryMaps.add(map)
        }
        // The window is full screen width and one third of the screen height; for example, a
        // screenHeight of 1920 gives 640.
        catoryWindows = TuanListWindow_hx(this, catoryMaps, BaseApplication.screenWidth, BaseApplication.screenHeight / 3, true)
        // The "id" key is always set in the loop above, so the lookup has a value for every
        // position the window can report.
        catoryWindows.setOnItemClickListener { view, position ->
            cate_id = catoryMaps[position]["id"]!!
            textView.setText(catoryMaps[position]["name"])
            //已选择某个分类 重新刷新界面
            loadData()
        }
    }

    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    override fun onClick(v: View?) {
        // A logged-out user is sent to LoginActivity, and the return stops the post screen from
        // opening too.
        if (v == btn_black) {
            if (!LoginUtil.isLogin(this)) {
                openActivity(LoginActivity::class.java)
                return
            }
            val bundle = Bundle()
            // It is started for a result, so onActivityResult can reload when the post screen
            // reports an update.
            openActivityForResult(DamendPostActivity::class.java, bundle)
        }
        if (v == cl_Category) {
            // catoryWindows is only assigned in initWindow, so nothing is shown until a
            // subcategory_list response has arrived.
            if (::catoryWindows.isInitialized) {
                catoryWindows.showAsDropDown(v)
            }
        }
        // The status window is given a height of 0 as it is passed to TuanListWindow_hx.
        if (v == cl_open) {
            if (openWindow == null) {
                openWindow = TuanListWindow_hx(
                    this,
                    getOpenList(),
                    BaseApplication.screenWidth,
                    0
                )
                // getOpenList is rebuilt on each call but always in the same order, so position 1
                // gives show_type "2" and the label CONFIRM.
                openWindow?.setOnItemClickListener { v, position ->
                    show_type = getOpenList()[position]["id"]!!
                    var status_name = getOpenList()[position]["name"]!!
                    tv_open.setText(status_name)
                    loadData()
                }
            }
            openWindow?.showAsDropDown(v)
        }
        if (v == cl_Defaultsort) {
            if (defaultWindow == null) {
                defaultWindow = TuanListWindow_hx(
                    this,
                    getDefultList(),
                    BaseApplication.screenWidth,
                    0
                )
                // The name and id strings are the same here, so sort takes the name directly; for
                // example, position 3 sets bid_asc and shows it in textView2.
                defaultWindow?.setOnItemClickListener { v, position ->
                    sort = getDefultList()[position]["name"]!!
                    textView2.setText(sort)
                    loadData()
                }
            }
            defaultWindow?.showAsDropDown(v)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked, so any started activity that returns this code triggers a
        // reload.
        if (resultCode == AppConfig.RequestCode_UpdataInfo) {
            loadData()
        }
    }

    // Builds six maps whose "name" and "id" hold the same sort string.
    fun getDefultList(): List<Map<String, String>> {
        var m: MutableList<Map<String, String>> = ArrayList()
        var st =
            arrayOf("date_desc", "date_asc", "bid_desc", "bid_asc", "az_asc", "az_desc")
        for (i in st.indices) {
            var mm = HashMap<String, String>()
            mm["name"] = st[i]
            mm["id"] = st[i]
            m.add(mm)
        }
        return m
    }

    // st and id are parallel arrays: entry i pairs label st[i] with id[i].
    fun getOpenList(): List<Map<String, String>> {
        var m: MutableList<Map<String, String>> = ArrayList()
        var st =
            arrayOf("OPEN", "CONFIRM", "CLOSED")
        var id =
            arrayOf("1", "2", "3")
        for (i in st.indices) {
            var mm = HashMap<String, String>()
            mm["name"] = st[i]
            mm["id"] = id[i]
            m.add(mm)
        }
        return m
    }

    // When no more pages are allowed, the load-more indicator is stopped at once and no request is
    // sent.
    override fun loadMore() {
        if (pagerHelper.canLoadMore()) {
            loadData()
        } else {
            pull_layout.finishLoadMore()
        }
    }

    // Resets pagerHelper and then requests the list again with the current filters.
    override fun refresh() {
        pagerHelper.refesh()
        loadData()
    }
}
