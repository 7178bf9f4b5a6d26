/*
 * Draws a grid of story category tiles from IconBean items and opens a screen when a tile is
 * tapped. Each bind calls the four-argument setType with isOpenActivity false to draw the tile,
 * and the tile's click listener calls it again with true to launch. An item with id "0" becomes
 * the "more" tile and opens StoryCategoryActivity. Any other item shows its own name and opens
 * StoryListsActivity, with its fields packed in a Bundle stored under "data". The three-argument
 * setType instead maps fixed positions 0 to 7 to hard-coded icons, labels and screens.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.EventActivity;
import com.sydero.bbapp.activity.PackagesActivity;
import com.sydero.bbapp.activity.PortfoliosActivity;
import com.sydero.bbapp.activity.loveStory.StoryCategoryActivity;
import com.sydero.bbapp.activity.loveStory.StoryListsActivity;
import com.sydero.bbapp.bean.IconBean;

import java.util.List;

public class StreetTypeAdapter extends PullRecyclerBaseAdapter {


    public StreetTypeAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, Object Object) {
        // The adapter is raw-typed, so each item arrives as Object and is cast; an item of any
        // other type throws ClassCastException here.
        IconBean typesBean = (IconBean)Object;

        // This label is overwritten right after by setType: with getName for ordinary items, or
        // with the "more" string for id "0".
        holder.setText(R.id.tv_type_name,typesBean.getMenu_name());

        ImageView iv_payment_type = (ImageView) holder.getView(R.id.iv_payment_type);

        // Each bind installs a fresh listener that captures this bean, so a tap always acts on the
        // item currently bound to the holder.
        holder.getView(R.id.layout_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setType(holder,typesBean,iv_payment_type,true);
            }
        });

        setType(holder,typesBean,iv_payment_type,false);

    }



    /**
     * Launches cls from the adapter's constructor context with no extras.
     */
    public  void OpenActivity(Class<?> cls) {
        Intent intent = new Intent(context,cls);
        context.startActivity(intent);
    }

    /**
     * The whole Bundle travels as one extra under "data", so a receiver gets its fields through
     * getBundleExtra("data"), not as top-level extras. A null bundle starts the screen with no
     * extras.
     */
    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(context,pClass);
        if (pBundle != null) {
            intent.putExtra("data",pBundle);
        }
        context.startActivity(intent);
    }

    /**
     * Position-driven variant: only the row's layout position picks the icon, the label string
     * resource and the screen, and item data is ignored. Positions outside 0 to 7 match no case
     * and do nothing. Positions 1, 2, 4 and 6 all open EventActivity.
     */
    public void setType(PullRecylerViewHolder holder,ImageView iv_payment_type,boolean isOpenActivity) {
        switch (holder.getLayoutPosition()) {
            case 0:
                if (isOpenActivity)
                {
                    OpenActivity(StoryListsActivity.class);
                }
                else {
                    iv_payment_type.setImageResource(R.mipmap.icon2x);
                    holder.setText(R.id.tv_type_name, context.getString(R.string.Trending));
                }

                break;
            case 1:
                if (isOpenActivity)
                {
                    OpenActivity(EventActivity.class);
                }
                else {
                    iv_payment_type.setImageResource(R.mipmap.icon12x);
                    holder.setText(R.id.tv_type_name,context.getString(R.string.DIY));
                }
                break;
            case 2:
                if (isOpenActivity)
                {
                    OpenActivity(EventActivity.class);
                }
                else {
                    iv_payment_type.setImageResource(R.mipmap.storyicon72x);
                    holder.setText(R.id.tv_type_name,context.getString(R.string.WeddingDay));
                }


                break;
            case 3:
                if (isOpenActivity)
                {
                    OpenActivity(PortfoliosActivity.class);
                }
                else {
                    iv_payment_type.setImageResource(R.mipmap.icon72x);
                    holder.setText(R.id.tv_type_name,context.getString(R.string.GroomsCorner));
                }

                break;
            case 4:
                if (isOpenActivity)
                {
                    OpenActivity(EventActivity.class);
                }
                else {
                    iv_payment_type.setImageResource(R.mipmap.icon22x);
                    holder.setText(R.id.tv_type_name,context.getString(R.string.HoneymoonHotspots));
                }

                break;
            case 5:
                if (isOpenActivity)
                {
                    OpenActivity(PackagesActivity.class);
                }
                else {
                    iv_payment_type.setImageResource(R.mipmap.icon52x);
                    holder.setText(R.id.tv_type_name,context.getString(R.string.Packages));
                }

                break;
            case 6:
                if (isOpenActivity)
                {
                    OpenActivity(EventActivity.class);
                }
                else {

                    iv_payment_type.setImageResource(R.mipmap.storyicon72x);
                    holder.setText(R.id.tv_type_name,context.getString(R.string.Events));
                }
                break;
            case 7:
                if (isOpenActivity)
                {
                    OpenActivity(StoryCategoryActivity.class);
                }
                else {
                    iv_payment_type.setImageResource(R.mipmap.storyicon82x);
                    holder.setText(R.id.tv_type_name,context.getString(R.string.more));
                }

                break;
        }
    }


    /**
     * Data-driven variant called from convert. With isOpenActivity true it only launches a screen;
     * with false it only updates the icon and label.
     */
    public void setType(PullRecylerViewHolder holder,IconBean typesBean,ImageView iv_payment_type,boolean isOpenActivity)
    {
        // Id "0" is the "more" entry that leads to the full category list
        if("0".equals(typesBean.getId()))
        {
            if (isOpenActivity)
            {
                OpenActivity(StoryCategoryActivity.class);
            }
            else {
                iv_payment_type.setImageResource(R.mipmap.storyicon82x);
                holder.setText(R.id.tv_type_name,context.getString(R.string.more));

            }
        }
        else {
            if(isOpenActivity)
            {

                // The keys are id, name, hint and img_url. hint holds getDescription and img_url
                // holds getMenu_url, so renaming a key must be matched wherever the bundle is
                // read.
                Bundle bundle = new Bundle();
                bundle.putString("id",typesBean.getId());
                bundle.putString("name",typesBean.getName());
                bundle.putString("hint",typesBean.getDescription());
                bundle.putString("img_url",typesBean.getMenu_url());

                openActivity(StoryListsActivity.class,bundle);
            }
            else {

                // Every ordinary tile shares this icon; only the label changes from item to item.
                iv_payment_type.setImageResource(R.mipmap.icon2x);
                holder.setText(R.id.tv_type_name,typesBean.getName());
            }
        }
    }
}
