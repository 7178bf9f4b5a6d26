/*
 * Binds each TagLayoutListBean to a list row: the title goes to tv_title, and the icon address,
 * made by appending ico to a fixed base address, is loaded into iv_icon.
 */
package com.sydero.bbapp.activity.venue

import android.content.Context
import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.sydero.bbapp.R
import com.sydero.bbapp.bean.TagLayoutListBean

class Tagadapter(context: Context, layout: Int, datasList: List<TagLayoutListBean>) :
    PullRecyclerBaseAdapter<TagLayoutListBean>(context, layout, datasList) {
    override fun convert(holder: PullRecylerViewHolder?, t: TagLayoutListBean?) {
        // Rows with a null holder or item are left unbound.
        if (holder != null && t != null) {
            holder.setText(
                R.id.tv_title,t.title
            )
            holder.setImgUrl(
                R.id.iv_icon, "https://www.app-vendor.example/"+t.ico
            )
        }
    }
}
