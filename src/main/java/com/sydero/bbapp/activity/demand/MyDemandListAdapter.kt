/*
 * Binds each DemandBean to an item_my_demand row of the pull list: title, sub-category name,
 * budget range, creation time, bid count, a status label and whether the delete view shows. The
 * base adapter calls convert once per row with the holder, and the text fields are filled through
 * chained setText calls.
 */
package com.sydero.bbapp.activity.demand

import android.content.Context
import android.view.View
import android.widget.TextView
import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.sydero.bbapp.R
import com.sydero.bbapp.bean.DemandBean
import com.sydero.bbapp.myinterface.ItemClickListener

class MyDemandListAdapter(
    context: Context,
    layoutId: Int,
    datas: List<DemandBean>
) :
    PullRecyclerBaseAdapter<DemandBean>(context, layoutId, datas) {
    private var itemClickListener: ItemClickListener? = null
    fun setItemClickListener(itemClickListener: ItemClickListener): MyDemandListAdapter {
        this.itemClickListener = itemClickListener
        return this
    }

    override fun convert(holder: PullRecylerViewHolder, bean: DemandBean) {
        // The budget reads as "$" plus the minimum, a dash and the maximum, so a minimum of 10 and
        // a maximum of 50 show "$10-50".
        holder.setText(R.id.tv_title, bean.title)
            .setText(
                R.id.tv_catagroy,
                bean.cate.sub_category_name
            ).setText(
                R.id.tv_budget_price,
                "$" + bean.min_money + "-" + bean.max_money
            )
            .setText(R.id.tv_deliver_time, bean.created_at).setText(
                R.id.tv_received,
                bean.bid_count
            )
        val textView = holder.getView(R.id.tv_poples_icon) as TextView
        // The color is reset to text_color on every bind because rows are recycled; only status
        // "2" (Closed) turns it red.
        textView.setTextColor(context.resources.getColor(R.color.text_color))
        if (bean.status_show == "3") {
            textView.setText("Activate")
        } else if (bean.status_show == "2") {
            textView.setText("Closed")
            textView.setTextColor(context.resources.getColor(R.color.red))
        } else if (bean.status_show == "1") {
            textView.setText("Complete")
        } else if (bean.status_show == "0") {
            textView.setText("Draft")
        }
        val tv_delete = holder.getView(R.id.item_delete) as TextView
        // The delete view is hidden when bid_count is "0" and shown for any other value, including
        // text that is not a number.
        if (bean.bid_count == "0") {
            tv_delete.visibility = View.GONE
        } else {
            tv_delete.visibility = View.VISIBLE
        }
    }
}
