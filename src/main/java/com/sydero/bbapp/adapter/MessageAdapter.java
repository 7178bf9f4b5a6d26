package com.sydero.bbapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.utils.ImageUtil;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.MessageBean;
import com.sydero.bbapp.myinterface.ItemClickListener;

import java.util.List;

/**
 * Conversation rows showing merchant icon, company name, last message, time and an unread badge.
 */
public class MessageAdapter extends PullRecyclerBaseAdapter<MessageBean> {
    private ItemClickListener itemClickListener;

    public MessageAdapter(Context context, int layoutId, List<MessageBean> datas) {
        super(context, layoutId, datas);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, MessageBean MessageBean) {
        holder.getView(R.id.card_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.clickItem(holder.getLayoutPosition(), v);
                }
            }
        });
        ImageUtil.getInstance().loadListImage("https://www.wedding-app.example/"+MessageBean.getMerchant_pic(), (ImageView) holder.getView(R.id.iv_message_icon), true);
        holder.setText(R.id.tv_message_name, MessageBean.getCompany_name());
        holder.setText(R.id.tv_message_content, MessageBean.getContent());
        holder.setText(R.id.tv_message_time, MessageBean.getLast_time());
        // The unread count arrives as a string, and parseInt throws on anything that is not an
        // integer. The badge is capped at 99, so "150" shows "99". Zero hides the badge. A null
        // count leaves the badge's visibility untouched.
        if (MessageBean.getUnread_count() != null) {
            int num = Integer.parseInt(MessageBean.getUnread_count());
            if (num > 99) {
                num = 99;
            }
            if (num == 0) {
                holder.setViewVisiable(R.id.tv_red_point, View.GONE);
            } else {
                holder.setViewVisiable(R.id.tv_red_point, View.VISIBLE);
                holder.setText(R.id.tv_red_point, num + "");
            }
        }
        holder.setText(R.id.tv_message_time, MessageBean.getLast_time());
        // Name and content turn bold only when the unread string is present and not exactly "0".
        // "00" still counts as unread here.
        if(MessageBean.getUnread_count()!=null&&!MessageBean.getUnread_count().equals("0")){
            holder.setTextBold(R.id.tv_message_name);
            holder.setTextBold(R.id.tv_message_content);
        }
    }
}
