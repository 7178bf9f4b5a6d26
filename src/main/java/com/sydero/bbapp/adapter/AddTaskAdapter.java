/*
 * Binds each MarryTaskBean category as an expandable row whose nested RecyclerView lists the
 * bean's children through AddTaskAdapter2. Tapping a category header toggles that bean's open
 * flag, makes it the only checked bean in the list and rebinds just that row. convert then reads
 * the open flag to set the CheckBox, arrow animation and nested-list visibility. One
 * RotateAnimation instance is shared by every row.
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
import com.sydero.bbapp.bean.MarryTaskBean;
import com.sydero.bbapp.utils.NormalLLRVDecoration;

import java.util.List;

public class AddTaskAdapter extends PullRecyclerBaseAdapter<MarryTaskBean> {
    //正向旋转
    RotateAnimation animation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);

    /**
     * The arrow turns 0 to 180 degrees about its own centre over 500 ms, and fillAfter keeps it at
     * 180 degrees after the animation ends.
     */
    public AddTaskAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        animation.setDuration(500);
        animation.setFillAfter(true);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, MarryTaskBean marryTaskBean) {
        RecyclerView rv_tasks = (RecyclerView) holder.getView(R.id.rv_tasks);
        // A new child adapter is built on every bind, so the nested list always reflects the
        // current bean's children.
        AddTaskAdapter2 taskAdapter = new AddTaskAdapter2(context, R.layout.item_action, marryTaskBean.getChild());
        rv_tasks.setLayoutManager(new LinearLayoutManager(context));
        // Recycled holders keep their decorations, so without this guard every rebind would add
        // another divider and the spacing would grow.
        if (rv_tasks.getItemDecorationCount() == 0) {
            rv_tasks.addItemDecoration(new NormalLLRVDecoration(context.getResources()
                    .getDimensionPixelSize(R.dimen.spacing_line2), new ColorDrawable(ContextCompat.getColor(context, R.color.Bg_gray))));
        }
        rv_tasks.setAdapter(taskAdapter);

        holder.setText(R.id.tv_process_type, marryTaskBean.getCategory_name());
        CheckBox iv_task_type = (CheckBox) holder.getView(R.id.iv_task_type);
        holder.getView(R.id.layout_category).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind time, so
                // the bean that gets toggled is the one currently at that row.
                if (datas.get(holder.getLayoutPosition()).isOpen()) {
                    datas.get(holder.getLayoutPosition()).setOpen(false);
                } else {
                    datas.get(holder.getLayoutPosition()).setOpen(true);
                }
                // Single-choice marking: with 3 categories and a tap on index 1, the check flags
                // become false, true, false.
                for (int i = 0; i < datas.size(); i++) {
                    if (i == holder.getLayoutPosition()) {
                        datas.get(i).setCheck(true);
                    } else {
                        datas.get(i).setCheck(false);
                    }
                }
                notifyItemChanged(holder.getLayoutPosition());
            }
        });

        ImageView iv_down_icon = (ImageView) holder.getView(R.id.iv_down_icon);

        // An open bean shows its children and rotates the arrow, while a closed one hides them and
        // clears the rotation.
        if (marryTaskBean.isOpen()) {
            iv_task_type.setChecked(true);
            iv_down_icon.setAnimation(animation);
            rv_tasks.setVisibility(View.VISIBLE);
        } else {
            iv_task_type.setChecked(false);
            iv_down_icon.clearAnimation();
            rv_tasks.setVisibility(View.GONE);
        }


    }
}
