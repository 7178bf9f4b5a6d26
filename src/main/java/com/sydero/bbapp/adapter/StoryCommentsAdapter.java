/*
 * Renders one comment per row with its author name, text, avatar and formatted time. The action
 * icon depends on who wrote the comment: if the comment's user id equals BaseApplication.user_id
 * it gets a delete icon and tag 1, and otherwise a reply icon and tag 2. A tap on that icon
 * reaches the optional ItemClickListener, which can read the tag to tell the two cases apart.
 * Replies get the parent user's name as a prefix, drawn in black.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.ImageUtil;
import com.bradano.common.utils.MyTime;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.CommentsBean;
import com.sydero.bbapp.myinterface.ItemClickListener;

import java.util.List;

public class StoryCommentsAdapter extends PullRecyclerBaseAdapter<CommentsBean> {


    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public StoryCommentsAdapter(Context context, int layoutId, List<CommentsBean> datas) {
        super(context, layoutId, datas);


    }

    @Override
    public void convert(PullRecylerViewHolder holder, CommentsBean bean) {


        ImageView iv_comment = (ImageView) holder.getView(R.id.iv_comment);
        // Tag 1: own comment (delete), tag 2: someone else's comment (reply)
        if (bean.getUser_id().equals(BaseApplication.user_id)) {
            iv_comment.setImageResource(R.mipmap.iv_delete_icon);
            iv_comment.setTag(1);
        } else {
            iv_comment.setTag(2);
            iv_comment.setImageResource(R.mipmap.chatblack2x);
        }
        iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.clickItem(holder.getLayoutPosition(), v);
            }
        });



        holder.setText(R.id.tv_message_title, bean.getName());

        if (TextUtils.isEmpty(bean.getParent_username()))
            holder.setText(R.id.tv_message_content, bean.getComment());
        else {

            holder.setText(R.id.tv_message_content, "Reply " + bean.getParent_username() + ": " + bean.getComment());

            // Example: parent name "Ann" gives "Reply Ann: text", and the span runs from 6, just
            // after "Reply ", to 6+3+2=11 exclusive, covering "Ann: ". The start offset 6 is tied
            // to the prefix length, so changing "Reply " means changing the span bounds too.
            SpannableString ss = new SpannableString(holder.getText(R.id.tv_message_content));

            // Highlight the replied user's name together with the following ": "
            ss.setSpan(new ForegroundColorSpan(Color.BLACK), 6, 6 + bean.getParent_username().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView tv_message_content = (TextView) holder.getView(R.id.tv_message_content);
            tv_message_content.setText(ss);

        }
        ImageView iv_message_icon = (ImageView) holder.getView(R.id.iv_message_icon);
        // The avatar address is the bean's user_img value appended directly to a fixed host
        // prefix.
        ImageUtil.getInstance().loadListImage("https://www.weddings.example/" + bean.getUser_img(), iv_message_icon, true);

        holder.setText(R.id.tv_message_time, MyTime.Totime(bean.getUp_time()));


    }
}
