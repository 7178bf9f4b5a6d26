/*
 * Binds a table-editing list in which position 0 is a header holding the table name, seat count
 * and remark fields. The other positions are guest rows or, for view type 121, an add-guest
 * button. The header's views are kept in the etTable* fields, and tapping the seat count opens one
 * shared dropdown built from getDefultList. Guest rows start a drag through startDragListener on
 * touch down and show either a "Select Guest" placeholder or the guest's details. Clicks on
 * placeholders and on the add-guest button go to itemClickListener with the row's current
 * position.
 */
package com.sydero.bbapp.activity.seating.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bradano.common.adapter.HeadRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.bradano.common.base.BaseApplication
import com.bradano.common.base.BaseRecyclerAdapter
import com.bradano.common.weiget.popwindow.TuanListWindow_hx
import com.sydero.bbapp.R
import com.sydero.bbapp.bean.GuestInfoBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.myinterface.OnItemTouchListener
import com.sydero.bbapp.myinterface.OnStartDragListener

class AddTableGuestListAdapter(context: Context, dataList: List<GuestInfoBean>) : HeadRecyclerBaseAdapter<GuestInfoBean>(context, R.layout.item_seating_table_add, R.layout.view_seating_table_edit_head, R.layout.view_add_guests, dataList), OnItemTouchListener {
    /**
     * Set from outside; while it is null, touching a drag handle does nothing.
     */
    var startDragListener: OnStartDragListener? = null
    /**
     * Created on the first seat-count click and reused for every later click.
     */
    var seatSelectWindow: TuanListWindow_hx? = null
    var itemClickListener: ItemClickListener? = null
    var etTableName: EditText? = null
    var etTableRemark: EditText? = null
    var etTableNumber: TextView? = null
    override fun onItemSelected() {
    }

    override fun onItemClear() {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(holder: PullRecylerViewHolder?, t: GuestInfoBean) {
        holder?.let {
            if (it.layoutPosition == 0) {
                // Only the first bind of position 0 stores the header views; later binds keep
                // those first references.
                if (etTableName == null) {
                    etTableName = it.getView<EditText>(R.id.et_tableName)
                    etTableNumber = it.getView<TextView>(R.id.et_seatNum)
                    etTableRemark = it.getView<EditText>(R.id.et_tableRemark)
                }
                it.setOnclickListener(R.id.et_seatNum, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The first click builds the seat window; every click drops the same
                        // instance below the field.
                        if (seatSelectWindow == null) {
                            // The width matches the clicked field, and the height is a third of
                            // BaseApplication.screenHeight.
                            this@AddTableGuestListAdapter.seatSelectWindow = TuanListWindow_hx(context as Activity?, getDefultList(), v!!.width, BaseApplication.screenHeight / 3)
                            seatSelectWindow?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListner {
                                override fun onItemClickListner(view: View?, position: Int) {
                                    // getDefultList returns a fresh list in the same order on each
                                    // call, so position p gives p + 8: position 0 sets "8" and
                                    // position 11 sets "19".
                                    etTableNumber?.text = getDefultList()[position]["name"]
                                }
                            })
                        }
                        seatSelectWindow?.showAsDropDown(v)
                    }
                })
            } else {
                val viewType = getItemViewType(holder.getLayoutPosition())
                // Rows with view type 121 show the seat_addseat image with the title hidden,
                // instead of guest data.
                if (viewType == 121) {
                    it.setViewVisiable(R.id.tv_add_guest_title, View.GONE)
                    it.setImageResource(R.id.img_add_guest, R.mipmap.seat_addseat)
                    it.setOnclickListener(R.id.img_add_guest, object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // layoutPosition is read at click time rather than bind time, so the
                            // index stays correct after drags or inserts have moved the row.
                            itemClickListener?.clickItem(it!!.layoutPosition, v)
                        }
                    })
                } else {
                    val ivDrag = holder.getView<ImageView>(R.id.iv_menu)
                    ivDrag.setOnTouchListener(object : View.OnTouchListener {
                        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                            // Returning false leaves the touch unconsumed, so the view's other
                            // touch handling still receives the event.
                            if (event!!.action == MotionEvent.ACTION_DOWN) startDragListener?.onStartDrag(holder)
                            return false
                        }
                    })
                    it.setText(R.id.tv_name, t.name)
                    // Both branches set every toggled view because holders are recycled; without
                    // the else branch, a row reused from a placeholder would keep its details
                    // hidden.
                    if (t.isChooseGuest) {
                        it.setViewVisiable(R.id.iv_change, View.INVISIBLE)
                                .setViewVisiable(R.id.iv_setting, View.INVISIBLE)
                                .setViewVisiable(R.id.tv_phone, View.INVISIBLE)
                                .setViewVisiable(R.id.tv_name, View.INVISIBLE)
                                .setText(R.id.tv_email, "Select Guest")
                    } else {
                        it.setViewVisiable(R.id.iv_change, View.VISIBLE)
                                .setViewVisiable(R.id.iv_setting, View.VISIBLE)
                                .setViewVisiable(R.id.tv_phone, View.VISIBLE)
                                .setViewVisiable(R.id.tv_name, View.VISIBLE)
                                .setText(R.id.tv_name, t.name)
                                .setText(R.id.tv_email, t.email)
                                .setText(R.id.tv_phone, t.contact)
                    }
                    it.setOnclickListener(R.id.ll_add_guest, object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Only placeholder rows react; a row that already holds a chosen guest
                            // ignores the click.
                            if (t.isChooseGuest) itemClickListener?.clickItem(holder.layoutPosition, v)
                        }
                    })
                }
            }
        }
    }

    /**
     * Needs at least one row before the call, or removeAt throws. Example: [A, B, add] becomes [A,
     * B], then [A, B, blank], then [A, B, blank, blank].
     */
    fun addItem() {
        datas.removeAt(datas.size - 1)
        datas.add(GuestInfoBean())
        datas.add(GuestInfoBean())
        // A full refresh is used because the list lost one item and gained two.
        notifyDataSetChanged()
    }

    fun getDefultList(): MutableList<Map<String, String>> {
        var map1 = java.util.HashMap<String, String>()    //name+id

        var lis = ArrayList<Map<String, String>>()
        val title = mutableListOf<String>()
        var itemName = mutableListOf<String>()

        // 8 until 20 yields the 12 values 8 through 19, and each one is used as both the name and
        // the id.
        for (i in 8 until 20) {
            title.add(i.toString())
            itemName.add(i.toString())
        }

        for (i in 0 until title.size) {
            map1["name"] = title[i]
            map1["id"] = itemName[i]
            lis.add(map1)
            // Each entry gets a new map; without this, every list entry would be the same map, and
            // all of them would end up with name "19".
            map1 = HashMap()
        }
        return lis
    }
}
