/*
 * Binds each top-level budget category row and shows its title. When the category has children, it
 * shows the nested section and fills it with a BudgetAdapter2 over those children; otherwise it
 * hides that section. The activity is kept so the nested adapter can report edits back to it.
 */
package com.sydero.bbapp.activity.budget

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.sydero.bbapp.R
import com.sydero.bbapp.bean.BudgetTaskBean

class BudgetAdapter(context: WeddingBudgetActivity, datas: List<BudgetTaskBean>) : PullRecyclerBaseAdapter<BudgetTaskBean>(context, R.layout.item_wedding_budget, datas) {
    private val act: WeddingBudgetActivity

    override fun convert(holder: PullRecylerViewHolder, bean: BudgetTaskBean) {
        holder.setText(R.id.tv_type1, bean.budget_title)
        if (bean.child.isNotEmpty()) {
            holder.setViewVisiable(R.id.layout_category, View.VISIBLE)
            val recyclerView = holder.getView(R.id.rv_tasks) as RecyclerView
            // A new child adapter and layout manager are built on every bind, so a recycled row
            // always shows the children of the bean now bound to it.
            val adapter = BudgetAdapter2(act, bean.child)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
        } else {
            holder.setViewVisiable(R.id.layout_category, View.GONE)
        }
    }

    init {
        this.act = context
    }
}
