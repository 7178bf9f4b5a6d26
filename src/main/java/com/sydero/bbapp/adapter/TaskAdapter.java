/*
 * Shows a wedding task list using three row layouts chosen by each MarryTaskBean's view type: 1001
 * for a completed task, 1002 for a completed-section hint, and anything else for a pending task.
 * getItemViewType maps each bean to one of these codes, onCreateViewHolder inflates the matching
 * layout, and convert fills it. Tapping a pending row's card flips the bean's open flag and
 * rebinds that row, which shows or hides the edit, reminder and delete actions and rotates the
 * arrow. Delete and reminder taps go to an optional listener, while edit starts EditTaskActivity
 * for a result.
 */
package com.sydero.bbapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.utils.MyUtil;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.task.EditTaskActivity;
import com.sydero.bbapp.bean.MarryTaskBean;
import com.sydero.bbapp.utils.AppConfig;
import com.sydero.bbapp.weiget.ItemRemoveRecyclerView;

import java.util.List;

public class TaskAdapter extends PullRecyclerBaseAdapter<MarryTaskBean> {

    /**
     * These codes serve both as the beans' viewType values and as RecyclerView view types, so they
     * must stay distinct from each other.
     */
    public static int ViewComplete = 1001;
    public static int ViewUndone = 1000;
    public static int ViewComplete_hint = 1002;

    private ItemRemoveRecyclerView.OnItemClickListener onTowItemClickListener;
    public void setOnTowItemClickListener(ItemRemoveRecyclerView.OnItemClickListener onTowItemClickListener) {
        this.onTowItemClickListener = onTowItemClickListener;
    }

    /**
     * One animation instance is shared by all rows. It turns the arrow 180 degrees about its own
     * center over 500 ms and, because the constructor sets fillAfter, the arrow stays turned.
     */
    RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);


    public TaskAdapter(Context context, int layoutId,  List datas) {
        super(context, layoutId, datas);
        animation.setDuration(500);
        animation.setFillAfter(true);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, MarryTaskBean marryTaskBean) {


        // Every type other than completed and hint is handled as a pending row, matching the
        // fallback in getItemViewType.
        if (marryTaskBean.getViewType() != ViewComplete && marryTaskBean.getViewType() != ViewComplete_hint)
        {
            TextView tv_weeding_task = (TextView) holder.getView(R.id.tv_weeding_task);


            // Only the first task of a category shows the category header
            if (marryTaskBean.isHead())
            {
                tv_weeding_task.setText(marryTaskBean.getCategory_name());
                tv_weeding_task.setVisibility(View.VISIBLE);
            }
            else {
                tv_weeding_task.setVisibility(View.GONE);
            }


            TextView tv_task_name = (TextView) holder.getView(R.id.tv_task_name);
            tv_task_name.setText(marryTaskBean.getTask_name());

            ImageView iv_down_icon = (ImageView) holder.getView(R.id.iv_down_icon);
            LinearLayout layout_Remider = (LinearLayout) holder.getView(R.id.layout_Remider);
            LinearLayout layout_delete = (LinearLayout) holder.getView(R.id.layout_delete);

            LinearLayout layout_edit = (LinearLayout) holder.getView(R.id.layout_edit);
            layout_Remider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onTowItemClickListener!=null)
                        onTowItemClickListener.onItemClick(v,holder.getLayoutPosition());
                }
            });

            // Only the current position is reported; the adapter leaves removing the bean to the
            // listener.
            layout_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onTowItemClickListener!=null)
                        onTowItemClickListener.onDeleteClick(holder.getLayoutPosition());
                }
            });


            // Toggles the expanded state that shows the edit, reminder and delete actions
            holder.getView(R.id.card_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This reads the bean at the current layout position, so the toggle follows
                    // the row even after items shift. notifyItemChanged then reruns convert, which
                    // shows or hides the actions.
                    if (datas.get(holder.getLayoutPosition()).isOpen()) {
                        datas.get(holder.getLayoutPosition()).setOpen(false);
                    } else {
                        datas.get(holder.getLayoutPosition()).setOpen(true);
                    }

                    notifyItemChanged(holder.getLayoutPosition());
                }
            });

            layout_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // This uses the bean captured at bind time. The context must be an
                        // Activity for the cast, and the result comes back under
                        // AppConfig.RequestCode_UpdataInfo.
                        Intent it = new Intent(context, EditTaskActivity.class);
                        it.putExtra("bean", marryTaskBean);
                        ((Activity) context).startActivityForResult(it, AppConfig.RequestCode_UpdataInfo);
                }
            });


            // Visibility is set in both branches because holders are recycled; without that, a row
            // reusing an open holder would keep its actions shown.
            if(marryTaskBean.isOpen()) {
                iv_down_icon.setAnimation(animation);

                layout_edit.setVisibility(View.VISIBLE);
                layout_Remider.setVisibility(View.VISIBLE);
                layout_delete.setVisibility(View.VISIBLE);
            }
            else {
                iv_down_icon.clearAnimation();
                layout_edit.setVisibility(View.GONE);
                layout_Remider.setVisibility(View.GONE);
                layout_delete.setVisibility(View.GONE);
            }

        }

        // A hint row shows only a text, which is taken from task_name.
        if (marryTaskBean.getViewType() == ViewComplete_hint)
        {
            holder.setText(R.id.tv_task_name, marryTaskBean.getTask_name());

        }
        if( marryTaskBean.getViewType() == ViewComplete) {
            TextView tv_task_name = (TextView) holder.getView(R.id.tv_task_name);
        tv_task_name.setText(marryTaskBean.getTask_name());
        // Completed task names also get the styling applied by MyUtil.setTextLine.
        MyUtil.setTextLine(tv_task_name);
      }



    }

    @Override
    public int getItemViewType(int position) {
        // Example: viewType 1001 returns 1001 and 1002 returns 1002; any other value, including 0,
        // returns 1000.
        if (datas.get(position).getViewType() == ViewComplete) {
            return ViewComplete;
        }
        else if (datas.get(position).getViewType() == ViewComplete_hint) {
            return ViewComplete_hint;
        } else {
            return ViewUndone;
        }

    }

    @Override
    public PullRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The final else inflates the pending layout too, so an unexpected code still gets a
        // usable row.
        if (viewType == ViewComplete) {
            return PullRecylerViewHolder.get(context, parent, R.layout.item_task_complete);
        }
        else if(viewType == ViewComplete_hint) {
            return PullRecylerViewHolder.get(context, parent, R.layout.item_task_complete_hint);
        } else if (viewType == ViewUndone) {
            return PullRecylerViewHolder.get(context, parent, R.layout.item_task);
        } else
            return PullRecylerViewHolder.get(context, parent, R.layout.item_task);
    }
}
