/*
 * Binds each GuestInfoBean to a guest card showing the name, the relationship as category and
 * subcategory titles, email, phone, a plus-people count and an RSVP status badge. Delete and edit
 * taps are not handled here; they pass the guest's ids to onDataChangeListener, which the host
 * sets after construction.
 */
package com.sydero.bbapp.activity.guest.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.sydero.bbapp.R
import com.sydero.bbapp.bean.GuestInfoBean
import com.sydero.bbapp.myinterface.onDataChangeListener

class GuestListAdapter(context: Context, datalist: List<GuestInfoBean>) :
        PullRecyclerBaseAdapter<GuestInfoBean>(context, R.layout.item_guest_list, datalist) {
    /**
     * While this is null, the delete and edit buttons do nothing.
     */
    var onDataChangeListener: onDataChangeListener?=null
    override fun convert(holder: PullRecylerViewHolder, bean: GuestInfoBean) {
        holder.setText(R.id.tv_name,bean.name)
                .setText(R.id.tv_relationship,bean.cate_to.title+" - "+bean.cate_sub_to.title)
                .setText(R.id.tv_email,bean.email)
                .setText(R.id.tv_phone,bean.contact)

        // Only a positive count shows the badge, so 2 shows "+2"; zero hides it with GONE so that
        // it takes no space.
        if (bean.with_people>0){
            holder.setViewVisiable(R.id.tv_withPeople, View.VISIBLE)
            holder.setText(R.id.tv_withPeople,"+"+bean.with_people)
        }else{
            holder.setViewVisiable(R.id.tv_withPeople, View.GONE)
            holder.setText(R.id.tv_withPeople,"+"+bean.with_people)
        }


        // INVISIBLE rather than GONE keeps the icon's space in the layout when there is no email.
        if (bean.email.isEmpty()){
            holder.setViewVisiable(R.id.iv_email_icon,View.INVISIBLE)
        }else{
            holder.setViewVisiable(R.id.iv_email_icon,View.VISIBLE)
        }

        val ivIcon=holder.getView<ImageView>(R.id.iv_relationship)

        // Only this exact title, with its typographic apostrophe, gets the groom icon; every other
        // title gets the bride icon.
        if (bean.cate_to.title=="Groom’ guest"){
            ivIcon.setImageResource(R.mipmap.event_groom_icon)
        }else{
            ivIcon.setImageResource(R.mipmap.event_bride_icon)
        }

        holder.setOnclickListener(R.id.iv_delete,object : View.OnClickListener {
            override fun onClick(v: View?) {
                onDataChangeListener?.removeData(bean.id)
            }
        })
        holder.setOnclickListener(R.id.tv_edit,object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The position is read at tap time and is sent together with the guest's id and
                // category id.
                onDataChangeListener?.Updata(holder.getLayoutPosition(),bean.id,bean.cate_id)
            }
        })
        // Each of the four known status codes sets both the badge background and its label.
        if (bean.yes_status=="pending_arrangement"){
            holder.setViewBackgroundResource(R.id.tv_guest_type,R.drawable.muslim_background_4r)
                    .setText(R.id.tv_guest_type,"Pending Arrangement")
        }
        if (bean.yes_status=="table_assigned"){
            holder.setViewBackgroundResource(R.id.tv_guest_type,R.drawable.green_background_4r)
                    .setText(R.id.tv_guest_type,"Table Assigned")
        }
        if (bean.yes_status=="no_attend"){
            holder.setViewBackgroundResource(R.id.tv_guest_type,R.drawable.others_background_4r)
                    .setText(R.id.tv_guest_type,"Not Attending")
        }
        if (bean.yes_status=="pending_rsvp"){
            holder.setViewBackgroundResource(R.id.tv_guest_type,R.drawable.gray_background_6r)
                    .setText(R.id.tv_guest_type,"Pending RSVP")
        }
    }
}
