/*
 * Binds story detail content blocks into list rows, each with text and an image. The image path
 * from each ContentBean is appended to a fixed host prefix and loaded into the row's image view
 * through ImageUtil.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.utils.ImageUtil;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.LoveStoryDetail;
import com.sydero.bbapp.myinterface.ItemClickListener;

import java.util.List;

public class StoryContentAdapter extends PullRecyclerBaseAdapter<LoveStoryDetail.ContentBean> {


    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public StoryContentAdapter(Context context, int layoutId, List<LoveStoryDetail.ContentBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, LoveStoryDetail.ContentBean bean) {

        holder.setText(R.id.tv_content,bean.getContent());
        // The cast requires iv_content_img to be an ImageView in the row layout, because the
        // loader needs an ImageView target.
        ImageView iv_content_img = (ImageView) holder.getView(R.id.iv_content_img);
        ImageUtil.getInstance().loadListImage("https://www.weddings.example/"+bean.getImages(),iv_content_img,true);
    }
}
