/*
 * Binds each GuestRelationshipBean to a row labelled as a bride's or groom's guest that shows its
 * title, and passes edit and delete taps to clickListener; the caller chooses the row layout.
 */
package com.sydero.bbapp.activity.guest.adapter

import android.content.Context
import android.view.View

import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.sydero.bbapp.R
import com.sydero.bbapp.bean.GuestRelationshipBean
import com.sydero.bbapp.myinterface.onDataChangeListener

class GuestManageAdapter(context: Context, layoutId: Int, data: List<GuestRelationshipBean>) : PullRecyclerBaseAdapter<GuestRelationshipBean>(context, layoutId,data) {
    var clickListener: onDataChangeListener? = null
    override fun convert(holder: PullRecylerViewHolder, bean: GuestRelationshipBean) {
        // An sid of "1" means the bride's side; any other value, null included, shows the groom
        // label and icon.
        if (bean.sid=="1"){
            holder.setText(R.id.tv_hint,"Brides’ guest")
            holder.setImageResource(R.id.img_icon,R.mipmap.event_bride_icon)
        }else{
            holder.setText(R.id.tv_hint,"Groom's guest")
            holder.setImageResource(R.id.img_icon,R.mipmap.event_groom_icon)
        }
        holder.setText(R.id.tv_name,bean.title)
        holder.setOnclickListener(R.id.img_edit,object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Edit sends the tap-time position with sid and title, while delete below sends
                // only id.
                clickListener?.Updata(holder.getLayoutPosition(),bean.sid,bean.title)
            }
        })
        holder.setOnclickListener(R.id.img_delete,object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickListener?.removeData(bean.id)
            }
        })
    }
}
