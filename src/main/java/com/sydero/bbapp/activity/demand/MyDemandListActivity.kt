/*
 * Shows the current user's demands in a pull-to-refresh list, filtered by a status type and
 * ordered by date, with open and delete actions on each row. init builds the pager helper and the
 * list, then loadData requests the list for the current show_type and sort and hands the result to
 * PagerBean, which fills the adapter and sets the pull layout state. Two drop-down windows, each
 * built on first use, change show_type or sort and reload. Deleting an item, or returning from the
 * post screen with the update result code, also reloads.
 */
package com.sydero.bbapp.activity.demand

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.BaseRecyclerAdapter
import com.bradano.common.weiget.popwindow.TuanListWindow_hx
import com.bradano.httpapi.http.RequestBean
import com.bradano.kotlinapp.activity.DamendPostActivity
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.bean.DemandBean
import com.sydero.bbapp.bean.JsonListBean
import com.sydero.bbapp.bean.JsonMessage
import com.sydero.bbapp.bean.PagerBean
import com.sydero.bbapp.utils.AppConfig
import com.sydero.bbapp.utils.FullLLRVDecoration
import com.sydero.bbapp.weiget.ItemRemoveRecyclerView
import kotlinx.android.synthetic.main.act_mydemand_list.*

class MyDemandListActivity : BaseActivity(), BaseRefreshListener {

    // Sort key sent with each list request; the default matches the first entry of getDefultList
    // and is replaced by the name picked from the sort drop-down.
    private var sort = "date_desc"
    // Status filter sent with each list request; it starts at "1", the id of the first getOpenList
    // entry, and takes the id picked from the category drop-down.
    private var show_type = "1"
    // Created in init before the first loadData; every load, load-more and refresh path reads or
    // resets it, so it must exist before any of them runs.
    private lateinit var pagerHelper: PagerBean
    // Built on the first tap of cl_Defaultsort and reused afterwards, so its item listener is
    // attached only once.
    private var defaultWindow: TuanListWindow_hx? = null
    private var openWindow: TuanListWindow_hx? = null
    private var catoryMaps: ArrayList<Map<String, String>> = arrayListOf()
    var cateogoryJson: String = ""

    override fun setTopTitle(): String {
        return getString(R.string.myRequest)
    }

    // Order matters: pagerHelper is needed by loadData, and initRv installs the
    // MyDemandListAdapter that loadData's success callback casts rv_list.adapter to.
    override fun init() {
        pagerHelper = PagerBean(this, rv_list)
        loadAagin()
        initRv()
        loadData()
    }

