/*
 * Drives a mixed list for adding guests, where each GuestBean's viewType picks one of three row
 * kinds: a summary row (101), an editable guest form (141) or an add button (151). Tapping the add
 * button inserts a blank form bean into datas just before the button and rebinds the list. A
 * form's inputs reach its bean only on submit or when its holder is recycled, and submit then
 * hands the bean and its position to addGuestInfoListener. The event-type spinner reads
 * typeEventsLists, which stays empty until setTypeEvents supplies it, while the people-count
 * options are built on the first form bind.
 */
package com.sydero.bbapp.activity.guest.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.bradano.common.adapter.PullRecylerViewHolder
import com.sydero.bbapp.R
import com.sydero.bbapp.activity.guest.AddGuestNameActivity
import com.sydero.bbapp.adapter.HomeTypesRecylerAdapter
import com.sydero.bbapp.bean.GuestBean
import com.sydero.bbapp.bean.TypeBean
import com.sydero.bbapp.weiget.GuestEditLayout
import com.sydero.bbapp.weiget.GuestSpinnerLayout

import java.util.ArrayList

class AddGuestAdapter(context: Context, datas: List<GuestBean>): HomeTypesRecylerAdapter<GuestBean>(context, R.layout.item_add_guest_name, R.layout.view_add_guests, datas){
    /**
     * Receives each submitted form; when null, submit still fills the bean but reports nothing.
     */
    var addGuestInfoListener: AddGuestInfoListener?=null
    /**
     * Event-type options shared by every form row; setTypeEvents replaces the whole list.
     */
    private var typeEventsLists: List<TypeBean> = ArrayList()
    /**
     * People-count options shared by all form rows, filled once inside convert.
     */
    private var withPeopleLists=ArrayList<TypeBean>()

