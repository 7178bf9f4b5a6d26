/*
 * Binds each NotificationBean to an item_notification row, showing its content and created_at
 * text. Card taps go to the optional itemClickListener along with the row's position. A red dot
 * shows unless is_unread equals "1". setRead sets that field to "1" and redraws the one row, which
 * rebinds it through convert and hides the dot.
 */
package com.sydero.bbapp.adapter

import android.content.Context
import android.view.View
import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.sydero.bbapp.R
import com.sydero.bbapp.bean.NotificationBean
import com.sydero.bbapp.myinterface.ItemClickListener

class NotificationAdapter(
    context: Context,
    dataList: List<NotificationBean>
) :
    PullRecyclerBaseAdapter<NotificationBean>(
        context,
        R.layout.item_notification,
        dataList
    ) {
    var itemClickListener: ItemClickListener? = null

    override fun convert(holder: PullRecylerViewHolder?, bean: NotificationBean) {
        if (holder!=null){
            holder
                .setText(R.id.tv_name, bean.content)
                .setText(R.id.tv_message_content,bean.created_at)
            holder.getView<View>(R.id.card_layout).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    if (itemClickListener != null) {
                        // layoutPosition is read when the tap happens rather than when the row was
                        // bound, so it reflects the row's current place in the list.
                        itemClickListener?.clickItem(holder.layoutPosition,
                            v)
                    }
                }

            })
            // Only the exact string "1" hides the dot; any other value, null included, shows it.
            if(bean.is_unread=="1"){
                //已读
                holder.setViewVisiable(R.id.img_red_point,View.INVISIBLE)
            }else{
                //未读
                holder.setViewVisiable(R.id.img_red_point,View.VISIBLE)
            }
        }
    }

    /**
     * position must be a valid index into datas or the lookup throws; only that row is redrawn.
     */
    fun setRead(position: Int){
        datas[position].is_unread="1"
        notifyItemChanged(position)
    }
}
