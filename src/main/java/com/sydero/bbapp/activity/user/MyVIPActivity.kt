/*
 * Shows a VIP price list in rv_vip_price using VipPriceAdapter. init styles the status bar and
 * title through initTitle, then calls loadData. loadData fills vipLists with four VipBean objects
 * built with the no-arg constructor, binds the adapter, adds a gray divider decoration and sets a
 * vertical LinearLayoutManager, and no API call is made.
 */
package com.sydero.bbapp.activity.user

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradano.common.base.BaseActivity
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.adapter.VipPriceAdapter
import com.sydero.bbapp.bean.VipBean
import com.sydero.bbapp.utils.NormalLLRVDecoration
import com.sydero.bbapp.utils.StatusUtils
import kotlinx.android.synthetic.main.act_my_vip.*

//TODO 会员
class MyVIPActivity : BaseActivity() {
    private var apiAction: ApiActionImpl? = null
    private val vipLists = ArrayList<VipBean>()
    private var vipPriceAdapter: VipPriceAdapter? = null

    override fun setTopTitle(): String = getString(R.string.myVIP)

    override fun setLayout(): Int = R.layout.act_my_vip

    override fun init() {
        apiAction = ApiActionImpl(this)
        initTitle()
        loadData()
    }

    private fun initTitle() {
        StatusUtils.StatusBarLightMode(this)
        loadAagin()
        top_title.text = getString(R.string.myVIP)
        top_title.setTextColor(resources.getColor(R.color.text_color))
        activity_main_toolbar.setNavigationIcon(R.mipmap.faarrowleft2x)
    }

    override fun loadData() {
        // Four rows are added here, so the list shows four price entries built from default
        // VipBean values.
        vipLists.add(VipBean())
        vipLists.add(VipBean())
        vipLists.add(VipBean())
        vipLists.add(VipBean())
        vipPriceAdapter = VipPriceAdapter(this, R.layout.item_vip_price, vipLists)
        rv_vip_price.adapter = vipPriceAdapter
        // getDimensionPixelSize turns the spacing_line dimension into whole pixels for the gap
        // between rows, which is drawn in Bg_gray.
        rv_vip_price.addItemDecoration(NormalLLRVDecoration(resources.getDimensionPixelSize(R.dimen.spacing_line), ColorDrawable(ContextCompat.getColor(this, R.color.Bg_gray))))
        rv_vip_price.layoutManager = LinearLayoutManager(this)
    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener = loadingAgainListener

    fun onViewClicked(view: View) {
        when (view.id) {
        }
    }
}
