/*
 * Shows the current user's messages in a pull-to-refresh RecyclerView and opens a tapped message
 * in WebViewActivity. init builds the API helper and the PagerBean bound to rv_list, sets up the
 * toolbar and list, then calls loadData. The request listener gets rows under the "message_list"
 * tag and the page count under "total", and PagerBean merges the rows into messageBeanLists and
 * sets the pull layout. Refresh and load-more both reset PagerBean and call loadData again.
 */
package com.sydero.bbapp.activity.user

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Menu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.httpapi.http.RequestBean
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.WebViewActivity
import com.sydero.bbapp.adapter.MessageAdapter
import com.sydero.bbapp.bean.MessageBean
import com.sydero.bbapp.bean.PagerBean
import com.sydero.bbapp.utils.FullLLRVDecoration
import com.sydero.bbapp.weiget.NormalPullToRefreshLayout
import kotlinx.android.synthetic.main.act_my_articles.*

class MessageActivity : BaseActivity(), BaseRefreshListener {
    // Set in init; loadData and the item click use it with !!, so both must run after init.
    private var apiAction: ApiActionImpl? = null
    private var messageAdapter: MessageAdapter? = null
    private val messageBeanLists = ArrayList<MessageBean>()
    private var pagerBean: PagerBean? = null

    override fun setTopTitle(): String = getString(R.string.Messages)

    override fun setLayout(): Int = R.layout.act_my_articles

    override fun init() {
        apiAction = ApiActionImpl(this)
        pagerBean = PagerBean(this, rv_list)

        activity_main_toolbar.title = ""
        setSupportActionBar(activity_main_toolbar)
        activity_main_toolbar.setNavigationOnClickListener { finish() }
        activity_main_toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
            }
            true
        }
        // initRv must come before loadData, because a success callback reaches initView, which
        // uses messageAdapter and messageBeanLists.
        initRv()
        loadData()
    }

    private fun initRv() {
        messageAdapter = MessageAdapter(this, R.layout.item_message, messageBeanLists)
        rv_list.adapter = messageAdapter
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.addItemDecoration(FullLLRVDecoration(resources.getDimensionPixelSize(R.dimen.spacing_normal), ColorDrawable(ContextCompat.getColor(this, R.color.Bg_gray))))
        messageAdapter!!.setItemClickListener { pos, view ->
            val url = apiAction!!.MessageDetail(BaseApplication.user_id, (messageAdapter!!.datas[pos] as MessageBean).merchant_id).url
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", (messageAdapter!!.datas[pos] as MessageBean).company_name)
            startActivity(intent)
        }
        pull_layout.setRefreshListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.message, menu)
        return true
    }

    override fun loadData() {
        // Each of the three callbacks below calls onDialogEnd, so this dialog closes on success,
        // error or failure.
        onDialogStart()
        apiAction!!
                .messageList(BaseApplication.user_id)
                .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                    override fun onSuccess(tag: String, `object`: Any) {
                        onDialogEnd()
                        setNoContentVisible(false)
                        // Each callback carries one payload, told apart by its tag: rows under
                        // "message_list", the page count as a String under "total". Any other tag
                        // only hides the no-content view and ends the pull states.
                        if ("message_list" == tag) {
                            val lists = `object` as List<MessageBean>
                            initView(lists)
                        }
                        if ("total" == tag) {
                            val total = `object` as String
                            pagerBean!!.total_page = total
                        }
                        // Both pull states end on every outcome, so neither indicator is left
                        // running.
                        pull_layout.finishRefresh()
                        pull_layout.finishLoadMore()
                    }

                    override fun onError(data: String) {
                        onDialogEnd()
                        setNoContentVisible(true, data)
                        pull_layout.finishRefresh()
                        pull_layout.finishLoadMore()
                    }

                    override fun onFailure(state: Int, data: String) {
                        onDialogEnd()
                        setNoContentVisible(true, data)
                        pull_layout.finishRefresh()
                        pull_layout.finishLoadMore()
                    }
                })
    }

    private fun initView(lists: List<MessageBean>) {
        // loadRVData gets the backing list, the new rows and the adapter, and its Boolean result
        // tells PulllayoutStatus how to set pull_layout.
        val success = pagerBean!!.loadRVData(messageBeanLists, lists, messageAdapter)
        pagerBean!!.PulllayoutStatus(pull_layout, success)
    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener = loadingAgainListener

    override fun refresh() {
        pagerBean!!.refesh()
        loadData()
    }

    override fun loadMore() {
        if (pagerBean!!.canLoadMore()) {
            // message-list takes no page: the list is loaded again in place, not appended
            pagerBean!!.refesh()
            loadData()
        } else {
            // With no further pages, only the load-more indicator stops and no request is sent.
            pull_layout.finishLoadMore()
        }
    }
}
