/*
 * Shows a paged, searchable guest list and hands one guest back to the calling screen together
 * with the position it was opened for. init reads position, builds pagerBean over rv_list, sets up
 * the adapter with a header row at index 0, then makes the first request. Search, pull-to-refresh
 * and load-more all end in loadData, which sends the current keyword and pagerBean's page.
 * loadData then either appends the returned page or replaces the list with a new header row in
 * front. onComplete packs the pick into the activity result and closes the screen.
 */
package com.sydero.bbapp.activity.seating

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
import com.sydero.bbapp.activity.seating.adapter.ChooseGuestAdapter
import com.sydero.bbapp.bean.GuestInfoBean
import com.sydero.bbapp.bean.JsonListBean
import com.sydero.bbapp.bean.PagerBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.AppConfig
import com.sydero.bbapp.utils.NormalLLRVDecoration
import kotlinx.android.synthetic.main.act_seating_table_guest_list.*

//添加餐台，选择宾客
class AddTableGuestActivity : BaseActivity(), BaseRefreshListener {
    // Default empty guest, which is returned if the loop in onComplete never assigns one.
    private var chooseGuestInfoBean: GuestInfoBean = GuestInfoBean()
    private var pagerBean: PagerBean? = null
    // Read from the incoming bundle and sent back unchanged, so the caller can tell which slot the
    // result belongs to.
    private var position: Int = 0

    // Empty until the header's search sets it, and kept for every later refresh and load-more
    // request.
    private var keyword: String = ""

    override fun setLayout(): Int {
        return R.layout.act_seating_table_guest_list
    }

    override fun setTopTitle(): String {

        return "Select Guest"
    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {

        return loadingAgainListener
    }

    override fun init() {
        if (bundle != null) {
            position = bundle.getInt("position")
        }

        // pagerBean must exist before loadData, because the request reads its page and onSuccess
        // calls isLoadMore on it.
        pagerBean = PagerBean(this, rv_list)
        loadAagin()
        initView()
        loadData()

    }

    private fun initView() {

        // The first entry is a placeholder row for the search header
        val data = arrayListOf<GuestInfoBean>()
        // The adapter treats row 0 as the search header, so every full replace in loadData inserts
        // a new placeholder too.
        data.add(GuestInfoBean())

        rv_list.layoutManager = LinearLayoutManager(this)
        val adapter = ChooseGuestAdapter(this, data)
        rv_list.adapter = adapter

        rv_list.addItemDecoration(
                NormalLLRVDecoration(
                        resources.getDimensionPixelSize(R.dimen.space_05dp),
                        ColorDrawable(ContextCompat.getColor(this, R.color.Bg_gray))

                )
        )
        adapter.itemClickListener = ItemClickListener { i, view ->
        }

        adapter.searchListener = object : ChooseGuestAdapter.SearchListener {
            override fun onSearch(word: String, view: View) {
                // The keyword is stored before refesh and loadData, so the new request is filtered
                // by it.
                keyword= word
                pagerBean?.refesh()

                loadData()
            }

        }
        pull_layout.setRefreshListener(this)

    }


    override fun loadData() {
        // Each callback ends the dialog and stops both pull_layout indicators, so none of them
        // stays visible after any outcome.
        onDialogStart()
        ApiActionImpl(this)
            .guestList(BaseApplication.user_id, "", "", "", keyword, "name",pagerBean?.page.toString())
            .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                override fun onSuccess(tag: String?, data: Any?) {
                    // Only a guest_list reply changes the list, but every reply still ends the
                    // loading state.
                    if ("guest_list" == tag) {
                        val bddata = data as JsonListBean<GuestInfoBean>
                        pagerBean?.total_page= bddata.last_page
                        val adapter = rv_list.adapter as ChooseGuestAdapter

                        // After a refresh or the first load, the list becomes [header, page rows].
                        // A later page adds its rows after the existing ones, so the header stays
                        // at index 0.
                        if (pagerBean?.isLoadMore()!!) {
                            adapter.addDatas(bddata.data)
                        } else {
                            bddata.data.add(0, GuestInfoBean())
                            adapter.updatalist(bddata.data)
                        }
                    }
                    pull_layout.finishLoadMore()
                    pull_layout.finishRefresh()
                    onDialogEnd()
                }

                override fun onError(message: String?) {
                    onDialogEnd()
                    pull_layout.finishLoadMore()
                    pull_layout.finishRefresh()
                    showToast(message)
                }

                override fun onFailure(code: Int, message: String?) {
                    onDialogEnd()
                    pull_layout.finishLoadMore()
                    pull_layout.finishRefresh()
                    showToast(message)
                }
            })
    }

    fun onComplete(v:View){
        val adapter = rv_list.adapter as ChooseGuestAdapter
        for ((i, guest) in adapter.datas.withIndex()) {
            if (!(guest as GuestInfoBean).isChooseGuest) {
                chooseGuestInfoBean = adapter.datas[i] as GuestInfoBean
            }
        }
        // The caller reads "chooseGuest" and "position" from the bundle stored under the "data"
        // extra.
        val bundle = Bundle()
        bundle.putSerializable("chooseGuest",chooseGuestInfoBean)
        bundle.putInt("position",position)
        val intent = Intent()
        intent.putExtra("data",bundle)
        setResult(AppConfig.RequestCode_UpdataGuestInfo,intent)

        finish()
    }
    override fun loadMore() {
        // When pagerBean reports no further page, no request is sent and only the load-more
        // indicator is stopped.
        if(pagerBean?.canLoadMore()!!) {
            loadData()
        }else{
            pull_layout.finishLoadMore()
        }
    }

    override fun refresh() {
        // The current keyword is kept, so a pull-to-refresh reloads the filtered list.
        pagerBean?.refesh()
        loadData()
    }
}
