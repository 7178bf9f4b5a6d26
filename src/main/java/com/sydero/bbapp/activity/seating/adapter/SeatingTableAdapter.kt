/*
 * Binds one table card in the seating list. It shows the name, guest count, empty seats, special
 * diet count and notes, plus a halal, vegetarian and other breakdown counted from the table's
 * special_diet guests. The edit, delete and detail views all report through the single
 * itemClickListener with the row's layout position and the tapped view, so the receiver tells the
 * three actions apart by that view.
 */
package com.sydero.bbapp.activity.seating.adapter

import android.content.Context
import android.view.View
import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.sydero.bbapp.R
import com.sydero.bbapp.bean.GuestInfoBean
import com.sydero.bbapp.bean.TableBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.weiget.SeatingSpecialDietLayout

class SeatingTableAdapter(context: Context, dataList: List<TableBean>)
    : PullRecyclerBaseAdapter<TableBean>(context,R.layout.item_seating_table,dataList){
    var itemClickListener : ItemClickListener? = null;

    override fun convert(holder: PullRecylerViewHolder?, t: TableBean) {
        if (holder == null) return

        // Empty seats are seats parsed as an integer minus the guests already seated. For example,
        // seats "10" with 7 guests gives "(!3 Seats Empty)". A seats value that is not numeric
        // makes toInt throw.
        holder.setText(R.id.tv_name, t.table_name).setText(R.id.iv_table_num, t.guest.size.toString())
                .setText(R.id.tv_phone, "(" + "!" + (t.seats.toInt() - t.guest.size) + " Seats Empty)" )
                .setText(R.id.tv_email, "Special Diet " + t.special_diet.size.toString())
                .setText(R.id.tv_note,t.notes)

        var layoutTotals : SeatingSpecialDietLayout = holder.getView(R.id.layout_seatSpecial);
        var halal :Int = 0;
        var vegetarian :Int = 0;
        var others :Int = 0;
        // One guest can add to several totals. Halal and vegetarian count only when the field is
        // exactly the string "1"; others counts any non-empty value.
        for (i in 0 until t.special_diet.size){
            if((t.special_diet[i] as GuestInfoBean).halal == "1"){
                halal ++;
            }
            if((t.special_diet[i] as GuestInfoBean).vegetarian_food == "1"){
                vegetarian ++;
            }
            if((t.special_diet[i] as GuestInfoBean).others.length != 0){
                others ++;
            }

        }
        layoutTotals.setTypeNums(halal,vegetarian,others);
        // With no special diet guests, the breakdown is made INVISIBLE, so it still holds its
        // space on the card.
        if(t.special_diet.size >  0){
            holder.setViewVisiable(R.id.layout_seatSpecial,View.VISIBLE);
        }else{
            holder.setViewVisiable(R.id.layout_seatSpecial,View.INVISIBLE);
        }

        holder!!.setOnclickListener(R.id.tv_edit, object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (itemClickListener != null){
                    itemClickListener!!.clickItem(holder.layoutPosition,p0!!)
                }
            }
        })
        holder!!.setOnclickListener(R.id.iv_delete, object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (itemClickListener != null){
                    itemClickListener!!.clickItem(holder.layoutPosition,p0!!)
                }
            }
        })
        holder!!.setOnclickListener(R.id.detailed_info, object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (itemClickListener != null){
                    itemClickListener!!.clickItem(holder.layoutPosition,p0!!)
                }
            }
        })

    }

}
