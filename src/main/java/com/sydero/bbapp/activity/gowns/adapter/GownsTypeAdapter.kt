/*
 * Draws GownsStyleBean entries in the same item_gowns_style tile as the style list, with a title
 * and an icon from the app host. Taps on a tile are forwarded with the row's position at tap time
 * whenever itemClickListener holds a listener.
 */
package com.sydero.bbapp.activity.gowns.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.sydero.bbapp.R
import com.sydero.bbapp.bean.GownsStyleBean
import com.sydero.bbapp.myinterface.ItemClickListener

class GownsTypeAdapter(context: Context, datas: List<GownsStyleBean>) : PullRecyclerBaseAdapter<GownsStyleBean>(context, R.layout.item_gowns_style, datas) {
    private var itemClickListener: ItemClickListener? = null

    override fun convert(holder: PullRecylerViewHolder, gownsStyleBean: GownsStyleBean) {
        holder.setText(R.id.tv_style_name, gownsStyleBean.title)
        holder.setImgUrl(R.id.img_style, "https://www.app-host.example/" + gownsStyleBean.app_icon_url)
        //选中样式

        val layout = holder.getView<View>(R.id.layout_style)
        val style = holder.getView<TextView>(R.id.tv_style_name)
        // Selected tiles get the accent background and white text, and the others get the white
        // box and normal text. Since both branches set both values, a reused tile carries no stale
        // highlight.
        if (gownsStyleBean.isCheck) {
            layout.setBackgroundColor(this.context.resources.getColor(R.color.colorAccent))
            style.setTextColor(this.context.resources.getColor(R.color.white))
        } else {
            layout.setBackgroundResource(R.drawable.box_white_bg)
            style.setTextColor(this.context.resources.getColor(R.color.text_color))
        }
        layout.setOnClickListener(View.OnClickListener {

            if (null != itemClickListener) {
                itemClickListener?.clickItem(holder.layoutPosition, it)
            }
        })
    }
}
