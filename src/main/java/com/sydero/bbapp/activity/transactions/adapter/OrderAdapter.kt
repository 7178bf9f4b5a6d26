/*
 * Binds one order per row: the price, a fixed "Payment" hint and the receiving merchant's company
 * name, with the price colored by pay status. A tap on the row's card branches on the same check:
 * orders with pay_status "0" open BlissfulPayActivity with the data needed to pay, and all others
 * open TransactionDetailActivity.
 */
package com.sydero.bbapp.activity.transactions.adapter

import android.content.Context
import android.os.Bundle
import android.view.View

import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.bradano.common.base.ActivityManager
import com.sydero.bbapp.R
import com.sydero.bbapp.activity.premium.BlissfulPayActivity
import com.sydero.bbapp.activity.transactions.TransactionDetailActivity
import com.sydero.bbapp.bean.MerchantBean
import com.sydero.bbapp.bean.OrderListBean

class OrderAdapter(context: Context, dataList: List<OrderListBean>) : PullRecyclerBaseAdapter<OrderListBean>(context, R.layout.item_order_item, dataList) {
    override fun convert(holder: PullRecylerViewHolder, t: OrderListBean) {
        // Only status "0" gets red; any other value, expected or not, gets the accent color.
        if (t.pay_status.equals("0")) {
            holder.setTextColor(R.id.tv_price, R.color.red)
        } else {
            holder.setTextColor(R.id.tv_price, R.color.colorAccent)
        }
        holder.setText(R.id.tv_price, "S$ " + t.price)
        holder.setText(R.id.tv_hint, "Payment")
        val merchantBean: MerchantBean = t.merchant_to
        holder.setText(R.id.tv_merchanTo, "To " + merchantBean.company_name)

        // The listener captures this row's bean, and a recycled holder gets a new listener on each
        // bind.
        holder.getView<View>(R.id.card_layout).setOnClickListener {
            if (t.pay_status.equals("0")) {
                val bundle: Bundle = Bundle()
                // The payment screen receives the merchant id, the order id, an "orderList" type
                // marker and both the item price and the package total.
                bundle.putString("id", t.merchant_id)
                bundle.putString("orderId", t.id)
                bundle.putString("type","orderList")
                bundle.putString("PaymentAmount",t.price)
                bundle.putString("totalPaymentAmount",t.package_total_price)
                bundle.putString("PackagesName",t.packages_name)
                ActivityManager.getInstance().openActivity(context, BlissfulPayActivity::class.java, bundle)
            } else {
                val bundle: Bundle = Bundle()
                // Here "id" carries the order id, not the merchant id as in the branch above.
                bundle.putString("id", t.id)
                ActivityManager.getInstance().openActivity(context, TransactionDetailActivity::class.java, bundle)
            }
        }
    }
}
