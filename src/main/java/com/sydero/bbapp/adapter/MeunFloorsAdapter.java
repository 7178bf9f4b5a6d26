/*
 * Binds menu rows that show a name and, on the Notifications row only, a message count badge. Card
 * taps are forwarded to a listener with the row's current layout position. The adapter is untyped,
 * so each item arrives as Object and is cast to MenuBean before binding.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.view.View;

import com.bradano.common.MyLog;
import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.MenuBean;
import com.sydero.bbapp.myinterface.ItemClickListener;

import java.util.List;

public class MeunFloorsAdapter extends PullRecyclerBaseAdapter {
    private ItemClickListener itemClickListener;
    public MeunFloorsAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public void setMessageCount(String messageCount) {
    }
    @Override
    public void convert(final PullRecylerViewHolder holder, Object o) {
        // An item that is not a MenuBean throws ClassCastException here.
        final MenuBean menuBean = (MenuBean) o;
        holder.setText(R.id.tv_menu_name, menuBean.getName());
        // Only the Notifications row (R.string.Notification) can show a count. getName() must be
        // non-null once a count is present.
        if (menuBean.getMessageCount() != null && menuBean.getName().equals(context.getString(R.string.Notification))) {
            // Counts are compared as text: "0" hides the badge, while any other string, such as
            // "3", is shown as it is and logged.
            if (!menuBean.getMessageCount().equals("0")) {
                holder.setText(R.id.tv_menu_count, menuBean.getMessageCount());
                holder.setViewVisiable(R.id.tv_menu_count, View.VISIBLE);
                MyLog.logResponse("bean.getMessageCount()>>>>>>" + menuBean.getMessageCount());
            } else {
                // Every path that does not show the badge sets it INVISIBLE, so a recycled row
                // keeps no count from an earlier binding. INVISIBLE, unlike GONE, keeps the
                // badge's space in the row.
                holder.setViewVisiable(R.id.tv_menu_count, View.INVISIBLE);
            }
        } else {
            holder.setViewVisiable(R.id.tv_menu_count, View.INVISIBLE);
        }
        holder.getView(R.id.card_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.clickItem(holder.getLayoutPosition(), v);
                }
            }
        });
    }
}
