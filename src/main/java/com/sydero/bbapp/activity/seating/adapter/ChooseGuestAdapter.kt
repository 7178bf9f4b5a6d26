/*
 * Binds a guest picker list. Row 0 is a header with a search box and a "don't choose" check. Each
 * later row shows one guest with an RSVP status icon and, for some statuses, a select check.
 * Selection is single: a tap on either kind of check rewrites the choose flag of every item from
 * the tapped row's layout position, then redraws the whole list. The flag is read inverted, so an
 * item whose isChooseGuest is false is the one shown checked with "Selected". Searches and row
 * taps are handed out through the two nullable listeners.
 */
package com.sydero.bbapp.activity.seating.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bradano.common.adapter.HeadRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.bradano.common.utils.ToastUtil
import com.sydero.bbapp.R
import com.sydero.bbapp.bean.GuestInfoBean
import com.sydero.bbapp.myinterface.ItemClickListener

class ChooseGuestAdapter(context: Context, dataList: List<GuestInfoBean>)
    : HeadRecyclerBaseAdapter<GuestInfoBean>(context, R.layout.item_seating_choose_guest, R.layout.view_choose_guest_head, dataList){

    /**
     * Receives the layout position and tapped view when a guest row's ll_item area is clicked;
     * while null, such taps do nothing.
     */
    var itemClickListener : ItemClickListener?  = null
    /**
     * Gets the keyword typed in the header's search box; while null, non-empty searches are
     * dropped.
     */
    var searchListener : SearchListener? = null
    @SuppressLint("SetTextI18n")
    override fun convert(holder: PullRecylerViewHolder?, t: GuestInfoBean) {
        if (holder == null) return
        when (holder!!.layoutPosition){
            0 ->{
                var etSearch : EditText = holder!!.getView(R.id.et_search)
                etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                    override fun onEditorAction(p0: TextView?, actionId: Int, p2: KeyEvent?): Boolean {
                        // Only the IME search action is handled. It returns true both when the box
                        // is empty (a toast is shown) and when the keyword is passed on. Returning
                        // false lets every other action keep its default handling.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (etSearch!!.text.toString().length == 0) {
                                ToastUtil.showToast(context,context.getString(R.string.please_et_content));
                            } else {
                                if(searchListener != null){
                                    searchListener!!.onSearch(etSearch.text.toString(),p0!!)
                                }
                            }
                            return true;
                        }
                        return false;
                    }
                })
                var view : CheckedTextView = holder!!.getView(R.id.cb_dontchoose)
                view!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // Marks every item chosen except the one whose index equals the header's
                        // layout position. That item alone is left unchosen, so it is the one
                        // shown checked.
                        for (i in 0 until datas.size){
                            (datas[i] as GuestInfoBean).setChooseGuest( holder!!.layoutPosition != i)
                        }
                        notifyDataSetChanged()

                    }
                })

                view!!.setChecked(!t.isChooseGuest)
                if (view!!.isChecked){
                    view!!.setText("Selected");
                }else{
                    view!!.setText("");
                }

            }
            else ->{
                holder!!.setOnclickListener(R.id.ll_item, object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        if(itemClickListener != null){
                            itemClickListener!!.clickItem(holder!!.layoutPosition,p0!!);
                        }
                    }
                })
                holder!!.setText(R.id.tv_name, t.name).setText(R.id.tv_email, t.email)
                        .setText(R.id.tv_phone,t.contact)

                var check:CheckedTextView  = holder!!.getView(R.id.cb_select)
                var menu: ImageView = holder!!.getView(R.id.iv_menu)
                // Only pending_arrangement guests get a visible select check. pending_rsvp,
                // no_attend and any other status hide the check and only set the status icon.
                if (t.yes_status=="pending_rsvp"){
                    check.setVisibility(View.GONE);
                    menu.setImageResource(R.drawable.point_pending_rsvp);
                }else if (t.yes_status=="no_attend"){
                    check.setVisibility(View.GONE);
                    menu.setImageResource(R.drawable.point_pending_attend);
                }else if (t.yes_status=="pending_arrangement"){
                    menu.setImageResource(R.drawable.point_pending_arrangement);
                    check.setVisibility(View.VISIBLE);
                }else {
                    check.setVisibility(View.GONE);
                    menu.setImageResource(R.drawable.point_pending_assigened);
                }
                check!!.setChecked(!t.isChooseGuest)
                if (check!!.isChecked){
                    check!!.setText("Selected");
                }else{
                    check!!.setText("");
                }

                check!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // For example, a tap on the check at layout position 3 sets items 0, 1, 2
                        // and 4 onward to chosen and item 3 to unchosen, so after the full refresh
                        // only row 3 reads "Selected".
                        for (i in 0 until datas.size){
                            (datas[i] as GuestInfoBean).setChooseGuest(holder.layoutPosition != i)
                        }
                        notifyDataSetChanged()
                    }
                })
            }
        }

    }
    interface SearchListener{
        fun  onSearch(keyWord : String,view: View)
    }
}
