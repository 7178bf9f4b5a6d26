/*
 * Shows a pull-to-refresh list of stories for the id passed in the launching bundle, and opens a
 * detail screen when a row is tapped. init wires the adapter and the pager to rv_story before it
 * reads the bundle and fetches, so the first response already has a list to fill. Each response
 * goes through initViewData, where pagerBean merges the page into storyBeanLists and updates the
 * pull layout. refresh resets the pager before reloading, and loadMore fetches only while the
 * pager reports more pages.
 */
package com.sydero.bbapp.activity.loveStory

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bradano.common.base.NoTitleBaseActivity
import com.bradano.httpapi.http.RequestBean
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.adapter.LoveStreetAdapter
import com.sydero.bbapp.bean.PagerBean
import com.sydero.bbapp.bean.StoryBean
import com.sydero.bbapp.bean.TypeListBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.StatusUtils
import kotlinx.android.synthetic.main.act_trending.*

class StoryListsActivity : NoTitleBaseActivity(), BaseRefreshListener {


    private  lateinit var apiAction: ApiActionImpl
    // Read from the bundle and sent with every storiesList request; it is null when the bundle has
    // no "id" key.
    internal var id: String? = null
    private  lateinit var pagerBean: PagerBean
    // Backing list shared by loveStreetAdapter and pagerBean.loadRVData, so the adapter shows
    // whatever the pager merges into it.
    private  val storyBeanLists = ArrayList<StoryBean>()
    private  lateinit var loveStreetAdapter: LoveStreetAdapter

    override fun init() {
        //白色背景黑色字体
        StatusUtils.StatusBarLightMode(this)
        findViewById<View>(R.id.iv_back).setOnClickListener { onViewClicked() }
        apiAction = ApiActionImpl(this)
        pagerBean = PagerBean(this, rv_story)
        initList()
        // With no bundle, no request is made and only an error toast is shown.
        if (null != bundle) {
            val readonly = bundle.getString("name")
            tv_title!!.text = readonly
            id = bundle.getString("id")
            val hint = bundle.getString("hint")
            tv_title_hint!!.text = hint
            bundle.getString("img_url")
            loadData()

        } else {
            showToast(getString(R.string.net_error))
        }
    }

    private fun initList() {
        loveStreetAdapter = LoveStreetAdapter(this, R.layout.item_lovestreet, storyBeanLists)
        rv_story!!.adapter = loveStreetAdapter
        rv_story!!.layoutManager = LinearLayoutManager(this)
        loveStreetAdapter.setItemClickListener(object : ItemClickListener {
            override fun clickItem(position: Int, view: View) {
                val bundle = Bundle()
                // The row is read from the adapter's datas, not from storyBeanLists, and its
                // post_id is passed to StoryDetailActivity as "id".
                val storyBean = loveStreetAdapter.datas[position] as StoryBean
                bundle.putString("id", storyBean.post_id)
                openActivity(StoryDetailActivity::class.java, bundle)
            }

        })
        // This lets the pull layout call refresh and loadMore on this activity.
        pull_layout!!.setRefreshListener(this)
    }

    override fun loadData() {
        onDialogStart()
        // All three callbacks close the dialog and stop both the refresh and load-more indicators,
        // so the pull layout stops spinning whether the request succeeds, errors or fails.
        apiAction.storiesList(id).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(tag: String, data: Any) {
                val datasBean = data as TypeListBean<StoryBean>
                initViewData(datasBean)
                onDialogEnd()
                pull_layout!!.finishRefresh()
                pull_layout!!.finishLoadMore()
            }

            override fun onError(message: String) {
                showToast(message)
                onDialogEnd()
                pull_layout!!.finishRefresh()
                pull_layout!!.finishLoadMore()
            }

            override fun onFailure(code: Int, message: String) {
                showToast(message)
                onDialogEnd()
                pull_layout!!.finishRefresh()
                pull_layout!!.finishLoadMore()
            }
        })

    }

    private fun initViewData(datasBean: TypeListBean<StoryBean>) {
        // last_page is stored before the rows are merged, so later canLoadMore checks know where
        // the list ends.
        pagerBean.setTotal_page(datasBean.last_page)
        val page = pagerBean.loadRVData(storyBeanLists, datasBean.list as List<StoryBean>, loveStreetAdapter)
        pagerBean.PulllayoutStatus(pull_layout, page)
    }

    fun onViewClicked() {
        finish()
    }

    override fun setLayout(): Int {
        return R.layout.act_trending
    }

    override fun refresh() {
        // Order matters: pagerBean.refesh runs before loadData, so the reload works from the
        // pager's reset state.
        pagerBean.refesh()
        loadData()
    }

    override fun loadMore() {
        if (pagerBean.canLoadMore()) {
            loadData()
        } else {
            // When there are no more pages, only the load-more indicator is stopped, so no request
            // is sent.
            pull_layout!!.finishLoadMore()
        }
    }

}
