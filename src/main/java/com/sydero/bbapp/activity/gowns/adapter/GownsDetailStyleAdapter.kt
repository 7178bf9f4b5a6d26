/*
 * Fills each row of item_gowns_detail from a TypeBean with its name, its type and, when the bean
 * has an image path, an icon loaded from the app host.
 */
package com.sydero.bbapp.activity.gowns.adapter

import android.content.Context
import android.view.View

import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.sydero.bbapp.R
import com.sydero.bbapp.bean.TypeBean

class GownsDetailStyleAdapter(context: Context, datas: List<TypeBean>) : PullRecyclerBaseAdapter<TypeBean>(context, R.layout.item_gowns_detail, datas) {

    override fun convert(holder: PullRecylerViewHolder, bean: TypeBean) {
        holder.setText(R.id.tv_name,bean.name).setText(R.id.tv_type,bean.type)
        // Both branches set the icon's visibility, so a reused row never keeps an earlier item's
        // icon state.
        if (bean.imageURl.isNotEmpty()){
            holder.setImgUrl(R.id.img_icon, "https://www.app-host.example/"+bean.imageURl)
            holder.setViewVisiable(R.id.img_icon,View.VISIBLE)
        } else{
            holder.setViewVisiable(R.id.img_icon,View.GONE)
        }


    }
}
