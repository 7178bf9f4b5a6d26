/*
 * Shows the current user's love stories as a paged list with pull-to-refresh and load-more. init
 * creates the pager and API action, then builds the list, and only then fetches the first page.
 * Every fetch goes through loadData, which requests the page number held by pagerBean. On success
 * it hands the result to initViewData, which passes storyBeanLists, the new items and the adapter
 * to pagerBean.loadRVData and applies the returned status to the pull layout. Each callback closes
 * the dialog and finishes both refresh and load-more. refresh calls pagerBean.refesh() before
 * fetching, and loadMore fetches only while pagerBean.canLoadMore() is true.
 */
package com.sydero.bbapp.activity.loveStory

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.NoTitleBaseActivity
import com.bradano.httpapi.http.RequestBean
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.adapter.LoveStroyAdapter
import com.sydero.bbapp.bean.PagerBean
import com.sydero.bbapp.bean.StoryBean
import com.sydero.bbapp.bean.TypeListBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.StatusUtils
import com.sydero.bbapp.weiget.NormalPullToRefreshLayout

import java.util.ArrayList

class LoveStoryActivity : NoTitleBaseActivity(), BaseRefreshListener {

    private var apiAction:ApiActionImpl?=null
    private var loveStoryAdapter:LoveStroyAdapter?=null
    private var pagerBean:PagerBean?=null
    /**
     * The same list instance is given to the adapter and to loadRVData.
     */
    private val storyBeanLists:ArrayList<StoryBean> = ArrayList<StoryBean>()



    override fun init() {
        StatusUtils.StatusBarLightMode(this)
        findViewById<View>(R.id.iv_back).setOnClickListener { onIvBackClicked() }
        findViewById<View>(R.id.iv_edite).setOnClickListener { onIvEditeClicked() }

        // Must run before loadData, which reads pagerBean.page and would otherwise throw on the
        // null assertion.
        pagerBean = PagerBean(this,findViewById(R.id.rv_story))
        apiAction = ApiActionImpl(this)

        initList()
        loadData()
    }

    private fun initList() {

        loveStoryAdapter = LoveStroyAdapter(this,R.layout.item_lovestroy,storyBeanLists)
        findViewById<RecyclerView>(R.id.rv_story).adapter = loveStoryAdapter
        findViewById<RecyclerView>(R.id.rv_story).layoutManager = LinearLayoutManager(this)


        loveStoryAdapter!!.setItemClickListener(object :ItemClickListener{
            override fun clickItem(pos: Int, view: View?) {

                var bundle = Bundle()
                // Reads the id from the adapter's data at the tapped position and sends it to the
                // detail screen under the key "id".
                bundle.putString("id",loveStoryAdapter!!.datas.get(pos).id)

                openActivity(LoveStoryDetailActivity::class.java,bundle)


            }
        })

        findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).setRefreshListener(this)

    }

    override fun loadData() {
        onDialogStart()
        apiAction!!.loveStoryList(BaseApplication.user_id,pagerBean!!.page.toString()+"")
            .setiRequestListener(object :RequestBean.IRequestListener<Any>{
                override fun onSuccess(tag: String, data: Any) {

                    // Unchecked cast, so a response of any other type throws ClassCastException
                    // here.
                    var datasBean =data as TypeListBean<StoryBean>

                    initViewData(datasBean)

                    onDialogEnd()
                    // Both indicators are finished because loadData serves refresh and load-more
                    // alike, and the callback cannot tell which one started it.
                    findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).finishRefresh()
                    findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).finishLoadMore()
                }

                override fun onError(message: String) {
                    showToast(message)
                    onDialogEnd()
                    findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).finishRefresh()
                    findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).finishLoadMore()
                }

                override fun onFailure(code: Int, message: String) {
                    showToast(message)
                    onDialogEnd()
                    findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).finishRefresh()
                    findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).finishLoadMore()
                }

            })

    }

    private fun initViewData(datasBean: TypeListBean<StoryBean>) {
        // total_page is taken from the response's last_page before loadRVData runs, so the pager
        // holds the current page count when it works out the status.
        pagerBean!!.total_page = datasBean.last_page
        var status = pagerBean!!.loadRVData(
            storyBeanLists,
            datasBean.list,
            loveStoryAdapter as PullRecyclerBaseAdapter<Any>?
        )
        // The status returned by loadRVData decides the pull layout's state.
        pagerBean!!.PulllayoutStatus(findViewById(R.id.pull_layout), status)
    }


    override fun setLayout(): Int {
        return R.layout.act_lovestroy
    }

    fun onIvBackClicked() {
        finish()
    }

    fun onIvEditeClicked() {
        openActivityForResult(SendArticleActivity::class.java,Bundle())
    }

    override fun refresh() {
        // Adjusts the pager through refesh() before the request, so loadData fetches from the page
        // pagerBean then holds.
        pagerBean!!.refesh()
        loadData()
    }

    override fun loadMore() {
        if (pagerBean!!.canLoadMore()) {
            loadData()
        } else {
            // No request is sent, so the load-more indicator is stopped here, because no callback
            // would stop it.
            findViewById<NormalPullToRefreshLayout>(R.id.pull_layout).finishLoadMore()
        }
    }
}
