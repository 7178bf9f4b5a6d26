/*
 * Binds GownsBean entries to rows of a layout chosen by the caller: name, company name, awards
 * tag, a cover image from the app host, and a favourite toggle showing the count. Taps on the card
 * go to an optional ItemClickListener along with the row's position at tap time.
 */
package com.sydero.bbapp.activity.gowns.adapter

import android.content.Context
import android.view.View
import android.widget.CheckedTextView

import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.sydero.bbapp.R
import com.sydero.bbapp.bean.GownsBean
import com.sydero.bbapp.myinterface.ItemClickListener

class GownsListAdapter(context: Context, layoutId: Int, datas: List<GownsBean>) : PullRecyclerBaseAdapter<GownsBean>(context, layoutId, datas) {

    private var itemClickListener: ItemClickListener? = null

    /**
     * Returns this adapter so the call can be chained.
     */
    fun setItemClickListener(itemClickListener: ItemClickListener): GownsListAdapter {
        this.itemClickListener = itemClickListener
        return this
    }

    override fun convert(holder: PullRecylerViewHolder, bean: GownsBean) {
        holder
                .setText(R.id.tv_goods_name, bean.name)
                .setText(R.id.tv_goods_content, bean.m_users.company_name)
                .setTextOrGone(R.id.tv_goods_tag, bean.awards)
                .setImgUrl(R.id.iv_goods_img, "https://www.app-host.example/" + bean.cover_img)
        val tvFav = holder.getView<CheckedTextView>(R.id.cb_like)
        // Any value other than the string "0" shows the item as favourited.
        tvFav.isChecked = bean.is_collections != "0"
        tvFav.text = bean.favorites

        holder.getView<View>(R.id.card_layout).setOnClickListener(View.OnClickListener {
            if (null != itemClickListener) {
                itemClickListener?.clickItem(holder.layoutPosition, it)
            }
        })
    }
}
