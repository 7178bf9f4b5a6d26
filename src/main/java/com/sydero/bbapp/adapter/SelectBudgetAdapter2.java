/*
 * Binds one child task row inside an expanded budget category: the title, plus a checkbox and a
 * text colour driven by the bean's check flag. Tapping the task area flips that flag in the shared
 * child list.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.BudgetTaskBean;

import java.util.List;

public class SelectBudgetAdapter2 extends PullRecyclerBaseAdapter<BudgetTaskBean> {
    public SelectBudgetAdapter2(Context context, int layoutId, List<BudgetTaskBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, BudgetTaskBean budgeTaskBean) {
        holder.setText(R.id.tv_task_title, budgeTaskBean.getBudget_title());
        CheckBox cb_time_hint=holder.getView(R.id.cb_time_hint);
        View layout_task=holder.getView(R.id.layout_task);
        // Both branches set the checkbox and the colour, so a recycled row shows only this task's
        // state. Checked tasks use the accent colour and the others use the normal text colour.
        if(budgeTaskBean.isCheck()){
            cb_time_hint.setChecked(true);
            holder.setTextColor(R.id.tv_task_title,R.color.colorAccent);
        }else{
            cb_time_hint.setChecked(false);
            holder.setTextColor(R.id.tv_task_title,R.color.text_color);
        }
        layout_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles this row's check; siblings are left as they are, and only the
                // tapped row is redrawn.
                datas.get(holder.getLayoutPosition()).setCheck(!datas.get(holder.getLayoutPosition()).isCheck());
                notifyItemChanged(holder.getLayoutPosition());
            }
        });
    }
}
