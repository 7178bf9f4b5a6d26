/*
 * Picks a row layout per item. Beans whose isAdd() is true get view type 101 and the
 * item_article_add layout; others get 141 and the layout passed to the constructor. convert writes
 * nothing, so rows appear as inflated.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.SendArticleBean;

import java.util.List;

public class SendArticleAdapter extends PullRecyclerBaseAdapter<SendArticleBean> {
    public SendArticleAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    public int getItemViewType(int position) {
        if (datas.get(position).isAdd()) {
            return 101;
        }
        return 141;
    }

    @Override
    public PullRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than 101 falls through to the constructor's layout.
        if (viewType == 101) {
            return PullRecylerViewHolder.get(context, parent, R.layout.item_article_add);
        } else {
            return PullRecylerViewHolder.get(context, parent, layoutId);

        }
    }

    @Override
    public void convert(PullRecylerViewHolder holder, SendArticleBean sendArticleBean) {

    }
}
