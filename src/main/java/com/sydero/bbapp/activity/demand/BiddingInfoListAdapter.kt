/*
 * Binds each bid entry to a row showing company, message, amount, date and a shared hint, with a
 * logo loaded from a fixed host prefix plus the entry's picture path. Three adapter-wide flags
 * apply to every row alike: choose_timec gives the hint text, and isClose or isSuitable switches
 * all rows from the select state to the suitable badge. Taps on the message button, select button
 * and merchant name all go to one ItemClickListener, which gets the row position and the tapped
 * view and must tell the three apart by that view.
 */
package com.sydero.bbapp.activity.demand

import android.content.Context
import android.view.View

import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.sydero.bbapp.R
import com.sydero.bbapp.bean.BiddInfoBean
import com.sydero.bbapp.myinterface.ItemClickListener

class BiddingInfoListAdapter(context: Context, layoutId: Int, datas: List<BiddInfoBean>)
    : PullRecyclerBaseAdapter<BiddInfoBean>(context, layoutId, datas) {
    /**
     * Same hint text for every row; it is read only while a row is bound, so a change shows on
     * rows as they are bound again.
     */
    var choose_timec = ""
    /**
     * Either this or isSuitable being true hides the select button and hint on every row and shows
     * img_suit instead.
     */
    var isClose: Boolean = false
    var isSuitable: Boolean = false


    override fun convert(holder: PullRecylerViewHolder, bean: BiddInfoBean) {
        holder.setText(R.id.tv_merchantName, bean.company_name)
                .setText(R.id.tv_merchantInfo, bean.message)
                .setText(R.id.tv_bidding, "$" + bean.money)
                .setText(R.id.tv_date_time, bean.created_at)
                .setText(R.id.tv_choose_hint, choose_timec)
                .setImgUrl(R.id.img_merchantIcon, "https://www.app-host.example/" + bean.merchant_pic)
        // A non-null package_count replaces the message set above with counts, e.g. package_count
        // 3, event_count 1, portfolio_count 5 gives "Package (3) Event (1) Portfolio (5)".
        if (bean.package_count != null) {
            holder.setText(R.id.tv_merchantInfo, "Package (" + bean.package_count + ") Event (" + bean.event_count + ") Portfolio (" + bean.portfolio_count + ")")
        }

        // Both branches set all three views, so a reused holder never keeps the visibility of the
        // row it showed before.
        if (isSuitable || isClose) {
            holder.setViewVisiable(R.id.btn_select, View.GONE)
            holder.setViewVisiable(R.id.tv_choose_hint, View.GONE)
            holder.setViewVisiable(R.id.img_suit, View.VISIBLE)
        } else {
            holder.setViewVisiable(R.id.btn_select, View.VISIBLE)
            holder.setViewVisiable(R.id.tv_choose_hint, View.VISIBLE)
            holder.setViewVisiable(R.id.img_suit, View.GONE)

        }
        val btn_message = holder.getView<View>(R.id.btn_message)
        btn_message.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The listener is checked at click time, not bind time, so rows bound before
                // setItemClickListener still report clicks; layoutPosition is likewise read at
                // click time.
                if (itemClickListener != null) {
                    itemClickListener!!.clickItem(holder.layoutPosition, btn_message)
                }
            }
        })
        val btn_select = holder.getView<View>(R.id.btn_select)
        btn_select.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (itemClickListener != null) {
                    itemClickListener!!.clickItem(holder.layoutPosition, btn_select)
                }
            }
        })

        val tv_merchantName = holder.getView<View>(R.id.tv_merchantName)
        tv_merchantName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (itemClickListener != null) {
                    itemClickListener!!.clickItem(holder.layoutPosition, tv_merchantName)
                }
            }
        })


    }

    private var itemClickListener: ItemClickListener? = null

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    fun setItemClickListener(itemClickListener: ItemClickListener): BiddingInfoListAdapter {
        this.itemClickListener = itemClickListener
        return this
    }
}
