/*
 * Binds each relationship bean to a tappable tile and treats the last adapter position as an add
 * tile, whatever that bean holds. Selection lives in each bean's isClick flag, which convert reads
 * on every bind to choose green or white styling. Tapping a regular tile moves the flag to that
 * position, redraws the list and passes the bean to the listener. Tapping the last tile only asks
 * the listener to add a relationship.
 */
package com.sydero.bbapp.activity.guest.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.sydero.bbapp.R
import com.sydero.bbapp.activity.guest.OnRelationshipClick
import com.sydero.bbapp.bean.GuestRelationshipBean

class RelationshipListAdapter(context: Context, layoutId: Int, data: List<GuestRelationshipBean>) :
    PullRecyclerBaseAdapter<GuestRelationshipBean>(context, layoutId, data) {

    /**
     * Optional callback; while it is null, taps still change the selection but nothing is
     * reported.
     */
    var onRelationshipClick: OnRelationshipClick? = null

    override fun convert(holder: PullRecylerViewHolder, bean: GuestRelationshipBean) {
        val llBg = holder.getView<LinearLayout>(R.id.ll_bg)
        // The last item is the "+ Add" entry rather than a relationship
        if (holder.layoutPosition == datas.size - 1) {
            llBg.setBackgroundResource(R.drawable.gray_background_8r)
            val tvTitle: TextView = holder.getView<TextView>(R.id.tv_title)
            tvTitle.text = "+ Add"

            llBg.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (onRelationshipClick != null) {
                        onRelationshipClick!!.addRelationship()
                    }
                }
            })
        } else {
            val tvTitle: TextView = holder.getView<TextView>(R.id.tv_title)
            tvTitle.text = bean.title

            // Both branches set the background and the text colour because holders are reused, so
            // a holder that showed a selected tile must be reset to white.
            if (bean.isClick) {
                llBg.setBackgroundResource(R.drawable.green_background_8r2)
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                llBg.setBackgroundResource(R.drawable.white_background_8r)
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_color))
            }

            llBg.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val size = datas.size
                    // Sets isClick only on the tapped position and clears it everywhere else,
                    // including the add entry. For example, with four items and a tap on position
                    // 1, index 1 becomes true and indexes 0, 2 and 3 become false.
                    for (i in 0 until size) {
                        (datas[i] as GuestRelationshipBean).isClick =
                            i == holder.layoutPosition
                    }
                    // Rebinds every row so the previously selected tile switches back to white
                    // styling.
                    notifyDataSetChanged()
                    if (onRelationshipClick != null) {
                        // Passes the bean captured at bind time, not one looked up again by
                        // position.
                        onRelationshipClick!!.chooseRelationship(bean)
                    }
                }
            })
        }
    }
}
