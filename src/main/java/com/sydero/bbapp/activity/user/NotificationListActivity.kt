/*
 * Shows the user's notifications in a pull-to-refresh list that is fetched page by page from
 * letterList, with the page number held in pagerBean. init must build pagerBean before loadData
 * runs, because loadData reads pagerBean.page. The refresh and loadMore callbacks from pull_layout
 * both lead back into loadData. loadData then uses pagerBean.isLoadMore to decide whether the
 * adapter's rows are appended to or replaced. Tapping a row opens either the demand list or the
 * notification's URL in a web view, and then broadcasts com.bradano.MESSAGE.
 */
package com.sydero.bbapp.activity.user

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.httpapi.http.RequestBean
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.WebViewActivity
import com.sydero.bbapp.activity.demand.DemandListActivity
import com.sydero.bbapp.adapter.NotificationAdapter
import com.sydero.bbapp.bean.JsonListBean
import com.sydero.bbapp.bean.NotificationBean
import com.sydero.bbapp.bean.PagerBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.NormalLLRVDecoration
import kotlinx.android.synthetic.main.act_my_articles.*

class NotificationListActivity : BaseActivity(), BaseRefreshListener {
    override fun setTopTitle(): String? = getString(R.string.Notification)
    // Holds the paging state that loadData, refresh and loadMore share. Reading it before init
    // assigns it throws, because it is lateinit.
    lateinit var pagerBean: PagerBean
    override fun init() {
        pagerBean = PagerBean(this, rv_list)
        loadAagin()
        initRv()
        loadData()
    }

    private fun initRv() {
        // Starts with no rows. loadData fills the list once the first page arrives.
        var mAdapter = NotificationAdapter(this, mutableListOf())
        rv_list.adapter = mAdapter
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.addItemDecoration(NormalLLRVDecoration(resources.getDimensionPixelSize(R.dimen.spacing_normal), ColorDrawable(ContextCompat.getColor(this, R.color.Bg_gray))))
        mAdapter.itemClickListener = (object : ItemClickListener {
            override fun clickItem(pos: Int, v: View?) {
                // Reads the adapter back from rv_list, so the cast holds only while rv_list still
                // holds the NotificationAdapter set above.
                val mAdapter = rv_list.adapter as NotificationAdapter
                val contentBean = mAdapter.getDatas().get(pos) as NotificationBean
                // Only the exact string "1" opens the demand list. Every other type, including
                // null, takes the web view branch, which needs arr to be non-null or the !!
                // throws.
                if (contentBean.type == "1") {
                    val bundle = Bundle()
                    openActivity(DemandListActivity::class.java, bundle)

                } else {
                    var url = contentBean.arr!!.urlX
                    var id = contentBean.id
                    // Marks the row read in the adapter before leaving for the web view. The
                    // demand-list branch does not do this.
                    mAdapter.setRead(pos)
                    val intent = Intent(this@NotificationListActivity, WebViewActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("title", "")
                    intent.putExtra("type", "Notify")
                    intent.putExtra("id", id)
                    startActivity(intent)
                }
                // tell listeners that the message state changed
                val readM = Intent()
                readM.action = "com.bradano.MESSAGE"
                sendBroadcast(readM)
            }
        })
        // Sends pull_layout's refresh and loadMore gestures to this activity's refresh() and
        // loadMore().
        pull_layout.setRefreshListener(this)

    }

    override fun loadData() {
        onDialogStart()
        ApiActionImpl(this).letterList(BaseApplication.user_id, pagerBean.page.toString()).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(s: String?, data: Any?) {
                // Only the "list" tag updates the rows. onDialogEnd still runs for any tag.
                if (s == "list") {
                    val list = data as JsonListBean<NotificationBean>
                    // Stores the server's last_page on every response, so later canLoadMore checks
                    // see the latest page count.
                    pagerBean.total_page = list.last_page
                    val mAdapter = rv_list.adapter as NotificationAdapter
                    // When loading more, the new page is added to the existing rows. Otherwise the
                    // rows are replaced and the refresh spinner stops.
                    if (pagerBean.isLoadMore) {
                        mAdapter.getloadMorelist(list.data)
                        pull_layout.finishLoadMore()
                    } else {
                        pull_layout.finishRefresh()
                        pagerBean.setRvStatus(pull_layout, list.data)
                        mAdapter.updatalist(list.data)
                    }
                }
                onDialogEnd()
            }

            override fun onError(message: String?) {
                onDialogEnd()
                showToast(message)
                // Either a refresh or a load-more may be pending, so both are finished on any
                // error.
                pull_layout.finishRefresh()
                pull_layout.finishLoadMore()
            }

            override fun onFailure(code: Int, message: String?) {
                onDialogEnd()
                showToast(message)
                pull_layout.finishRefresh()
                pull_layout.finishLoadMore()
            }
        })
    }

    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener? {
        return loadingAgainListener

    }

    override fun refresh() {
        // Resets pagerBean before fetching, so the request is sent with the reset page.
        pagerBean.refesh()
        loadData()
    }

    override fun loadMore() {
        // When no more pages may be loaded, the load-more spinner is stopped without sending a
        // request.
        if (pagerBean.canLoadMore()) {
            loadData()
        } else {
            pull_layout.finishLoadMore()
        }
    }

    override fun setLayout(): Int {
        return R.layout.act_my_articles
    }
}
