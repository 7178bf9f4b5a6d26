/*
 * Creates or edits a seating table. The screen shows a title row, guest rows and a remark row in a
 * RecyclerView, where guest rows can be dragged and replaced, and the result is posted as JSON.
 * init stores an incoming id and asks for that table's details, then initView builds the adapter
 * that both the loader and the submit handler read back from rv_list. A picked guest comes back
 * through onActivityResult into the slot whose position was sent out. saveTable copies the
 * adapter's text fields and guest rows into the shared seatInfo, serialises it with Gson and
 * closes the screen on success.
 */
package com.sydero.bbapp.activity.seating

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.httpapi.http.ContactUtil
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.seating.adapter.AddTableGuestListAdapter
import com.sydero.bbapp.bean.GuestInfoBean
import com.sydero.bbapp.bean.TableBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.myinterface.OnStartDragListener
import com.sydero.bbapp.utils.AppConfig
import com.sydero.bbapp.utils.ItemDragCallback
import com.sydero.bbapp.utils.NormalLLRVDecoration

import kotlinx.android.synthetic.main.act_seating_add_table.*

/**
 * 添加桌子
 */
class AddTableActivity : BaseActivity() {
    // One request object for the screen's lifetime; saveTable overwrites its fields on every
    // submit, and the id set in init marks it as an edit of that table.
    private val seatInfo = SeatInfo()
    override fun loadData() {}
    override fun setLayout(): Int {
        return R.layout.act_seating_add_table
    }

    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    override fun setTopTitle(): String {
        return getString(R.string.add_able)
    }

    override fun init() {
        // Only a bundle carrying an id is treated as editing; otherwise seatInfo.id keeps its
        // default of "0".
        if (bundle != null && bundle.getString("id") != null) {//编辑
            seatInfo.id = bundle.getString("id")
            getTableInfo()
        }
        loadAagin()
        initView()
    }


