/*
 * Shows each ProcessBean as a collapsible header with its title and time. When the header is open,
 * a nested RecyclerView shows that same bean's details through AgendaProcessAdapter2. Tapping the
 * header flips the bean's open flag and rebinds that row, and convert uses the flag to set the
 * arrow animation, the nested list's visibility and the header background.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.ProcessBean;

import java.util.ArrayList;
import java.util.List;

public class AgendaProcessAdapter extends PullRecyclerBaseAdapter<ProcessBean> {
    RotateAnimation animation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);

    /**
     * The shared arrow animation turns 180 degrees in 500 ms and stays at its end angle because of
     * fillAfter.
     */
    public AgendaProcessAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        animation.setDuration(500);
        animation.setFillAfter(true);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, ProcessBean processBean) {
        holder.setText(R.id.tv_process_type, processBean.getProcess_title());
        holder.setText(R.id.tv_time, processBean.getTime());
        // The nested list wraps the bean itself in a one-element list, so the detail view always
        // has exactly one row.
        List<ProcessBean> childBeans = new ArrayList<>();
        childBeans.add(processBean);
        AgendaProcessAdapter2 agendaProcessAdapter2 = new AgendaProcessAdapter2(context, R.layout.view_agenda, childBeans);
        RecyclerView rv_process_agenda = (RecyclerView) holder.getView(R.id.rv_process_agenda);
        rv_process_agenda.setLayoutManager(new LinearLayoutManager(context));
        rv_process_agenda.setAdapter(agendaProcessAdapter2);

        ImageView iv_down_icon = (ImageView) holder.getView(R.id.iv_down_icon);
        View layout_process_type = holder.getView(R.id.layout_process_type);
        layout_process_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken at tap time, so the flag toggled belongs to the bean the
                // row shows now.
                if (datas.get(holder.getLayoutPosition()).isOpen()){
                    datas.get(holder.getLayoutPosition()).setOpen(false);
                }else {
                    datas.get(holder.getLayoutPosition()).setOpen(true);
                }
                notifyItemChanged(holder.getLayoutPosition());
            }
        });
        // Open headers get the gray rounded background and a visible detail list, and closed ones
        // revert to white and hide it.
        if (processBean.isOpen()) {
            iv_down_icon.setAnimation(animation);
            rv_process_agenda.setVisibility(View.VISIBLE);
            layout_process_type.setBackgroundResource(R.drawable.btn_gray_background_8r);
        } else {
            iv_down_icon.clearAnimation();
            rv_process_agenda.setVisibility(View.GONE);
            layout_process_type.setBackgroundResource(R.drawable.white_background_8r);
        }


    }
}
