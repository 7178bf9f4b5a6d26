/*
 * Binds each WeddingBookBean to a venue card: title, short text, price, a remote image, a rating
 * bar and a featured icon. Card clicks go to an optional ItemClickListener along with the holder's
 * layout position.
 */
package com.sydero.bbapp.activity.venue

import android.content.Context
import android.view.View

import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.sydero.bbapp.R
import com.sydero.bbapp.bean.WeddingBookBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.CustomRatingBar

class VenueBookingListAdapter(context: Context, layoutId: Int, datas: List<WeddingBookBean>) : PullRecyclerBaseAdapter<WeddingBookBean>(context, layoutId, datas) {
    /**
     * Null until set; clicks on a card are ignored until then.
     */
    private var itemClickListener: ItemClickListener? = null
    fun setItemClickListener(itemClickListener: ItemClickListener): VenueBookingListAdapter {
        this.itemClickListener = itemClickListener
        return this
    }

    override fun convert(holder: PullRecylerViewHolder, model: WeddingBookBean) {
        // The image path from the bean is appended to a fixed base URL.
        holder.setText(R.id.tv_f_name, model.title)
                .setText(R.id.tv_story_info, model.shortX)
                .setText(R.id.tv_price, "Price:From S$" + model.money + "++ / per table ")
                .setImgUrl(R.id.imageView_, "https://www.venue-app.example/" + model.image)
        val navigationLayout = holder.getView<View>(R.id.card_layout)
        navigationLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // layoutPosition is read when the click happens, not when the card is bound.
                itemClickListener?.clickItem(holder.layoutPosition, navigationLayout)
            }
        })

        // the score is out of 10, the bar shows 5 items
        val ratingBar = holder.getView<CustomRatingBar>(R.id.rating_bar)
        val rating = model.rating_score
        // The halved score is truncated: a score of 7 gives 3.5 and selects 3 items, and a score
        // of 9 selects 4.
        ratingBar.itemSelectedNumber = (rating.toDouble() / 2).toInt()

        // Only the exact string "1" shows the icon; INVISIBLE keeps its space in the layout, so
        // cards stay aligned.
        if (model.feature_state == "1") {
            holder.setViewVisiable(R.id.img_feature_icon, View.VISIBLE)
        } else {
            holder.setViewVisiable(R.id.img_feature_icon, View.INVISIBLE)
        }
    }
}