    private fun initRv() {
        val list = mutableListOf<DemandBean>()
        val demandAdapter = MyDemandListAdapter(this, R.layout.item_my_demand, list)
        rv_list.adapter = demandAdapter
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.addItemDecoration(
            FullLLRVDecoration(
                resources.getDimensionPixelSize(R.dimen.spacing_normal),
                ColorDrawable(ContextCompat.getColor(this, R.color.Bg_gray))
            )
        )
        rv_list.setOnItemClickListener(object : ItemRemoveRecyclerView.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val bundle = Bundle()
                // Reads the id from the adapter attached to rv_list, which is the same
                // demandAdapter the delete callback uses.
                bundle.putString("id", (rv_list.adapter as MyDemandListAdapter).datas[position].id)
                openActivity(MyDemandDetailActivity::class.java, bundle)
            }

            override fun onDeleteClick(position: Int) {
                // Deletes on the server by id; the row only disappears after the success callback
                // reloads the whole list.
                deleteItem(demandAdapter.datas[position].id)
            }

        })
        // The refresh listener and the three click listeners route into refresh, loadMore and
        // onClick of this activity.
        pull_layout.setRefreshListener(this)
        cl_Category.setOnClickListener(this)
        cl_Defaultsort.setOnClickListener(this)
        btn_black.setOnClickListener(this)
    }

    private fun deleteItem(id: String) {
        ApiActionImpl(this).demandDel(BaseApplication.user_id, id)
            .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                override fun onSuccess(s: String?, data: Any?) {
                    // The delete response is cast to JsonMessage; its message is shown before the
                    // list is reloaded.
                    showToast((data as JsonMessage).message)
                    loadData()
                }

                override fun onError(message: String?) {
                    showToast(message)
                }

                override fun onFailure(code: Int, message: String?) {
                    showToast(message)
                }

            })
    }

    override fun loadData() {
        // member-demand-list takes no page: every load replaces the list
        pagerHelper.refesh()
        // Each callback below calls onDialogEnd, so the dialog opened here closes on success,
        // error and failure.
        onDialogStart()
        ApiActionImpl(this).myDemandList(BaseApplication.user_id, show_type, sort)
            .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                override fun onSuccess(s: String?, data: Any?) {
                    onDialogEnd()
                    // Only a result tagged "list" updates paging and the adapter; total_page comes
                    // from last_page and is what canLoadMore consults in loadMore.
                    if (s == "list") {
                        val bean = data as JsonListBean<DemandBean>
                        val adapter = (rv_list.adapter as MyDemandListAdapter)
                        pagerHelper.total_page = bean.last_page
                        pagerHelper.setRvLists(adapter, bean.data)
                        pagerHelper.setRvStatus(pull_layout, bean.data)
                        // Both finish calls run because the same load serves pull-to-refresh and
                        // load-more, and whichever gesture started it must stop its spinner.
                        pull_layout.finishLoadMore()
                        pull_layout.finishRefresh()

                    }
                }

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

    override fun setLayout(): Int {
        return R.layout.act_mydemand_list
    }

    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    override fun onClick(v: View?) {
        if (v == cl_Category) {
            // The category window is built once; later taps only show it again below cl_Category.
            if (openWindow == null) {
                openWindow =
                    TuanListWindow_hx(this, getOpenList(), BaseApplication.screenWidth, 0)
                openWindow?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListner {
                    override fun onItemClickListner(view: View?, position: Int) {
                        // getOpenList rebuilds the same three entries in the same order, so the
                        // position still maps to the row shown: position 1 gives show_type "2" and
                        // the label "Save without display".
                        show_type = getOpenList().get(position).get("id")!!
                        val name = getOpenList().get(position).get("name")!!
                        textView.setText(name)
                        loadData()
                    }

                })
            }
            openWindow?.showAsDropDown(v)
        }
        if (v == cl_Defaultsort) {
            if (defaultWindow == null) {
                defaultWindow =
                    TuanListWindow_hx(this, getDefultList(), BaseApplication.screenWidth, 0)
                defaultWindow?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListner {
                    override fun onItemClickListner(view: View?, position: Int) {
                        // Sort takes the name key, which equals the id here: position 1 sets sort
                        // to "date_asc" and shows that text in textView2.
                        sort = getDefultList().get(position).get("name")!!
                        textView2.setText(sort)
                        loadData()
                    }

                })
            }
            defaultWindow?.showAsDropDown(v)

        }
        if (v == btn_black) {
            val bundle = Bundle()
            // The post screen is opened for a result; onActivityResult reloads when it returns
            // with the update code.
            openActivityForResult(DamendPostActivity::class.java, bundle)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The check is on resultCode, not requestCode, so any started screen that returns
        // AppConfig.RequestCode_UpdataInfo triggers a reload.
        if (resultCode == AppConfig.RequestCode_UpdataInfo) {
            loadData()
        }
    }

    // Each entry carries the same string under name and id, so the sort drop-down shows the raw
    // sort key.
    fun getDefultList(): List<Map<String, String>> {
        var list = mutableListOf<java.util.HashMap<String, String>>()
        val types = arrayOf("date_desc", "date_asc")
        for (i in types.indices) {
            val map = HashMap<String, String>()
            map.put("name", "${types[i]}")
            map.put("id", "${types[i]}")
            list.add(map)
        }
        return list
    }

    fun getOpenList(): List<Map<String, String>> {
        var list = mutableListOf<java.util.HashMap<String, String>>()
        // types and type_ids are paired by index, so both arrays must keep the same length and
        // order.
        val types = arrayOf("Activate", "Save without display", "Completed task")
        val type_ids = arrayOf("1", "2", "3")
        for (i in types.indices) {
            val map = HashMap<String, String>()
            map.put("name", "${types[i]}")
            map.put("id", "${type_ids[i]}")
            list.add(map)
        }
        return list
    }

    override fun loadMore() {
        // canLoadMore decides from the total_page set by the last successful load; when it
        // refuses, finishLoadMore stops the load-more spinner without sending a request.
        if (pagerHelper.canLoadMore()) {
            loadData()
        } else {
            pull_layout.finishLoadMore()
        }
    }

    override fun refresh() {
        // Resets the pager before reloading, and loadData resets it again itself.
        pagerHelper.refesh()
        loadData()
    }
}
