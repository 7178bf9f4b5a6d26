/*
 * Binds a merchant list under one header row. The header, recognised by view type 101, holds a
 * banner pager and a type-filter area. The pager reuses one BannerPagerAdapter that starts empty
 * and is filled later through setBanner. The filter area opens whatever popup was passed to
 * setTypePopWindow, and the header's type TextView is exposed for outside code. Merchant rows show
 * name, address, halved score, picture and star rating. Their pay button opens
 * BlissfulPayActivity, going through login first when the user is logged out, and the card opens
 * MerchantDetailActivity with the merchant id.
 */
package com.sydero.bbapp.activity.premium.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bradano.common.adapter.HeadRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.bradano.common.utils.ImageUtil
import com.bradano.common.utils.LoginUtil
import com.bradano.common.weiget.autoscrollviewpager.AutoScrollViewPager
import com.bradano.common.weiget.popwindow.TuanListWindow_hx
import com.sydero.bbapp.R
import com.sydero.bbapp.activity.MerchantDetailActivity
import com.sydero.bbapp.activity.premium.BlissfulPayActivity
import com.sydero.bbapp.activity.user.LoginActivity
import com.sydero.bbapp.adapter.BannerPagerAdapter
import com.sydero.bbapp.bean.BannerBean
import com.sydero.bbapp.bean.MerchantBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.CustomRatingBar

class PremiumVendorsAdapter(
    context: Context,
    datas: List<MerchantBean>
) : HeadRecyclerBaseAdapter<MerchantBean>(
    context,
    R.layout.item_premiumvendors,
    R.layout.view_event_head,
    datas
) {

    private var itemClickListener: ItemClickListener? = null

    /**
     * Built once in init and assigned to the pager on every header bind, so banners passed to
     * setBanner stay in place when the header is recycled and rebound.
     */
    private val bannerPagerAdapter: BannerPagerAdapter

    /**
     * Stays null until setTypePopWindow is called; until then, tapping the type area does nothing.
     */
    private var typePopWindow: TuanListWindow_hx? = null

    /**
     * Assigned each time the header is bound, so it is null before the first header bind.
     */
    var typeTextView: TextView? = null

    init {
        val banners: MutableList<BannerBean> = ArrayList()
        bannerPagerAdapter =
            BannerPagerAdapter(
                context,
                banners,
                2
            )
    }

    fun setTypePopWindow(typePopWindow: TuanListWindow_hx) {
        this.typePopWindow = typePopWindow
    }

    override fun convert(holder: PullRecylerViewHolder, merchantBean: MerchantBean) {

        // 头部布局：轮播图和类型筛选
        if (getItemViewType(holder.layoutPosition) == 101) {
            // The header branch does not read merchantBean; it only wires the pager, the filter
            // click and typeTextView.
            val viewPager =
                holder.getView(R.id.banner_vg) as AutoScrollViewPager
            viewPager.adapter = bannerPagerAdapter

            val constraintLayout = holder.getView(R.id.layout_type) as ConstraintLayout
            // Set visible on every header bind, whatever state the recycled view was in.
            constraintLayout.visibility = View.VISIBLE
            constraintLayout.setOnClickListener { v ->
                if (typePopWindow != null) {
                    typePopWindow!!.showAsDropDown(v)
                }
            }

            this.typeTextView = holder.getView(R.id.text_type) as TextView?
        } else {
            holder.setText(R.id.tx_merName, merchantBean.company_name)
            holder.setText(R.id.tv_merchants_address, merchantBean.company_address)
            // The score is halved for display, so a score_total of 9 shows "4.5"; a null score
            // shows empty text.
            holder.setText(
                R.id.tv_num,
                if (merchantBean.score_total != null) "" + merchantBean.score_total.toDouble() / 2 else ""
            )

            val merchant_pic = holder.getView(R.id.img_merchant_pic) as ImageView
            ImageUtil.getInstance().loadListImage(
                "https://www.wedding-portal.example/" +
                        merchantBean.merchant_pic, merchant_pic, true
            )

            val customRatingBar: CustomRatingBar =
                holder.getView(R.id.customRatingBar) as CustomRatingBar
            if (merchantBean.score_total != null) {
                // The star count is the halved score cut to an integer: 9 becomes 4.5, which gives
                // 4 stars.
                customRatingBar.setItemSelectedNumber((merchantBean.score_total.toDouble() / 2).toInt())
            }


            //支付按钮：未登录时先登录再跳转
            holder.setOnclickListener(R.id.tv_blissful_pay, View.OnClickListener {

                val isLogin = LoginUtil.isLogin(context)

                // Worked out once per click, before the login check, so both paths send the same
                // rank; a null score gives 0.0.
                val score: Double = (merchantBean.score_total?.toDouble() ?: 0.0) / 2

                if (isLogin) {
                    // The pay screen reads id, name, address, rank and imgUrl from one Bundle
                    // stored under the "data" extra.
                    val bundle = Bundle()
                    bundle.putString("id", merchantBean.id)
                    bundle.putString("name", merchantBean.company_name)
                    bundle.putString(
                        "address",
                        merchantBean.company_address
                    )
                    bundle.putDouble("rank", score)
                    bundle.putString("imgUrl",
                        "https://www.wedding-portal.example/" + merchantBean.merchant_pic)
                    val intent = Intent(
                        context,
                        BlissfulPayActivity::class.java
                    )
                    intent.putExtra("data", bundle)
                    context.startActivity(intent)


                } else {
                    // When logged out, the login callback builds the same Bundle and starts the
                    // pay screen, so a successful login continues to payment.
                    LoginUtil.openLoginActivity(context,
                        LoginActivity::class.java,
                        object : LoginUtil.onLoginAfterToDoListener {
                            override fun login(context: Context?) {
                                val bundle = Bundle()
                                bundle.putString("id", merchantBean.id)
                                bundle.putString("name", merchantBean.company_name)
                                bundle.putString(
                                    "address",
                                    merchantBean.company_address
                                )
                                bundle.putDouble("rank", score)
                                bundle.putString(
                                    "imgUrl",
                                    "https://www.wedding-portal.example/" + merchantBean.merchant_pic
                                )
                                // The adapter's own context is named explicitly because the
                                // callback's context parameter hides it inside this object.
                                val intent = Intent(
                                    this@PremiumVendorsAdapter.context,
                                    BlissfulPayActivity::class.java
                                )
                                intent.putExtra("data", bundle)
                                context!!.startActivity(intent)
                            }
                        })
                }
            })


            holder.setOnclickListener(R.id.card_layout, View.OnClickListener {
                // The detail screen receives only the merchant id, under the same "data" Bundle
                // key.
                val bundle = Bundle()
                bundle.putString("id", merchantBean.id)
                val intent = Intent(context, MerchantDetailActivity::class.java)
                intent.putExtra("data", bundle)
                context.startActivity(intent)
            })
        }
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    fun setBanner(banners: List<BannerBean>) {
        // Replaces the data of the shared banner adapter, which the header pager is bound to.
        bannerPagerAdapter.upDatas(banners)
    }
}
