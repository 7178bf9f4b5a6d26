/*
 * Draws a grid of planning tools from MenuBean items, where the tile's layout position, not the
 * item, decides the icon, the coming-soon badge and the target screen. Each bind hides the badge,
 * installs a click listener, then calls setType with isOpenActivity false to draw the tile. A tap
 * calls setType again with true to launch. Labels come from the bean's name at the same position.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.budget.WeddingBudgetActivity;
import com.sydero.bbapp.activity.demand.DemandListActivity;
import com.sydero.bbapp.activity.guest.GuestListActivity;
import com.sydero.bbapp.activity.process.AgendaProcessActivity;
import com.sydero.bbapp.activity.seating.SeatingListActivity;
import com.sydero.bbapp.activity.task.MarryTaskActivity;
import com.sydero.bbapp.activity.venue.VenueBookingListActivity;
import com.sydero.bbapp.bean.MenuBean;

import java.util.List;

public class ToolsGridAdapter extends PullRecyclerBaseAdapter<MenuBean> {

    public ToolsGridAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, MenuBean bean) {


        ImageView iv_payment_type = (ImageView) holder.getView(R.id.iv_payment_type);
        ImageView img_coming_soon = (ImageView) holder.getView(R.id.img_coming_soon);
        // The badge is reset to hidden on every bind because holders are recycled; setType shows
        // it again only for positions 2, 4, 5 and 6.
        img_coming_soon.setVisibility(View.GONE);
        holder.getView(R.id.layout_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setType(holder, iv_payment_type,img_coming_soon, true);
            }
        });

        setType(holder, iv_payment_type,img_coming_soon,false);

    }

    /**
     * Starts cls from the adapter's context with no extras.
     */
    public  void OpenActivity(Class<?> cls) {
        Intent intent = new Intent(context,cls);

        context.startActivity(intent);
    }

    /**
     * Called only for position 7, and it behaves exactly like OpenActivity.
     */
    public void OpenActivityNotLogin(Class<?> cls) {
        Intent intent = new Intent(context,cls);
        context.startActivity(intent);
    }


    /**
     * Positions 0 to 7 map to fixed tools, and a position beyond 7 matches no case, so nothing is
     * drawn or launched for it. Labels read datas at the layout position, so the list must hold an
     * item for every tile shown.
     */
    public void setType(PullRecylerViewHolder holder,ImageView iv_payment_type,ImageView img_coming_soon,boolean isOpenActivity) {
        switch (holder.getLayoutPosition()) {
            case 0:
                if (isOpenActivity)
                    OpenActivity(MarryTaskActivity.class);
                else {
                    iv_payment_type.setImageResource(R.mipmap.tool_marriedtask2x);
                    // The label comes from the item at this position, which is the same bean that
                    // convert received.
                    holder.setText(R.id.tv_type_name, datas.get(holder.getLayoutPosition()).getName());
                }
                break;
            case 1:
                if (isOpenActivity)
                    OpenActivity(AgendaProcessActivity.class);
                else {
                    iv_payment_type.setImageResource(R.mipmap.tool_weddingagenda2x);
                    holder.setText(R.id.tv_type_name, datas.get(holder.getLayoutPosition()).getName());
                }
                break;
            case 2:
                if (isOpenActivity)
                    OpenActivity(VenueBookingListActivity.class);
                else {
                    // Venue booking shows the coming-soon badge but still opens its screen on tap,
                    // as positions 5 and 6 do.
                    img_coming_soon.setVisibility(View.VISIBLE);

                    iv_payment_type.setImageResource(R.mipmap.tool_venuebooking2x);
                    holder.setText(R.id.tv_type_name, datas.get(holder.getLayoutPosition()).getName());
                }
                break;
            case 3:
                if (isOpenActivity)
                    OpenActivity(WeddingBudgetActivity.class);
                else {
                    iv_payment_type.setImageResource(R.mipmap.tool_weddingbudget2x);
                    holder.setText(R.id.tv_type_name, datas.get(holder.getLayoutPosition()).getName());
                }

                break;
            case 4:
                // A tap on position 4 returns without opening anything, while its tile shows the
                // coming-soon badge.
                if (isOpenActivity)
                    return;
                else {
                    img_coming_soon.setVisibility(View.VISIBLE);
                    iv_payment_type.setImageResource(R.mipmap.tool_weddinginvita2x);
                    holder.setText(R.id.tv_type_name, datas.get(holder.getLayoutPosition()).getName());
                }
                break;
            case 5:
                if (isOpenActivity)
                    OpenActivity(SeatingListActivity.class);
                else {
                    img_coming_soon.setVisibility(View.VISIBLE);
                    iv_payment_type.setImageResource(R.mipmap.tool_seatingplan2x);
                    holder.setText(R.id.tv_type_name, datas.get(holder.getLayoutPosition()).getName());
                }
                break;
            case 6:
                if (isOpenActivity)
                    OpenActivity(GuestListActivity.class);
                else {
                    img_coming_soon.setVisibility(View.VISIBLE);
                    // Positions 5 and 6 use the same icon resource.
                    iv_payment_type.setImageResource(R.mipmap.tool_seatingplan2x);
                    holder.setText(R.id.tv_type_name, datas.get(holder.getLayoutPosition()).getName());
                }
                break;
            case 7:
                if (isOpenActivity)
                    OpenActivityNotLogin(DemandListActivity.class);
                else
                {
                    // Hides the badge explicitly, the same state convert already set.
                    img_coming_soon.setVisibility(View.GONE);

                    iv_payment_type.setImageResource(R.mipmap.tool_weddingquote2x);
                    holder.setText(R.id.tv_type_name, datas.get(holder.getLayoutPosition()).getName());
                }
                break;
        }
    }

   }
