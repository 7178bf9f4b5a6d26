/*
 * Binds one row of the seating totals list: a label, plus a type text shown as a chip whose
 * background depends on which diet label the row carries.
 */
package com.sydero.bbapp.activity.seating.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.sydero.bbapp.R
import com.sydero.bbapp.bean.TypeBean

class SeatTotalInfoAdapter(context: Context, datalist: List<TypeBean>) : PullRecyclerBaseAdapter<TypeBean>(context, R.layout.item_seating_totals, datalist) {
    override fun convert(holder: PullRecylerViewHolder?, t: TypeBean) {
        if (holder == null) return
        holder.setText(R.id.tv_type_name, t.name).setText(R.id.tv_type, t.type);
        var textView : TextView = holder.getView(R.id.tv_type);
        // An empty type is hidden with INVISIBLE rather than GONE, so the chip still takes up its
        // space in the row.
        if(t.type.length == 0){
            holder.setViewVisiable(R.id.tv_type,View.INVISIBLE);
        }else{
            holder.setViewVisiable(R.id.tv_type,View.VISIBLE);
        }
        // Labels are matched exactly, trailing colon included; any label not listed here falls
        // back to the green background.
        if(t.name == "Halal:"){
            textView.setBackgroundResource(R.drawable.muslim_background_4r);
        }else if(t.name == "Vegetarian:"){
            textView.setBackgroundResource(R.drawable.vegetarian_background_4r);
        }else if(t.name == "Others:"){
            textView.setBackgroundResource(R.drawable.others_background_4r);
        }else{
            textView.setBackgroundResource(R.drawable.green_background_4r);
        }

    }
}
