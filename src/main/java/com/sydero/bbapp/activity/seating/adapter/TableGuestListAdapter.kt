/*
 * Binds each guest row of a recycler list, showing name, email and contact plus four mutually
 * exclusive diet options (none, halal, vegetarian, others) as checkable views. On every bind the
 * selected option comes from the bean's halal, vegetarian_food and others fields, checked in that
 * order, and is written back with setStatus. Clicking an option sets the status, checks only that
 * view, shows or hides the et_others box and then notifies itemClickListener. Text typed into
 * et_others is written back, trimmed, to the bean's others field.
 */
package com.sydero.bbapp.activity.seating.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckedTextView
import android.widget.EditText
import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.sydero.bbapp.R
import com.sydero.bbapp.bean.GuestInfoBean
import com.sydero.bbapp.myinterface.ItemClickListener

/**
 * 座位特殊膳食
 */
class TableGuestListAdapter(
    context: Context,
    dataList: List<GuestInfoBean>
) : PullRecyclerBaseAdapter<GuestInfoBean>(
    context, R.layout.item_seating_special_diet, dataList
) {

    /**
     * Optional; when null, option clicks still update the row and bean but notify nobody.
     */
    var itemClickListener: ItemClickListener? = null

    /**
     * Runs on every bind, including rebinds of recycled holders, so the check states, the text
     * watcher and all click listeners are reset here for the current bean; a null holder binds
     * nothing.
     */
    override fun convert(holder: PullRecylerViewHolder?, t: GuestInfoBean) {
        if (holder != null) {
            holder.setText(R.id.tv_name, t.name)
                .setText(R.id.tv_email, t.email)
                .setText(R.id.tv_phone, t.contact)

            // tv_cancel serves as the "no special diet" option, paired with status "".
            val tvNull = holder.getView(R.id.tv_cancel) as CheckedTextView
            // tv_muslim
            val tvMuslim = holder.getView(R.id.tv_muslim) as CheckedTextView
            // tv_vegetarian
            val tvVegetarian = holder.getView(R.id.tv_vegetarian) as CheckedTextView
            // tv_others
            val tvOthers = holder.getView(R.id.tv_others) as CheckedTextView

            // Any halal value other than exactly "0" wins over everything else, so a bean with
            // halal "1" and vegetarian_food "1" shows only halal.
            if (t.halal != "0") {
                t.setStatus("halal")
                tvNull.isChecked = false
                tvMuslim.isChecked = true
                tvVegetarian.isChecked = false
                tvOthers.isChecked = false
                holder.setViewVisiable(R.id.et_others, View.GONE)
            } else if (t.vegetarian_food != "0") {
                t.setStatus("vegetarian_food")
                tvNull.isChecked = false
                tvMuslim.isChecked = false
                tvVegetarian.isChecked = true
                tvOthers.isChecked = false
                holder.setViewVisiable(R.id.et_others, View.GONE)
            } else {
                // Reached only when both flags are "0"; whitespace-only text still counts as
                // non-empty and selects others.
                val others = t.others
                if (others.isNotEmpty()) {
                    t.setStatus("others")
                    tvNull.isChecked = false
                    tvMuslim.isChecked = false
                    tvVegetarian.isChecked = false
                    tvOthers.isChecked = true
                    holder.setViewVisiable(R.id.et_others, View.VISIBLE)
                } else {
                    tvNull.isChecked = true
                    tvMuslim.isChecked = false
                    tvVegetarian.isChecked = false
                    tvOthers.isChecked = false
                    t.setStatus("")
                    holder.setViewVisiable(R.id.et_others, View.GONE)
                }
            }

            val etOthers = holder.getView(R.id.et_others) as EditText
            (etOthers.getTag(R.id.et_others) as? TextWatcher)?.let { etOthers.removeTextChangedListener(it) }
            etOthers.setText(t.others)
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    val inputStr = etOthers.text.toString()
                    // Only the bean gets the trimmed value; the box keeps the text as typed, so "
                    // nuts " shows unchanged but is stored as "nuts".
                    t.others = inputStr.trim()
                }
            }
            etOthers.addTextChangedListener(watcher)
            // Kept in the view's tag under its own id so the next bind of this view can find and
            // remove it.
            etOthers.setTag(R.id.et_others, watcher)

            tvNull.setOnClickListener {
                t.setStatus("")
                tvNull.isChecked = true
                tvMuslim.isChecked = false
                tvVegetarian.isChecked = false
                tvOthers.isChecked = false
                holder.setViewVisiable(R.id.et_others, View.GONE)

                // layoutPosition is read at click time, so it gives the row's current place rather
                // than its place at bind time.
                itemClickListener?.let { listener ->
                    listener.clickItem(holder.layoutPosition, it)
                }
            }

            tvMuslim.setOnClickListener {
                t.setStatus("halal")
                tvNull.isChecked = false
                tvMuslim.isChecked = true
                tvVegetarian.isChecked = false
                tvOthers.isChecked = false
                holder.setViewVisiable(R.id.et_others, View.GONE)

                itemClickListener?.let { listener ->
                    listener.clickItem(holder.layoutPosition, it)
                }
            }

            tvVegetarian.setOnClickListener {
                t.setStatus("vegetarian_food")
                tvNull.isChecked = false
                tvMuslim.isChecked = false
                tvVegetarian.isChecked = true
                tvOthers.isChecked = false
                holder.setViewVisiable(R.id.et_others, View.GONE)

                itemClickListener?.let { listener ->
                    listener.clickItem(holder.layoutPosition, it)
                }
            }

            // The only option that shows et_others; the other handlers just hide the box and do
            // not clear its text.
            tvOthers.setOnClickListener {
                t.setStatus("others")
                tvNull.isChecked = false
                tvMuslim.isChecked = false
                tvVegetarian.isChecked = false
                tvOthers.isChecked = true
                holder.setViewVisiable(R.id.et_others, View.VISIBLE)

                itemClickListener?.let { listener ->
                    listener.clickItem(holder.layoutPosition, it)
                }
            }
        }
    }

    fun getSpecialDeit() {

    }

}
