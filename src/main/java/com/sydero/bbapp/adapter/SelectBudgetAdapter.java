/*
 * Binds an expandable list of budget categories, each with a title and a nested list of its child
 * tasks bound by SelectBudgetAdapter2. Tapping a category header toggles its open flag and marks
 * it as the only checked category. The open flag decides whether the nested list is shown, the
 * checkbox is ticked and the arrow is rotated.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.BudgetTaskBean;
import com.sydero.bbapp.utils.NormalLLRVDecoration;

import java.util.List;

public class SelectBudgetAdapter extends PullRecyclerBaseAdapter<BudgetTaskBean> {
    //箭头动画
    RotateAnimation animation = new RotateAnimation(0f, 180f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);

    /**
     * The arrow animation turns from 0° to 180° about the icon's centre over 500 ms and holds its
     * end position. A single instance is shared by every row.
     */
    public SelectBudgetAdapter(Context context, int layoutId, List<BudgetTaskBean> datas) {
        super(context, layoutId, datas);
        animation.setDuration(500);
        animation.setFillAfter(true);
    }

    @Override
    public void convert(final PullRecylerViewHolder holder,  BudgetTaskBean taskBean) {
        final RecyclerView reycler = holder.getView(R.id.rv_tasks);
        // A new nested adapter is created on every bind over the category's child list, so the
        // child check states live in those beans rather than in the adapter.
        SelectBudgetAdapter2 adapter = new SelectBudgetAdapter2(context,
                R.layout.item_action,taskBean.getChild());
        reycler.setLayoutManager(new LinearLayoutManager(context));
        // Recycled holders keep their inner RecyclerView, so the divider is added only on its
        // first bind; without this check each rebind would stack another divider.
        if (reycler.getItemDecorationCount() == 0) {
            reycler.addItemDecoration(new NormalLLRVDecoration(context.getResources().
                    getDimensionPixelSize(R.dimen.spacing_line2), new ColorDrawable(ContextCompat.getColor(context, R.color.Bg_gray))));
        }
        reycler.setAdapter(adapter);
        holder.setText(R.id.tv_process_type, taskBean.getBudget_title());
        final CheckBox iv_task_type = holder.getView(R.id.iv_task_type);
        holder.getView(R.id.layout_category).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datas.get(holder.getLayoutPosition()).isOpen()) {
                    datas.get(holder.getLayoutPosition()).setOpen(false);
                } else {
                    datas.get(holder.getLayoutPosition()).setOpen(true);
                }
                for (int i = 0; i < datas.size(); i++) {
                    if (i == holder.getLayoutPosition()) {
                        datas.get(i).setCheck(true);
                    } else {
                        datas.get(i).setCheck(false);
                    }
                }
                // Only the tapped row is redrawn; check flags cleared on other rows take effect
                // when those rows are next bound.
                notifyItemChanged(holder.getLayoutPosition());
            }
        });
        ImageView iv_down = holder.getView(R.id.iv_down_icon);
        if (taskBean.isOpen()) {
            iv_task_type.setChecked(true);
            iv_down.startAnimation(animation);
            reycler.setVisibility(View.VISIBLE);
        }else{
            iv_task_type.setChecked(false);
            iv_down.clearAnimation();
            reycler.setVisibility(View.GONE);
        }
    }

}