    private fun initView() {
        getRight_title().visibility = View.VISIBLE
        getRight_title().text = "Submit"
        getRight_title().setOnClickListener {
            val adapter = rv_list.adapter as AddTableGuestListAdapter
            saveTable(adapter)
        }
        //1 添加嘉宾title
        val list: ArrayList<GuestInfoBean> = ArrayList()
        // Row order is fixed: index 0 is the title row, the last index is the remark row, and
        // guest rows sit between them; getTableInfo rebuilds the same shape.
        list.add(GuestInfoBean())
        //2 添加嘉宾list
        list.add(GuestInfoBean("1"))
        //3 添加嘉宾remark
        list.add(GuestInfoBean())
        rv_list.layoutManager = LinearLayoutManager(this)
        val adapter = AddTableGuestListAdapter(this, list)
        rv_list.adapter = adapter
        rv_list.addItemDecoration(NormalLLRVDecoration(resources.getDimensionPixelSize(R.dimen.space_1dp),
                ColorDrawable(ContextCompat.getColor(this, R.color.Bg_gray))))
        //设置拖动排序
        val callback = ItemDragCallback(adapter)
        // ItemDragCallback moves rows through the adapter, and a drag only begins when the adapter
        // calls onStartDrag on the listener below.
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(rv_list)
        adapter.startDragListener = object : OnStartDragListener {
            override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
                touchHelper.startDrag(viewHolder)
            }
        }
        adapter.itemClickListener = object : ItemClickListener {
            override fun clickItem(position: Int, v: View) {
                when (v.id) {
                    R.id.img_add_guest -> adapter.addItem()
                    R.id.ll_add_guest -> {
                        // These are the same name and seat checks saveTable runs, so a guest
                        // cannot be picked until both fields hold text.
                        if (adapter.etTableName?.text.toString().trim().isEmpty())
                            showToast(getString(R.string.please_et_table_name))
                        else if (adapter.etTableNumber?.text.toString().trim().isEmpty()) {
                            showToast("please enter No.of seats")
                        } else {
                            val b = Bundle()
                            // The clicked row's position travels to the picker and is read back
                            // from the result bundle, where onActivityResult uses it to overwrite
                            // that row.
                            b.putInt("position", position)
                            openActivityForResult(AddTableGuestActivity::class.java, b)
                        }
                    }
                }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code, not the request code, identifies a returned guest.
        if (resultCode == AppConfig.RequestCode_UpdataGuestInfo) {
            //选择嘉宾了
            val b = data?.getBundleExtra("data")
            val chooseGuest = b?.getSerializable("chooseGuest") as GuestInfoBean
            val position = b.getInt("position")
            val adapter = rv_list.adapter as AddTableGuestListAdapter
            // The flag is cleared so that saveTable includes this guest in the request; a bean
            // without an id ("don't choose", or nothing ticked) leaves the slot empty.
            chooseGuest.isChooseGuest = chooseGuest.id == null
            // Replaces the row in place, so the list length stays the same and only that row is
            // redrawn.
            adapter.datas[position] = chooseGuest
            adapter.notifyItemChanged(position)
        }
    }

    // Gson turns these property names directly into the JSON keys of the save request, so renaming
    // a field changes the body sent.
    class SeatInfo {
        var user_id = ""
        var id = "0"
        var table_name = ""
        var seats = 0
        var guests: ArrayList<String> = ArrayList()
        var guest_type: ArrayList<String> = ArrayList()
        var others: ArrayList<String> = ArrayList()
        var notes = ""
        var isdebug = "1"
        var api_key: String? = ContactUtil.App_key
        var api_sign = "API_SIGN_PLACEHOLDER"
    }


    /**
     * 保存桌子信息
     */
    private fun saveTable(adapter: AddTableGuestListAdapter) {
        seatInfo.user_id = BaseApplication.user_id
        val adapter = rv_list.adapter as AddTableGuestListAdapter
        val tablename = adapter.etTableName?.text.toString().trim()
        if (tablename.isEmpty()) {
            showToast(getString(R.string.please_et_table_name))
            return
        }
        seatInfo.table_name = tablename
        val tableNumber = adapter.etTableNumber?.text.toString().trim()
        if (tableNumber.isEmpty()) {
            showToast("please enter No.of seats")
            return
        }
        // Text that is not a whole number makes toInt throw NumberFormatException; the field is
        // only checked for emptiness.
        seatInfo.seats = tableNumber.toInt()
        // Cleared first because seatInfo is reused, so a retry after an error does not send the
        // earlier guests twice.
        seatInfo.guests.clear(); seatInfo.guest_type.clear(); seatInfo.others.clear()
        for (i in adapter.datas.indices) {
            // Rows with isChooseGuest set are skipped; the title and remark rows share the list
            // with guests, so this flag decides which rows become entries.
            if (!(adapter.datas[i] as GuestInfoBean).isChooseGuest) {
                // guests, others and guest_type are parallel lists. Index i in each describes the
                // same guest, who keeps the diet (status) and others text they already have.
                seatInfo.guests.add((adapter.datas[i] as GuestInfoBean).id)
                seatInfo.others.add((adapter.datas[i] as GuestInfoBean).others)
                seatInfo.guest_type.add((adapter.datas[i] as GuestInfoBean).status)
            }
        }
        val tableRemark = adapter.etTableRemark?.text.toString().trim()
        seatInfo.notes = tableRemark
        val jsonStr = Gson().toJson(seatInfo)
        // The progress dialog opened here is closed in whichever of the three callbacks runs.
        onDialogStart()
        ApiActionImpl(this).postJsonforResult("https://www.seating-service.example/api/table-mode-save", jsonStr)
                .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                    override fun onSuccess(tag: String?, data: Any?) {
                        onDialogEnd()
                        showToast("Success")
                        // Reports back with the same code this screen checks in onActivityResult,
                        // then closes.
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

    private fun getTableInfo() {
        onDialogStart()
        ApiActionImpl(this).tableModeInfo(BaseApplication.user_id, seatInfo.id).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(tag: String?, data: Any?) {
                val adapter = rv_list.adapter as AddTableGuestListAdapter
                // onSuccess may be called with either tag; each branch handles only its own
                // payload, and onDialogEnd runs after either.
                if (tag == "info") {
                    val tableBean = data as TableBean
                    adapter.etTableName?.setText(tableBean.table_name)
                    adapter.etTableNumber?.setText(tableBean.seats)
                    adapter.etTableRemark?.setText(tableBean.notes)
                }
                if (tag == "seats_list") {
                    val datalist = data as ArrayList<GuestInfoBean>
                    for (i in datalist.indices) {
                        // Loaded guests are marked as chosen (flag false) so saveTable keeps them
                        // unless they are replaced.
                        datalist[i].isChooseGuest = false
                    }
                    // A blank bean is added at each end to restore the layout initView builds,
                    // with the title row first and the remark row last.
                    datalist.add(0, GuestInfoBean())
                    datalist.add(GuestInfoBean())
                    adapter.updatalist(datalist)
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
}
