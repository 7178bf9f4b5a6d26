/*
 * Lists the user's orders page by page, grouped by creation date. initRv must run before loadData
 * because it creates pagerBean and attaches the TransactionAdapter that loadData later casts and
 * updates. Each successful page either replaces or extends serviceDataLists, depending on
 * pagerBean.isLoadMore. The whole flat list is then regrouped by makeListByData and pushed to the
 * adapter with one empty OrderListBean at the end. The pull layout calls refresh and loadMore;
 * refresh and onResume call pagerBean.refesh() before reloading, and loadMore only requests when
 * pagerBean.canLoadMore() allows it.
 */
package com.sydero.bbapp.activity.transactions

import android.graphics.drawable.ColorDrawable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.httpapi.http.RequestBean
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.transactions.adapter.TransactionAdapter
import com.sydero.bbapp.bean.JsonListBean
import com.sydero.bbapp.bean.OrderListBean
import com.sydero.bbapp.bean.PagerBean
import com.sydero.bbapp.utils.NormalLLRVDecoration
import com.sydero.bbapp.weiget.NormalPullToRefreshLayout

import java.util.Collections

class TransactionsListActivity : BaseActivity(), BaseRefreshListener {
    override fun setTopTitle(): String {
        return getString(R.string.fillorder)
    }
    /**
     * This is lateinit and assigned only in initRv, so any read before initRv throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pagerBean: PagerBean
    /**
     * Keeps every ungrouped order loaded so far, so each page can be regrouped together with
     * earlier ones.
     */
    private var serviceDataLists = arrayListOf<OrderListBean>()
    override fun init() {
        loadAagin()
        initRv()
        loadData()

    }

    private fun initRv() {
        pagerBean = PagerBean(this, findViewById(R.id.rv_list) as RecyclerView)
        // The adapter starts empty, and loadData replaces its contents through updatalist.
        var list =    arrayListOf<OrderListBean>()

        findViewById<RecyclerView>(R.id.rv_list).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter =
            TransactionAdapter(this, list)
        findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(
            NormalLLRVDecoration(
                resources.getDimensionPixelSize(R.dimen.spacing_normal),
                ColorDrawable(ContextCompat.getColor(this, R.color.Bg_gray))
            )
        )
        // This activity is the BaseRefreshListener, so pull gestures land in refresh and loadMore.
        findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).setRefreshListener(this)
        findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).setFootHeight(50)
    }

    override fun loadData() {
        onDialogStart()
        ApiActionImpl(this)
            .blissfulPayList(BaseApplication.user_id,pagerBean.page.toString())
            .setiRequestListener(object : RequestBean.IRequestListener<Any>{
                override fun onSuccess(str: String?, obj: Any?) {

                    // This is an unchecked cast to JsonListBean<OrderListBean>. Its last_page is
                    // stored as pagerBean.total_page on every success.
                    var bean = obj as JsonListBean<OrderListBean>
                    pagerBean.total_page=bean.last_page
                    if (!pagerBean.isLoadMore) {

                        // clear() empties the old list object, and the next line points
                        // serviceDataLists at the response's own data list (a cast, not a copy),
                        // so later addAll calls append to that list.
                        serviceDataLists.clear()
                        serviceDataLists = bean.data as ArrayList<OrderListBean>
                        var list = makeListByData(serviceDataLists) as ArrayList<OrderListBean>
                        // an extra empty entry follows the grouped orders
                        list.add(OrderListBean())
                        (findViewById<RecyclerView>(R.id.rv_list).adapter as TransactionAdapter).updatalist(
                            list
                        )
                    } else {
                        // Appends the new page and regroups all orders, so orders sharing a
                        // created_at across pages end up in one group.
                        serviceDataLists.addAll(bean.data)
                        var list = makeListByData(serviceDataLists) as ArrayList<OrderListBean>
                        list.add(OrderListBean())
                        (findViewById<RecyclerView>(R.id.rv_list).adapter as TransactionAdapter).updatalist(
                            list
                        )
                    }
                    // Both spinners are stopped whichever action started the request; error and
                    // failure do the same.
                    findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).finishRefresh();
                    findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).finishLoadMore();
                    onDialogEnd()

                }

                override fun onError(str: String?) {
                    onDialogEnd()
                    findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).finishRefresh();
                    findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).finishLoadMore();
                    showToast(str)
                }

                override fun onFailure(code: Int, str: String?) {
                    onDialogEnd()
                    showToast(str)
                    findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).finishRefresh();
                    findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).finishLoadMore();
                }

            })

    }


    // Orders the groups by date, newest first
    class SortClassByDate : Comparator<OrderListBean> {
        /**
         * The string comparison is negated, so larger timeDate strings come first; "b" sorts
         * before "a". This ordering is lexicographic, not parsed as dates.
         */
        override fun compare(first: OrderListBean, second: OrderListBean): Int {
            return  -first.timeDate.toString().compareTo(second.timeDate.toString())
        }
    }

    // Groups the orders by created_at into one bean per date
    private fun makeListByData(jsonListBean: List<OrderListBean>): List<OrderListBean> {
        // Keyed by created_at; each key ends with exactly one group bean, whose timeDate is that
        // key.
        val groupMap = HashMap<String, OrderListBean>()

        for (i in jsonListBean.indices) {
            // Each step builds a fresh group bean with the earlier group's orders plus the current
            // one and replaces the map entry. For orders A, B, C sharing one created_at, the final
            // group's orderList is [A, B, C] in input order.
            val orders = ArrayList<OrderListBean>()
            if (groupMap[jsonListBean[i].created_at] != null) {
                val existingGroup = groupMap[jsonListBean[i].created_at]
                if (existingGroup != null) {
                    orders.addAll(existingGroup.orderList)
                }
                orders.add(jsonListBean[i])
                val mergedGroup = OrderListBean()
                mergedGroup.timeDate = jsonListBean[i].created_at
                mergedGroup.orderList = orders
                groupMap[jsonListBean[i].created_at] = mergedGroup
            } else {
                orders.add(jsonListBean[i])
                val newGroup = OrderListBean()
                newGroup.timeDate = jsonListBean[i].created_at
                newGroup.orderList = orders
                groupMap[jsonListBean[i].created_at] = newGroup
            }
        }
        // HashMap iteration order is unspecified, so the sort below alone fixes the order of the
        // groups.
        val groups = ArrayList<OrderListBean>()
        for ((_, value) in groupMap) {
            groups.add(value)
        }

            val comparator = SortClassByDate()

            Collections.sort(groups, comparator)

        return groups

    }


    override fun setLayout(): Int {
        return R.layout.act_transactions_list
    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    /**
     * With no page left, only finishLoadMore runs, which stops the footer without a request.
     */
    override fun loadMore() {
        if (pagerBean.canLoadMore()) {
            loadData()
        } else {
            findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).finishLoadMore();
        }
    }

    /**
     * refesh() runs first so that loadData requests using the pager's state after the reset.
     */
    override fun refresh() {
        pagerBean.refesh()
        loadData()
    }



    override fun onResume() {
        super.onResume()
        // Reloads from the first page every time the screen resumes.
        pagerBean.refesh()
        loadData()
    }
}
