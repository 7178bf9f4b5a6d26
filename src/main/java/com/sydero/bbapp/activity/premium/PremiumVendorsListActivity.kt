/*
 * Shows a paged, pull-to-refresh list of merchants with a sort popup and a toolbar QR scanner.
 * init sets up the toolbar, paging state, RecyclerView and popup, then calls loadData. loadData
 * asks ApiActionImpl for one page using the current order, cat_id, keyword and page number. One
 * listener routes each result by its tag to either the merchant rows or the banner of
 * PremiumVendorsAdapter. PagerBean holds the shared paging state: refresh and a sort choice reset
 * it, loadMore checks it, and each list response sets its page total. A scanned link carrying
 * merchant_id leads to BlissfulPayActivity, or to login.
 */
package com.sydero.bbapp.activity.premium

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bradano.common.MyLog
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.common.utils.LoginUtil
import com.bradano.common.utils.permissions.PermissionsManager
import com.bradano.common.utils.permissions.PermissionsResultAction
import com.bradano.common.weiget.popwindow.TuanListWindow_hx
import com.bradano.httpapi.http.RequestBean
import com.bradano.zxing.camera.CameraActivityCapture
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.premium.adapter.PremiumVendorsAdapter
import com.sydero.bbapp.activity.user.LoginActivity
import com.sydero.bbapp.bean.BannerBean
import com.sydero.bbapp.bean.MerchantBean
import com.sydero.bbapp.bean.PagerBean
import com.sydero.bbapp.bean.TypeListBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.NormalLLRVDecoration

import kotlinx.android.synthetic.main.act_premiumvendors_list.*

import kotlin.TypeCastException

class PremiumVendorsListActivity : BaseActivity(), BaseRefreshListener, Toolbar.OnMenuItemClickListener {

    private lateinit var pagerBean: PagerBean

    /**
     * Starts as "Default", the id of the first sort entry, so the first request matches the
     * popup's first row.
     */
    private var order = "Default"
    private val merchant_id = ""
    /**
     * keyword and cat_id are sent as they stand in every merchantList request.
     */
    private val keyword = ""
    private var cat_id = ""

    private lateinit var defaultWindow: TuanListWindow_hx

    override fun init() {
        initTitle()
        loadAagin()
        // pagerBean must exist before loadData reads pagerBean.page, or the lateinit access
        // throws.
        pagerBean = PagerBean(this, rv_list)
        initRv()
        loadData()
    }

    private fun initRv() {
        val mlist = ArrayList<MerchantBean>()

        rv_list.layoutManager = LinearLayoutManager(this)
        val adapter = PremiumVendorsAdapter(this, mlist)
        rv_list.adapter = adapter

        // Puts a gap of spacing_normal pixels, drawn in Bg_gray, between rows.
        rv_list.addItemDecoration(
                NormalLLRVDecoration(
                        resources.getDimensionPixelSize(R.dimen.spacing_normal),
                        ColorDrawable(ContextCompat.getColor(this, R.color.Bg_gray))
                )
        )

        val item_click = ItemClickListener { position, view -> }


        pull_layout.setRefreshListener(this)
        adapter.setItemClickListener(item_click)

        // The sort popup lists getDefultList() and is a third of the screen height.
        defaultWindow = TuanListWindow_hx(this, getDefultList(), BaseApplication.screenWidth, BaseApplication.screenHeight / 3)
        // Picking a row sets order to that entry's id and shows its name in the adapter's type
        // view. For example, position 3 gives the id "Highest_to_lowest_rating" and the name
        // "Highest to lowest rating". Paging is then reset and page one is reloaded.
        defaultWindow.setOnItemClickListener { view, position ->
            order = getDefultList()[position]["id"].toString()
            val s = getDefultList()[position]["name"]
            adapter.typeTextView?.text = s
            pagerBean.refesh()
            loadData()
        }
        adapter.setTypePopWindow(defaultWindow)
    }

