/*
 * Shows the current user's process list and reloads it after an edit screen returns. init creates
 * the API helper, then sets up the title and the list, then loads. initRv must run before loadData
 * because the success callback uses the lateinit adapter. The floating button opens
 * EditProcessActivity for a result with type "add". A result code equal to
 * AppConfig.RequestCode_UpdataInfo triggers a fresh loadData.
 */
package com.sydero.bbapp.activity.process

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.httpapi.http.RequestBean
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.adapter.AgendaProcessAdapter
import com.sydero.bbapp.bean.ProcessBean
import com.sydero.bbapp.utils.AppConfig
import com.sydero.bbapp.utils.NormalLLRVDecoration

class AgendaProcessActivity : BaseActivity() {


    /**
     * 接口请求类
     */
    private var apiAction: ApiActionImpl? = null

    /**
     * Passed to the adapter as its initial backing list; later data goes in through updatalist.
     */
    private val dataLists: ArrayList<ProcessBean> = ArrayList()


    private val process_type: String = ""

    /**
     * lateinit, so touching it before initRv throws UninitializedPropertyAccessException.
     */
    lateinit var agendaProcessAdapter: AgendaProcessAdapter

    override fun setTopTitle(): String {
        return getString(R.string.WeddingItinerary)
    }


    override fun init() {

        // loadData dereferences apiAction with !!, so this assignment must come before any call to
        // loadData.
        apiAction = ApiActionImpl(this)

        loadAagin()
        initTitle()
        initRv()
        loadData()
    }


    /**
     * 初始化Rv
     */
    private fun initRv() {
        // Load-more is turned off and the header height is set to 0, so the list changes only
        // through loadData.
        findViewById<PullToRefreshLayout>(R.id.pull_layout)!!.setCanLoadMore(false)
        findViewById<PullToRefreshLayout>(R.id.pull_layout)!!.setHeadHeight(0)
        agendaProcessAdapter = AgendaProcessAdapter(
            this@AgendaProcessActivity, R.layout.item_agenda_process,
            dataLists
        )
        findViewById<RecyclerView>(R.id.rv_action)!!.adapter = agendaProcessAdapter
        findViewById<RecyclerView>(R.id.rv_action)!!.layoutManager = LinearLayoutManager(this@AgendaProcessActivity)
        // Rows are separated by spacing_normal pixels drawn in white.
        findViewById<RecyclerView>(R.id.rv_action)!!.addItemDecoration(
            NormalLLRVDecoration(
                resources.getDimensionPixelSize(R.dimen.spacing_normal),
                ColorDrawable(ContextCompat.getColor(this@AgendaProcessActivity, R.color.white))
            )
        )

        findViewById<FloatingActionButton>(R.id.fb_add)!!.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(
                "type",
                "add"
            )
            // Opened for a result so that returning from the edit screen reaches onActivityResult,
            // which decides whether to reload.
            openActivityForResult(
                EditProcessActivity::class.java,
                bundle
            )
        }
    }


    private fun initTitle() {
        val activity_main_toolbar = this.activity_main_toolbar
        activity_main_toolbar.title = ""
        setSupportActionBar(activity_main_toolbar)

        // Every menu item is consumed by returning true, and no item has its own action.
        activity_main_toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                else -> {
                }
            }
            true
        }

        activity_main_toolbar.setNavigationOnClickListener { finish() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.editeprocess, menu)
        return true
    }

    override fun loadData() {

        //获取当前用户的流程列表
        onDialogStart()
        // A dialog opens before the request, and each of the three callbacks calls onDialogEnd, so
        // it closes on success, failure or error.
        apiAction!!.process(BaseApplication.user_id).setiRequestListener(object :
            RequestBean.IRequestListener<Any> {
            override fun onSuccess(message: String, data: Any) {
                // Unchecked cast: the payload must be a List, or this line throws
                // ClassCastException.
                val datas: List<ProcessBean> = data as List<ProcessBean>
                if (datas.isEmpty()) {
                    // An empty result calls showView(2) and leaves the adapter untouched; a
                    // non-empty one calls showView(0) and hands the rows to the adapter.
                    findViewById<PullToRefreshLayout>(R.id.pull_layout)!!.showView(2)
                } else {
                    findViewById<PullToRefreshLayout>(R.id.pull_layout)!!.showView(0)
                    agendaProcessAdapter.updatalist(datas)
                }
                onDialogEnd()
            }

            override fun onFailure(code: Int, message: String) {
                showToast(message)
                onDialogEnd()
            }

            override fun onError(message: String) {
                showToast(message)
                onDialogEnd()
            }


        })
    }

    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener {
        return this.loadingAgainListener!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The check uses resultCode, not requestCode; any other result keeps the current list.
        if (resultCode == AppConfig.RequestCode_UpdataInfo) {
            //请求列表，刷新列表
            loadData()
        }
    }

    override fun setLayout(): Int {
        return R.layout.act_agenda
    }
}
