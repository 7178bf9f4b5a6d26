/*
 * Shows the guests seated at one table and saves that arrangement to the server. init reads the
 * table id and title from the launch bundle and starts getTableInfo, whose callback fills the
 * adapter and stores the table's TableBean. The bottom button either saves through saveTable or,
 * for an empty table, opens AddTableActivity for a result. saveTable posts the shared seatInfo as
 * JSON and finishes with RequestCode_UpdataGuestInfo as the result code.
 */
package com.sydero.bbapp.activity.seating

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.seating.adapter.TableGuestListAdapter
import com.sydero.bbapp.bean.GuestInfoBean
import com.sydero.bbapp.bean.TableBean
import com.sydero.bbapp.utils.AppConfig
import com.sydero.bbapp.utils.FullLLRVDecoration
import com.sydero.bbapp.weiget.NormalPullToRefreshLayout

import kotlinx.android.synthetic.main.act_seating_table_guest_list.*

class TableGuestListActivity : BaseActivity() {
    private var tableId = ""
    // Replaced by the "info" response; until that arrives, saveTable reads table_name, seats and
    // notes from this default instance.
    private var tableBean: TableBean = TableBean()
    // Reused for every save; saveTable overwrites each field and clears its lists before filling
    // them.
    private val seatInfo = AddTableActivity.SeatInfo()

    override fun init() {
        // Without a bundle, tableId stays "" and no request is sent from here.
        if (bundle != null) {
            tableId = bundle.getString("id")
            setTop_Title(bundle.getString("name"))
            loadData()
        }
        loadAagin()
        // The getTableInfo callbacks cast rv_list.adapter to TableGuestListAdapter, so the adapter
        // set in initView must be in place before a response is handled.
        initView()
    }

    private fun initView() {
        // Starts empty; getTableInfo replaces the rows through updatalist.
        val datas = ArrayList<GuestInfoBean>()
        rv_list.layoutManager = LinearLayoutManager(this)
        val adapter = TableGuestListAdapter(this, datas)
        rv_list.adapter = adapter
        rv_list.addItemDecoration(FullLLRVDecoration(resources.getDimensionPixelSize(R.dimen.spacing_normal), ColorDrawable(ContextCompat.getColor(this, R.color.Bg_gray))))
        pull_layout.setCanLoadMore(false)
        pull_layout.setHeadHeight(0)
    }

    override fun loadData() {
        getTableInfo()
    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {
        return super.loadingAgainListener
    }

    /**
     * 获取列表
     */
    private fun getTableInfo() {
        onDialogStart()
        ApiActionImpl(this).tableModeInfo(BaseApplication.user_id, tableId).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(tag: String?, data: Any?) {
                // One listener handles two tags: "seats_list" carries the guest rows and "info"
                // carries the table, and each call ends the loading dialog.
                if (tag == "seats_list") {
                    var guestList = data as ArrayList<GuestInfoBean>
                    ((rv_list.adapter as TableGuestListAdapter)).updatalist(guestList)
                    // The label follows the row count, matching onComplete, which saves only when
                    // at least one row exists.
                    if (guestList.isEmpty()) {
                        btn_black.text = "Add Guest"
                    } else {
                        btn_black.text = "Complete"
                    }
                }
                if (tag == "info") {
                    tableBean = data as TableBean
                }
                onDialogEnd()
            }

            override fun onError(message: String?) {
                onDialogEnd()
                showToast(message)
            }

            override fun onFailure(code: Int, message: String?) {
                onDialogEnd()
                showToast(message)
            }

        })
    }

    fun onComplete(view: View) {
        var adapter = rv_list.adapter as TableGuestListAdapter
        // Example: with two guest rows, saveTable runs; with zero rows, AddTableActivity opens
        // with this screen's own bundle.
        if (adapter.datas.size > 0) {
            saveTable()
        } else {
            openActivityForResult(AddTableActivity::class.java, bundle, AppConfig.RequestCode_UpdataInfo)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when the returned result code equals RequestCode_UpdataGuestInfo, the same
        // value saveTable passes to setResult; requestCode is not checked.
        if (resultCode == AppConfig.RequestCode_UpdataGuestInfo) {
            loadData()
        }
    }

    private fun saveTable() {
        seatInfo.user_id = BaseApplication.user_id
        seatInfo.id = tableId
        seatInfo.table_name = tableBean.table_name
        seatInfo.seats = tableBean.seats.toInt()
        val adapter = rv_list.adapter as TableGuestListAdapter
        // guests, guest_type and others get one entry per row in the same order; others holds the
        // text only for "others" rows and "" for the rest.
        seatInfo.guests.clear(); seatInfo.guest_type.clear(); seatInfo.others.clear()
        for (i in 0 until adapter.datas.size) {
            seatInfo.guests.add(adapter.datas.get(i).id)
            seatInfo.others.add(if (adapter.datas.get(i).status == "others") adapter.datas.get(i).others else "")
            seatInfo.guest_type.add(adapter.datas.get(i).status)
        }
        seatInfo.notes = tableBean.notes
        val gson = Gson()
        // Gson serializes seatInfo's fields, including the three parallel lists, into the body
        // posted next.
        val json = gson.toJson(seatInfo)
        onDialogStart()
        ApiActionImpl(this).postJsonforResult("https://www.weddingapp.example/api/table-mode-save", json).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(tag: String?, data: Any?) {
                onDialogEnd()
                showToast("Success")
                // Only a successful save sets a result and closes the screen; on error or failure
                // it stays open and shows a toast.
                setResult(AppConfig.RequestCode_UpdataGuestInfo)
                finish()
            }

            override fun onError(message: String?) {
                onDialogEnd()
                showToast(message)
            }

            override fun onFailure(code: Int, message: String?) {
                onDialogEnd()
                showToast(message)
            }

        })

    }

    override fun setLayout(): Int {
        return R.layout.act_seating_table_guest_list
    }

    override fun setTopTitle(): String {
        return "Table"
    }

}