    /**
     * Inflates the layout for the codes getItemViewType returns; any other code also gets the
     * add-button layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PullRecylerViewHolder {
        return when (viewType) {
            101 -> {
                PullRecylerViewHolder.get(context, parent, R.layout.view_guest_info)
            }
            141 -> {
                PullRecylerViewHolder.get(context, parent, R.layout.item_add_guest_name)
            }
            151 -> {
                PullRecylerViewHolder.get(context, parent, R.layout.view_add_guests)
            }
            else -> {
                PullRecylerViewHolder.get(context, parent, R.layout.view_add_guests)
            }
        }
    }

    // 141: guest entry form, 101: guest summary, 151: add-guest button
    override fun convert(holder: PullRecylerViewHolder?, bean: GuestBean?) {
        when (bean?.viewType) {
            141 -> {
                // The fields show this form's own guest; onViewRecycled keeps what was typed there.
                holder?.itemView?.tag = bean
                val layout_guest_name=holder?.getView<GuestEditLayout>(R.id.layout_name)
                layout_guest_name?.setEditText(bean.name)
                layout_guest_name?.setContentText("Guest name")
                layout_guest_name?.setMustEt(true)

                val layout_guest_email=holder?.getView<GuestEditLayout>(R.id.layout_email)
                layout_guest_email?.setEditText(bean.email)
                layout_guest_email?.setContentText("Guest Email")

                val layout_guest_contact=holder?.getView<GuestEditLayout>(R.id.layout_contact)
                layout_guest_contact?.setEditText(bean.contact)
                layout_guest_contact?.setContentText("Guest Contact")
                layout_guest_contact?.setMustEt(true)

                val layout_guest_status=holder?.getView<GuestSpinnerLayout>(R.id.layout_status)
                layout_guest_status?.setContentText("Guest status")
                layout_guest_status?.setSpinnerDatas(AddGuestNameActivity.spinnerDatas)
                // indexOf selects the option whose type matches the stored status, or the first
                // option when none matches.
                layout_guest_status?.mySpinner?.setSelection(indexOf(AddGuestNameActivity.spinnerDatas, bean.status))

                val type_event_layout=holder?.getView<GuestSpinnerLayout>(R.id.layout_typeEvent)
                type_event_layout?.setContentText("Type of Events")
                type_event_layout?.setSpinnerDatas(typeEventsLists)
                type_event_layout?.mySpinner?.setSelection(indexOf(typeEventsLists, bean.events))


                val layout_with_people=holder?.getView<GuestSpinnerLayout>(R.id.layout_withPeople)
                layout_with_people?.setContentText("People With Me")
                // options "+0" to "+6"
                if (withPeopleLists.size==0) {
                    for (i in 0 until 7) {
                        val bean=TypeBean("+"+i, i.toString())
                        withPeopleLists.add(bean)
                    }
                }
                layout_with_people?.setSpinnerDatas(withPeopleLists)
                layout_with_people?.mySpinner?.setSelection(indexOf(withPeopleLists, bean.with_people))

                val layout_remarks=holder?.getView<GuestEditLayout>(R.id.layout_remark)
                layout_remarks?.setEditText(bean.remarks)
                layout_remarks?.setContentText("Remarks")
                layout_remarks?.setEditTextHeight(150)
                layout_remarks?.setMaxLines(4)

                val tv_submit=holder?.getView<ImageView>(R.id.img_submit)
                // Field values are copied into the bean when submit is tapped and when the row is
                // recycled, not as the user types.
                tv_submit?.setOnClickListener {
                    bean.name=layout_guest_name?.etText
                    bean.email=layout_guest_email?.etText
                    bean.contact=layout_guest_contact?.etText
                    bean.remarks=layout_remarks?.etText
                    // With no event types loaded the event type is sent empty. The other spinners must
                    // have a TypeBean selected at tap time, because the non-null casts below require one.
                    val typeBean2=type_event_layout?.mySpinner?.selectedItem
                    bean.events=(typeBean2 as TypeBean?)?.type ?: ""
                    val typeBean1=layout_guest_status?.mySpinner?.selectedItem
                    bean.status=(typeBean1 as TypeBean).type
                    val typeBean3=layout_with_people?.mySpinner?.selectedItem

                    bean.with_people=(typeBean3 as TypeBean).type


                    // Reads layoutPosition at tap time, so the reported position reflects any rows
                    // inserted or removed since binding.
                    if (addGuestInfoListener!=null)addGuestInfoListener?.commit(holder!!.layoutPosition, bean)
                }

                val img_delete=holder?.getView<ImageView>(R.id.img_delete)
                img_delete?.setOnClickListener {
                    // The position is read when tapped, so earlier inserts or removals do not
                    // leave it stale.
                    removeItem(holder?.layoutPosition!!)
                }
            }
            101 -> {
                // Only a remarks value of exactly "1" marks a bride's guest; any other value, null
                // included, shows the groom label and icon.
                if (bean.remarks=="1"){
                    holder?.setText(R.id.tv_name,"Brides’ guest")
                    holder?.setImageResource(R.id.iv_icon,R.mipmap.event_bride_icon)
                }else{
                    holder?.setText(R.id.tv_name,"Groom’ guest")
                    holder?.setImageResource(R.id.iv_icon,R.mipmap.event_groom_icon)
                }
                holder?.setText(R.id.tv_type,bean.name)
            }
            151 -> {
                holder?.getView<ImageView>(R.id.img_add_guest)?.setOnClickListener {
                    val guestBean=GuestBean()
                    guestBean.name=""
                    guestBean.viewType=141
                    // Inserting at the button's own position pushes the button down one slot, so
                    // new forms stack above it: with the button at 3, the new form takes 3 and the
                    // button moves to 4. notifyDataSetChanged then rebinds every row.
                    datas.add(holder!!.layoutPosition, guestBean)
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * A form row leaving its guest (scrolled away or rebound) keeps that guest's input in its bean.
     */
    override fun onViewRecycled(holder: PullRecylerViewHolder) {
        // Only form rows get a GuestBean tag in convert, so summary and button holders return here
        // without changes.
        val bean = holder.itemView.tag as? GuestBean ?: return
        bean.name = holder.getView<GuestEditLayout>(R.id.layout_name).etText
        bean.email = holder.getView<GuestEditLayout>(R.id.layout_email).etText
        bean.contact = holder.getView<GuestEditLayout>(R.id.layout_contact).etText
        bean.remarks = holder.getView<GuestEditLayout>(R.id.layout_remark).etText
        // The nullable casts store null when a spinner has no selection instead of throwing,
        // unlike the casts made on submit.
        bean.status = (holder.getView<GuestSpinnerLayout>(R.id.layout_status).mySpinner.selectedItem as TypeBean?)?.type
        bean.events = (holder.getView<GuestSpinnerLayout>(R.id.layout_typeEvent).mySpinner.selectedItem as TypeBean?)?.type
        bean.with_people = (holder.getView<GuestSpinnerLayout>(R.id.layout_withPeople).mySpinner.selectedItem as TypeBean?)?.type
    }

    /**
     * indexOfFirst gives -1 when nothing matches, and that is clamped to 0. For example, type "3"
     * among the people options gives 3, while null or an unknown value selects the first option.
     */
    private fun indexOf(list: List<TypeBean>, type: String?) = Math.max(0, list.indexOfFirst { it.type == type })

    override fun getItemViewType(position: Int): Int {
        // Any viewType other than 101 and 141, including an unset one, is shown as the add button.
        return when (datas[position].viewType) {
            101 ->
                101
            141 ->
                141
            else -> {
                151
            }
        }
    }

    private fun commit(position:Int,bean: GuestBean) {
    }
     interface AddGuestInfoListener{
         fun commit(position: Int,bean:GuestBean)
     }

    /**
     * Swaps in the new list and rebinds all rows, so each form's event spinner shows the new
     * options and reselects by its bean's events value.
     */
    fun setTypeEvents(lists: List<TypeBean>) {
        typeEventsLists =lists
        notifyDataSetChanged()
    }

}