    override fun loadData() {
        onDialogStart()
        val impl = ApiActionImpl(this)
        // Every call sends order, cat_id, keyword and the current page, with the fixed strings
        // "0", "0" and "1" in the other slots.
        impl.merchantList(
                order,
                cat_id,
                "0",
                "0",
                keyword,
                pagerBean.page.toString(),
                "1"
        )
                .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                    override fun onSuccess(json: String?, bean: Any?) {
                        // The json argument acts as a tag: "case_list" carries a TypeListBean of
                        // merchants and "banner" carries a list of BannerBean.
                        if (json == "case_list") {
                            if (bean == null) {
                                throw TypeCastException("null cannot be cast to non-null type com.sydero.bbapp.bean.TypeListBean<com.sydero.bbapp.bean.MerchantBean>")
                            }
                            bean as TypeListBean<MerchantBean>
                            val adapter = rv_list.adapter as PremiumVendorsAdapter
                            // last_page becomes the page total that canLoadMore checks in
                            // loadMore.
                            pagerBean.total_page = bean.last_page
                            // A load-more response appends rows. A first page or a refresh
                            // replaces the whole list.
                            if (pagerBean.isLoadMore) {
                                adapter.addDatas(bean.data)
                            } else {
                                // A fresh page gets a blank MerchantBean at index 0, so the list
                                // starts with one extra entry; appended pages get none.
                                bean.data.add(0, MerchantBean())
                                adapter.updatalist(bean.data)
                            }
                        }

                        if (json == "banner") {
                            if (bean == null) {
                                throw TypeCastException("null cannot be cast to non-null type kotlin.collections.List<com.sydero.bbapp.bean.BannerBean>")
                            }
                            bean as List<BannerBean>
                            val adapter = rv_list.adapter as PremiumVendorsAdapter
                            adapter.setBanner(bean)
                        }
                        // Whatever the tag, the dialog is closed and both pull-layout spinners are
                        // stopped.
                        onDialogEnd()
                        pull_layout.finishLoadMore()
                        pull_layout.finishRefresh()
                    }

                    // On an error or a failure the message is toasted and the same loading states
                    // are cleared, while the list keeps its current rows.
                    override fun onError(message: String?) {
                        showToast(message)
                        onDialogEnd()
                        pull_layout.finishLoadMore()
                        pull_layout.finishRefresh()
                    }

                    override fun onFailure(code: Int, message: String?) {
                        showToast(message)
                        onDialogEnd()
                        pull_layout.finishLoadMore()
                        pull_layout.finishRefresh()
                    }

                })

    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    /**
     * Builds a new list on each call, pairing each display name with the id at the same index.
     * There are eight entries, and the ids are the names with spaces replaced by underscores.
     */
    fun getDefultList(): List<Map<String, String>> {
        val mlist = ArrayList<Map<String, String>>()
        val defaultName = arrayOf("Default", "A-Z", "Z-A", "Highest to lowest rating","Latest Vendors", "Most to least packages",
                "Most to least portfolios", "Most to least events")
        val defaultId = arrayOf("Default", "A-Z", "Z-A", "Highest_to_lowest_rating","Latest_Vendors", "Most_to_least_packages",
                "Most_to_least_portfolios", "Most_to_least_events")

        for (i in 0 until defaultName.size) {
            val map = HashMap<String, String>()
            map["name"] = defaultName[i]
            map["id"] = defaultId[i]
            mlist.add(map)
        }

        return mlist
    }

    /**
     * When no page is left, only the load-more spinner is stopped, so no request is sent.
     */
    override fun loadMore() {
        if (pagerBean.canLoadMore()) {
            loadData()
        } else {
            pull_layout.finishLoadMore()
        }
    }

    /**
     * 下拉刷新
     */
    override fun refresh() {
        pagerBean.refesh()
        loadData()
    }

    private fun initTitle() {
        val toolbar = activity_main_toolbar
        toolbar.title = ""//去除toolbar默认的标题，不去除的话是标题如下有一个"Toolbar"字样
        setSupportActionBar(toolbar)//把toolbar设置为Activity的ActionBar
        //toolbar menu 点击事件监听
        toolbar.setOnMenuItemClickListener(this)
        toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * Only action_edit does anything, yet the method returns true for every item.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.getItemId()) {
            R.id.action_edit -> {
                openQRCode()
            }
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {//设置右上角的填充菜单
        getMenuInflater().inflate(R.menu.qrcode, menu);
        return true;
    }


    /**
     * PermissionsManager asks for CAMERA only if it is not yet granted, then reports through
     * permissionsResultAction.
     */
    private fun openQRCode() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, arrayOf(Manifest.permission.CAMERA), permissionsResultAction)
    }

    /**
     * Does the same as openQRCode. It is public and takes a View, the form that a layout's onClick
     * attribute calls.
     */
    fun QRCODE(view: View) {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, arrayOf(Manifest.permission.CAMERA), permissionsResultAction)
    }

    /**
     * onGranted opens CameraActivityCapture for a result, and a denial shows a toast.
     */
    private val permissionsResultAction = object : PermissionsResultAction() {
        override fun onGranted() {
            val bundle = Bundle()
            openActivityForResult(CameraActivityCapture::class.java, bundle)
        }

        override fun onDenied(permission: String) {
            showToast("No Camera Permissions")
        }
    }

    //回调
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The scanner also opens here, but only for request code 1 when the first permission is
        // CAMERA and it was granted.
        if (requestCode == 1 && permissions[0] == Manifest.permission.CAMERA && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val bundle = Bundle()
            openActivityForResult(CameraActivityCapture::class.java, bundle)
        }
    }

    //扫码回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Dispatches on the result code, not the request code, and reads the scanned text from the
        // "url" extra.
        when (resultCode) {
            9012 -> {
                val url = data?.getStringExtra("url")
                MyLog.logResponse("url???????????$url")
                QRCodeCheckUrl(url)
            }
        }
    }

    private fun QRCodeCheckUrl(url: String?) {
        // Nothing happens when the url is null or lacks "url=blissful-pay-info".
        if (url != null && url.contains("url=blissful-pay-info")) {
            // The text after "merchant_id=" (12 characters) up to the next "&" is taken, e.g.
            // "...&merchant_id=42&x=1" gives "42".
            val merchant_id = url.substring(url.indexOf("merchant_id=") + 12).substringBefore("&")
            // A user who is not logged in is sent to LoginActivity, and the merchant id is not
            // passed on.
            if (LoginUtil.isLogin(this)) {
                val bundle = Bundle()
                bundle.putString("id", merchant_id)
                openActivity(BlissfulPayActivity::class.java, bundle)
            } else {
                openActivity(LoginActivity::class.java)
            }
        }
    }
    override fun setLayout(): Int {
        return R.layout.act_premiumvendors_list
    }

    override fun setTopTitle(): String {
        return "Premium Vendors"
    }
}
