/*
 * Binds one budget item row with its title, budget, spending, percentage and estimate range. The
 * compare value picks the percentage colour and arrow icon. Tapping the spending field opens an
 * edit dialog. The entered value is then shown in the row and sent to the owning
 * WeddingBudgetActivity through modifyBudgetPrice, along with the item id and budget price.
 */
package com.sydero.bbapp.activity.budget

import android.widget.EditText
import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.bradano.common.utils.DialogUtil
import com.sydero.bbapp.R
import com.sydero.bbapp.bean.BudgetTaskBean

class BudgetAdapter2(context: WeddingBudgetActivity, datas: List<BudgetTaskBean>) : PullRecyclerBaseAdapter<BudgetTaskBean>(context, R.layout.item_wedding_budget2, datas) {
    internal val act: WeddingBudgetActivity

    override fun convert(holder: PullRecylerViewHolder, bean: BudgetTaskBean) {
        // Prices get a "$" prefix and the percentage a "%" suffix; for example, budget_price "300"
        // and percentage "40" show as "$300" and "40%".
        holder.setText(R.id.tv_type1, bean.budget_title).setText(R.id.tv_type2, "$" + bean.budget_price).setText(R.id.tv_type3, "$" + bean.spending).setText(R.id.tv_num_up, bean.percentage + "%").setText(R.id.tv_est, "Est. $" + bean.market_price + " - $" + bean.market_price_two)
        // Only "less", "many" and "equal" set a colour and icon; any other value sets neither.
        if (bean.compare == "less") {
            holder.setTextColor(R.id.tv_num_up, R.color.Green)
            holder.setImageResource(R.id.iv_down_icon, R.mipmap.budget_down2x)
        }
        if (bean.compare == "many") {
            holder.setTextColor(R.id.tv_num_up, R.color.red)
            holder.setImageResource(R.id.iv_down_icon, R.mipmap.budget_up2x)
        }
        if (bean.compare == "equal") {
            holder.setTextColor(R.id.tv_num_up, R.color.text_color)
            holder.setImageResource(R.id.iv_down_icon, R.mipmap.budget_draw2x)
        }
        holder.setOnclickListener(R.id.tv_type3) {
            // The dialog starts with the field's current text, which already carries the "$"
            // prefix.
            DialogUtil.getInstance().showEditTextDialog(context, "Real Spending", holder.getText(R.id.tv_type3)) { v ->
                val input = (v as EditText).text.toString().trim { it <= ' ' }
                // Every "$" is removed from the value sent, wherever it stands. "$120"
                // sends "120".
                if (input.contains("$")) {
                    holder.setText(R.id.tv_type3, input)
                    act.modifyBudgetPrice(bean.id, bean.budget_price, input.replace("$", ""))
                } else {
                    // Input without "$" gets one added for display only: typing "120" shows "$120"
                    // and sends "120".
                    holder.setText(R.id.tv_type3, "$$input")
                    act.modifyBudgetPrice(bean.id, bean.budget_price, input)
                }
            }
        }
    }

    init {
        act = context
    }
}
