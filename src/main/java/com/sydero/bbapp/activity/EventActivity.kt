/*
 * Shows a paged, pull-to-refresh list of events, optionally for one merchant whose id arrives in
 * the launch bundle. init builds the API helper and a PagerBean bound to the RecyclerView, sets up
 * the adapter and listeners, then requests the first page. loadData asks for the page PagerBean
 * currently points at. Its listener either replaces the list, inserting an empty first item for
 * the header, or appends to it, and it hands banner data to the adapter separately. Pull-down
 * resets the pager and reloads, pull-up loads only while PagerBean reports more pages, and each
 * outcome closes both pull indicators and the progress dialog.
 */
package com.sydero.bbapp.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.httpapi.http.RequestBean
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.adapter.EventsListAdapter
import com.sydero.bbapp.bean.BannerBean
import com.sydero.bbapp.bean.EventBean
import com.sydero.bbapp.bean.PagerBean
import com.sydero.bbapp.bean.TypeListBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.NormalLLRVDecoration
import com.sydero.bbapp.weiget.NormalPullToRefreshLayout

class EventActivity : BaseActivity() {
    lateinit var eventsListAdapter : EventsListAdapter
    lateinit var pagerBean: PagerBean
    /**
     * Starts empty and is only the initial data given to the adapter; later pages reach the
     * adapter through updatalist and addlist.
     */
    internal var eventBeanLists: List<EventBean> = ArrayList()
    private var apiAction: ApiActionImpl? = null
    /**
     * order and keyword are fixed empty values sent with every request; machant_id stays empty
     * unless the bundle carries an id.
     */
    private val order: String = ""
    private var machant_id: String = ""
    private val keyword: String = ""

    override fun setLayout(): Int {
        return R.layout.act_event
    }

    override fun setTopTitle(): String {
        return getString(R.string.Events)
    }

    override fun init() {
        // Only a non-null id replaces the empty default, so opening without one lists events with
        // an empty merchant id.
        if (bundle != null && bundle!!.getString("id") != null) {
            machant_id = bundle!!.getString("id", "")
        }
        // Order matters: loadData dereferences apiAction and reads pagerBean.page, and its success
        // path uses eventsListAdapter, so both must exist and initRvList must run before the first
        // loadData.
        apiAction = ApiActionImpl(this)
        pagerBean = PagerBean(this@EventActivity, findViewById<RecyclerView>(R.id.rv_events))
        initRvList()
        loadData()
    }

    private fun initRvList() {
        // The adapter takes separate layouts for event rows and for the header view.
        eventsListAdapter = EventsListAdapter(this@EventActivity, R.layout.item_event, R.layout.view_event_head, eventBeanLists)
        findViewById<RecyclerView>(R.id.rv_events).adapter = eventsListAdapter
        findViewById<RecyclerView>(R.id.rv_events).layoutManager = LinearLayoutManager(this@EventActivity)
        findViewById<RecyclerView>(R.id.rv_events).addItemDecoration(NormalLLRVDecoration(resources.getDimensionPixelSize(R.dimen.spacing_normal),
            ColorDrawable(ContextCompat.getColor(this,R.color.white))))
        eventsListAdapter.setItemClickListener(object : ItemClickListener {
            override fun clickItem(position: Int, view: View?) {
                // A click on iv_back closes the screen; any other click opens the detail screen
                // for the event at that adapter position, whose count includes the slot inserted
                // at index 0.
                if (view!!.id==R.id.iv_back){
                    finish()
                }else{
                    val bundle = Bundle()
                    bundle.putString("id", (eventsListAdapter.datas[position] as EventBean).id)
                    openActivity(EventDetailActivity::class.java, bundle)
                }
            }
        })
        findViewById<NormalPullToRefreshLayout>(R.id.pull_event).setRefreshListener(object : BaseRefreshListener {
            override fun refresh() {
                // The pager is reset first so that loadData builds its request from the reset
                // state.
                pagerBean.refesh()
                loadData()
            }

            override fun loadMore() {
                // When PagerBean reports no further pages, no request is sent, but the load-more
                // indicator is still closed so the pull-up gesture ends.
                if (pagerBean.canLoadMore()) {
                    loadData()
                } else {
                    findViewById<NormalPullToRefreshLayout>(R.id.pull_event).finishLoadMore()
                }
            }
        })
    }

    override fun loadData() {
        onDialogStart()
        // The page number is sent as a string, and one listener serves both list and banner
        // responses, which are told apart by tag.
        apiAction!!.eventList(BaseApplication.user_id, order, machant_id, keyword, pagerBean.page.toString() + "")
            .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                override fun onSuccess(tag: String, data: Any) {
                    setNoContentVisible(false)
                    // last_page sets the pager's total page count; a load-more response is
                    // appended as is, and any other response replaces the whole list.
                    if ("List" == tag) {
                        val bean = data as TypeListBean<EventBean>
                        pagerBean.setTotal_page(bean.last_page)
                        if (pagerBean.isLoadMore) {
                            eventsListAdapter.addlist(bean.data)
                        } else {
                            // empty first item is the slot for the header view
                            bean.data.add(0, EventBean())
                            eventsListAdapter.updatalist(bean.data)
                        }
                    }
                    // A banner response only updates the header banner and leaves the list rows
                    // alone.
                    if ("banner" == tag) {
                        val lists = data as List<BannerBean>
                        eventsListAdapter.setBanner(lists)
                    }
                    // Both indicators are closed whichever gesture started the request, as the
                    // listener does not track which one it was.
                    findViewById<NormalPullToRefreshLayout>(R.id.pull_event).finishLoadMore()
                    findViewById<NormalPullToRefreshLayout>(R.id.pull_event).finishRefresh()
                    onDialogEnd()
                }

                override fun onError(message: String) {
                    // Errors and failures are handled alike: the message goes into the no-content
                    // view, the dialog ends and both indicators close, and the failure code is not
                    // used.
                    setNoContentVisible(true, message)
                    onDialogEnd()
                    findViewById<NormalPullToRefreshLayout>(R.id.pull_event).finishLoadMore()
                    findViewById<NormalPullToRefreshLayout>(R.id.pull_event).finishRefresh()
                }

                override fun onFailure(code: Int, message: String) {
                    setNoContentVisible(true, message)
                    onDialogEnd()
                    findViewById<NormalPullToRefreshLayout>(R.id.pull_event).finishLoadMore()
                    findViewById<NormalPullToRefreshLayout>(R.id.pull_event).finishRefresh()
                }
            })
    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {
        return loadingAgainListener
    }

}
