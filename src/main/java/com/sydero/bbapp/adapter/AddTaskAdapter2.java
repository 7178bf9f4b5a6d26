/*
 * Binds child MarryTaskBeans as single-choice rows. Each row's CheckBox mirrors the bean's check
 * flag, and tapping a row sets that bean's flag, clears all the others and redraws the whole list.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.MarryTaskBean;

import java.util.List;

public class AddTaskAdapter2 extends PullRecyclerBaseAdapter<MarryTaskBean> {


    public AddTaskAdapter2(Context context, int layoutId, List<MarryTaskBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, MarryTaskBean marryTaskBean) {
        holder.setText(R.id.tv_time, marryTaskBean.getCategory_name());
        CheckBox cb_time_hint = (CheckBox) holder.getView(R.id.cb_time_hint);
        View layout_task = holder.getView(R.id.layout_task);
        // The CheckBox is set both ways on every bind, so a recycled view never keeps a stale
        // checked state.
        if (marryTaskBean.isCheck()) {
            cb_time_hint.setChecked(true);
        } else {
            cb_time_hint.setChecked(false);
        }

        layout_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row at position 2 of 4 leaves only index 2 checked: false, false,
                // true, false.
                for (int i = 0; i < datas.size(); i++) {
                    if (i == holder.getLayoutPosition()) {
                        datas.get(i).setCheck(true);
                    } else {
                        datas.get(i).setCheck(false);
                    }
                }
                // A full refresh is used because the previously checked row, wherever it is, must
                // also be redrawn as unchecked.
                notifyDataSetChanged();
            }
        });
    }
}
