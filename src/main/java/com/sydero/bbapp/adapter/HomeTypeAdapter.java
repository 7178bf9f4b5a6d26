/*
 * Shows the home icon menu as a grid in which the layout position of each cell decides its icon,
 * label and destination. convert first writes the bean's menu name, then restores the cell's
 * original badge visibility and icon saved on its first bind, attaches a click handler, and calls
 * setType to apply the look for that position. A click calls setType again with isClick true,
 * which starts the matching screen; only the tools screen asks for a login first.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.utils.LoginUtil;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.EventActivity;
import com.sydero.bbapp.activity.MerchantsActivity;
import com.sydero.bbapp.activity.PackagesActivity;
import com.sydero.bbapp.activity.PortfoliosActivity;
import com.sydero.bbapp.activity.WebViewActivity;
import com.sydero.bbapp.activity.budget.ToolsTaskActivity;
import com.sydero.bbapp.activity.demand.DemandListActivity;
import com.sydero.bbapp.activity.gowns.GownsListActivity;
import com.sydero.bbapp.activity.user.LoginActivity;
import com.sydero.bbapp.bean.IconBean;

import java.util.List;

public class HomeTypeAdapter extends PullRecyclerBaseAdapter {

    public HomeTypeAdapter(Context context, int holderViewID, List<IconBean> mDatas) {
        super(context, holderViewID, mDatas);
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, Object bean) {
        // The list passed to the constructor holds IconBean items, so the cast holds for every
        // bound item.
        IconBean iconBean = (IconBean) bean;
        // setType overwrites this text for positions 0 to 7, so the bean's menu name stays visible
        // only at position 8 and beyond.
        holder.setText(R.id.tv_type_name,iconBean.getMenu_name());

        final ImageView item_img = (ImageView) holder.getView(R.id.iv_payment_type);
        final ImageView coming_soon = (ImageView) holder.getView(R.id.img_coming_soon);
        // On a view's first bind, its badge visibility and drawable as inflated are saved as tags.
        // On later binds of a recycled view they are restored before setType runs, so a cell with
        // no case in setType does not keep another position's icon. For example, a view first
        // bound at position 2 has its badge hidden and icon 3 set; if it is rebound at position 9,
        // it gets its original badge and drawable back, and setType leaves them alone.
        if (coming_soon.getTag(R.id.img_coming_soon) == null) {
            coming_soon.setTag(R.id.img_coming_soon, coming_soon.getVisibility());
            item_img.setTag(R.id.iv_payment_type, item_img.getDrawable());
        } else {
            coming_soon.setVisibility((Integer) coming_soon.getTag(R.id.img_coming_soon));
            item_img.setImageDrawable((Drawable) item_img.getTag(R.id.iv_payment_type));
        }

        // The handler is replaced on every bind and reads the holder's position only when clicked,
        // so it opens the screen for the cell's current position.
        holder.getView(R.id.layout_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setType(holder, coming_soon, item_img, true);
            }
        });

        // With isClick false, setType changes only the cell's look and starts nothing.
        setType(holder, coming_soon, item_img, false);

    }

    /**
     * If the user is not logged in, LoginActivity starts in place of cls, and cls is not carried
     * over to the login screen.
     */
    public void OpenActivity(Class cls) {
        if(!LoginUtil.isLogin(context)){
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return;
        }
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    /**
     * Starts cls with no login check.
     */
    public void OpenActivityNotLogin(Class cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    /**
     * Each case either launches its screen, when isClick is true, and returns, or sets the icon,
     * hides the badge and replaces the label with a string resource. Positions outside 0 to 7
     * match no case, so they keep the restored badge and the bean's name.
     */
    public void setType(PullRecylerViewHolder holder, ImageView coming_soon, ImageView item_img, boolean isClick) {
        switch (holder.getLayoutPosition()) {
            case 0:
                if (isClick) {
                    OpenActivityNotLogin(MerchantsActivity.class);
                    return;
                }
                coming_soon.setVisibility(View.GONE);
                item_img.setImageResource(R.mipmap.main_menu_icon1);
                holder.setText(R.id.tv_type_name, context.getString(R.string.Merchants));
                break;
            case 1:
                if (isClick) {
                    OpenActivityNotLogin(PackagesActivity.class);
                    return;
                }
                coming_soon.setVisibility(View.GONE);
                item_img.setImageResource(R.mipmap.main_menu_icon2);
                holder.setText(R.id.tv_type_name, context.getString(R.string.Packages));
                break;
            case 2:
                if (isClick) {
                    OpenActivityNotLogin(EventActivity.class);
                    return;
                }
                coming_soon.setVisibility(View.GONE);
                item_img.setImageResource(R.mipmap.main_menu_icon3);
                holder.setText(R.id.tv_type_name, context.getString(R.string.Events));
                break;
            case 3:
                if (isClick) {
                    OpenActivityNotLogin(PortfoliosActivity.class);
                    return;
                }
                coming_soon.setVisibility(View.GONE);
                item_img.setImageResource(R.mipmap.main_menu_icon4);
                holder.setText(R.id.tv_type_name, context.getString(R.string.Portfolios));
                break;
            case 4:
                if (isClick) {
                    // Position 4 opens a web view on a fixed banquet price-list page, with "url"
                    // and "title" extras.
                    Intent in = new Intent(context, WebViewActivity.class);
                    in.putExtra("url", "https://www.shop-portal.example/wedding-banquet-price-list");
                    in.putExtra("title", "Banquet");
                    context.startActivity(in);
                    return;
                }
                coming_soon.setVisibility(View.GONE);
                item_img.setImageResource(R.mipmap.main_menu_icon5);
                holder.setText(R.id.tv_type_name, context.getString(R.string.Banquet));
                break;
            case 5:
                if (isClick) {
                    OpenActivity(ToolsTaskActivity.class);
                    return;
                }
                coming_soon.setVisibility(View.GONE);
                item_img.setImageResource(R.mipmap.main_menu_icon6);
                holder.setText(R.id.tv_type_name, context.getString(R.string.WeddingTools));
                break;
            case 6:
                if (isClick) {
                    OpenActivityNotLogin(DemandListActivity.class);
                    return;
                }
                coming_soon.setVisibility(View.GONE);
                item_img.setImageResource(R.mipmap.main_menu_icon7);
                holder.setText(R.id.tv_type_name, context.getString(R.string.GetQuote));
                break;
            case 7:
                if (isClick) {
                    OpenActivityNotLogin(GownsListActivity.class);
                    return;
                }
                coming_soon.setVisibility(View.GONE);
                item_img.setImageResource(R.mipmap.main_menu_icon8);
                holder.setText(R.id.tv_type_name, context.getString(R.string.Gowns));
                break;
        }
    }
}
