/*
 * Shows search categories as cards labelled "type(count)" and records the chosen type's name in
 * selectTypes, which starts as "Vendors". A tap rewrites the choose flags in the shared data list,
 * then notifies the optional listener, then redraws every row. setTypeTotals lets the host update
 * one category's count after the list is built.
 */
package com.sydero.bbapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.base.BaseRecyclerAdapter;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.SearchTypesBean;

import java.util.List;

public class SearchTypesAdapter extends PullRecyclerBaseAdapter<SearchTypesBean> {
    private BaseRecyclerAdapter.OnItemClickListner onItemClickListner;
    public String selectTypes = "Vendors";

    public SearchTypesAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    public String getSelectTypes() {
        return selectTypes;
    }

    public void setSelectTypes(String types) {
        this.selectTypes = types;
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, SearchTypesBean searchTypesBean) {
        final TextView tv_types = holder.getView(R.id.tv_types);
        final CardView layout=holder.getView(R.id.card_layout);
        // Type "Vendors" with nums "12" reads "Vendors(12)"; a null count is concatenated as
        // "null".
        tv_types.setText(searchTypesBean.getTypes()+"("+searchTypesBean.getNums()+")");
        if (searchTypesBean.isChoose()) {
            tv_types.setBackgroundResource(R.color.white);
            tv_types.setTextColor(context.getResources().getColor(R.color.colorAccent));
            // Chosen cards get a white background, accent-coloured text and an elevation of 15.
            // Others get the green_background_8r drawable, white text and a flat card.
            layout.setCardElevation(15);
            layout.setCardBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            tv_types.setBackgroundResource(R.drawable.green_background_8r);
            tv_types.setTextColor(context.getResources().getColor(R.color.white));
            layout.setCardElevation(0);
            layout.setCardBackgroundColor(context.getResources().getColor(R.color.vifrification));
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row's flag is rewritten, so after the loop the tapped position is the only
                // chosen row. Its type is stored before the listener runs. Every row is then
                // redrawn because the previously chosen card may be anywhere in the list.
                for (int i = 0; i < datas.size(); i++) {
                    if (i != holder.getLayoutPosition()) {
                        datas.get(i).setChoose(false);
                    } else {
                        datas.get(i).setChoose(true);
                        selectTypes = datas.get(i).getTypes();
                    }
                }
                if (onItemClickListner != null)
                    onItemClickListner.onItemClickListner(v, holder.getLayoutPosition());
                notifyDataSetChanged();
            }
        });
    }
    public BaseRecyclerAdapter.OnItemClickListner getOnItemClickListner() {
        return onItemClickListner;
    }

    public void setOnItemClickListner(BaseRecyclerAdapter.OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }
    /**
     * position must be a valid index into the data list; the whole list is redrawn after the count
     * is set.
     */
    public void setTypeTotals(int position,String typeToatals) {
        datas.get(position).setNums(typeToatals);
        notifyDataSetChanged();
    }
}
