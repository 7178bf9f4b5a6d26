/*
 * Shows a list of relative image paths as thumbnails, each loaded from a fixed base URL with the
 * path appended. Each row's delete button is shown or hidden by canDelete. Deleting removes the
 * path from the same datas list the adapter was built with. Tapping a thumbnail opens
 * ImageBrowserAcitvity with the whole list and the tapped index.
 */
package com.sydero.bbapp.activity.premium.adapter

import android.content.Context
import android.content.Intent
import android.view.View

import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.bradano.common.utils.MyUtil
import com.sydero.bbapp.R
import com.sydero.bbapp.activity.ImageBrowserAcitvity

class ContractImgAdapter(context: Context, datas: MutableList<String>) :
    PullRecyclerBaseAdapter<String>(context, R.layout.item_contract_img, datas) {


    /**
     * 列表是否可以删除，默认可以删除
     */
    var canDelete: Boolean = true


    override fun convert(holder: PullRecylerViewHolder, t: String) {
        holder.setImgUrl(
            R.id.img_pic,
            "https://www.wedding-portal.example/$t"
        )

        if (canDelete) {
            holder.setViewVisiable(R.id.img_delete, View.VISIBLE)
            holder.setOnclickListener(R.id.img_delete, View.OnClickListener {
                // layoutPosition is read when the click happens, not at bind time, so the index
                // matches the row's current place; notifyDataSetChanged then rebinds every row so
                // later rows get fresh positions.
                datas.removeAt(holder.layoutPosition)
                notifyDataSetChanged()
            })
        } else {
            holder.setViewVisiable(R.id.img_delete, View.GONE)
        }

        holder.setOnclickListener(R.id.img_pic, View.OnClickListener {
            val it = Intent(context, ImageBrowserAcitvity::class.java)
            // The browser gets every path, converted by MyUtil.getStrings, plus the position, so
            // it can open on the tapped image.
            it.putExtra("imgUrl", MyUtil.getStrings(datas as List<*>?))
            it.putExtra("position", holder.layoutPosition)
            context.startActivity(it)
        })
    }


}
