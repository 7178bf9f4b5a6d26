/*
 * Binds DemandBean rows into a RecyclerView, alternating between two row layouts by position. Taps
 * on a row's card_layout are passed to an optional ItemClickListener with the row's layout
 * position; DemandListActivity uses this to open the detail screen.
 */
package com.sydero.bbapp.activity.demand

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.bradano.common.utils.MyUtil
import com.sydero.bbapp.R
import com.sydero.bbapp.bean.DemandBean
import com.sydero.bbapp.myinterface.ItemClickListener

class DemandListAdapter(context: Context, layoutId: Int, datas: List<DemandBean>) :
    PullRecyclerBaseAdapter<DemandBean>(context, layoutId, datas) {
    /**
     * These two values are used only as view type ids by getItemViewType and onCreateViewHolder.
     */
    companion object {
        var Item_White = 666
        var Item_Green = 888
    }

    private var itemClickListener: ItemClickListener? = null

    /**
     * It returns the adapter so the setter can be chained onto the constructor.
     */
    fun setItemClickListener(itemClickListener: ItemClickListener): DemandListAdapter {
        this.itemClickListener = itemClickListener
        return this
    }

    /**
     * The budget text joins the two amounts, so min_money 10 and max_money 50 shows as "$10-50".
     */
    override fun convert(holder: PullRecylerViewHolder, bean: DemandBean) {
        holder.setText(R.id.tv_name, bean.title)
            .setText(R.id.tv_category_text, bean.cate.sub_category_name)
            .setText(R.id.tv_budget_price, "$" + bean.min_money + "-" + bean.max_money)
            .setText(R.id.tv_poples_icon, bean.bid_count)
            .setText(R.id.tv_date, bean.created_at)
        holder.setText(R.id.tv_email, MyUtil.subaStr(bean.users.name))
        // The position is read when the tap happens rather than at bind time, so it matches the
        // row's place at that moment; with no listener set, a tap does nothing.
        holder.getView<View>(R.id.card_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (itemClickListener != null) {
                    itemClickListener!!.clickItem(holder.getLayoutPosition(), view)
                }
            }
        })
    }


    /**
     * Even positions give Item_Green and odd ones give Item_White; for example, position 0 is
     * Item_Green and position 3 is Item_White.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position % 2) {
            0 -> {
                Item_Green
            }
            else -> {
                Item_White
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PullRecylerViewHolder {
        // Item_Green inflates item_demand and any other view type inflates item_demand2.
        when (viewType) {
            Item_Green -> {
                return PullRecylerViewHolder.get(
                    context,
                    parent,
                    R.layout.item_demand
                )
            }
            else -> {
                return PullRecylerViewHolder.get(
                    context,
                    parent,
                    R.layout.item_demand2
                )
            }
        }

    }
}
