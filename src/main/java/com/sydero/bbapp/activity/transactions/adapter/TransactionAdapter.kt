/*
 * Lists transactions grouped by date. Each row of view type 111 shows a date label and a nested
 * RecyclerView of that entry's orders drawn by OrderAdapter. A second layout is also passed to the
 * base adapter.
 */
package com.sydero.bbapp.activity.transactions.adapter

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bradano.common.adapter.FootRecylerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.bradano.common.utils.MyTime
import com.sydero.bbapp.R
import com.sydero.bbapp.bean.OrderListBean

class TransactionAdapter(context: Context, dataList: List<OrderListBean>) : FootRecylerBaseAdapter<OrderListBean>(context, R.layout.item_order_list, R.layout.view_pull_scroll_view, dataList) {
    override fun convert(holder: PullRecylerViewHolder, t: OrderListBean) {
        var isItemHeader: Int = this.getItemViewType(holder.layoutPosition)
        // Rows of any other view type are left as inflated.
        if (isItemHeader == 111) {
            holder.setText(R.id.tv_dataTime, MyTime.getStringToEngLIshDate(t.timeDate, true) + "," + MyTime.getDayofWeek(t.timeDate))

            val context = this.context
            val orderList: List<OrderListBean> = t.orderList
            // A new OrderAdapter and LinearLayoutManager are built on every bind, so the nested
            // list shows t.orderList as it is at bind time.
            val mOrderAdapter: OrderAdapter = OrderAdapter(context, orderList)
            val mRx_list: RecyclerView = holder.getView(R.id.rv_orderList) as RecyclerView
            mRx_list.adapter = mOrderAdapter
            val context1 = this.context
            mRx_list.layoutManager = LinearLayoutManager(context1)
        }
    }
}
