/*
 * Shows the details of a paid order, fetched by the id in the launching bundle, and lets the user
 * expand the remarks and contract images or go to the transaction list. init calls loadAagin and
 * then requests blissfulPayInfo for the current user and that order. Only a response tagged "info"
 * fills the views, through initData. isRemark and viewImgList each toggle one section between
 * visible and gone and swap its arrow icon to match.
 */
package com.sydero.bbapp.activity.premium

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.premium.adapter.ContractImgAdapter
import com.sydero.bbapp.activity.transactions.TransactionsListActivity
import com.sydero.bbapp.bean.OrderListBean
import kotlinx.android.synthetic.main.act_blissfulpay_success.*

/**
 * 支付成功
 */
class BlissfulPaySuccessActivity : BaseActivity() {


    // Starts as "0". It is replaced by the bundle's "id", or by an empty string when that key is
    // missing.
    private var orderId = "0"
    // Filled with the order's image URLs in initData and handed to ContractImgAdapter.
    private val imgContractLists = ArrayList<String>()

    override fun setTopTitle(): String {
        return getString(R.string.blissful_pay)
    }

    override fun init() {
        loadAagin()
        // With no bundle, no request is made and the views stay unfilled.
        if (null != bundle) {
            orderId = bundle.getString("id").orEmpty()
            loadData()
        }
    }

    override fun loadData() {
        onDialogStart()
        ApiActionImpl(this).blissfulPayInfo(BaseApplication.user_id, orderId).setiRequestListener(object : RequestBean.IRequestListener<Any> {

            override fun onSuccess(s: String?, data: Any?) {
                // Responses with other tags are ignored, but the dialog below is still closed.
                if (s == "info") {
                    val oredrBean = data as OrderListBean
                    initData(oredrBean)
                }
                onDialogEnd()
            }

            override fun onError(message: String?) {
                showToast(message)
                onDialogEnd()
            }

            override fun onFailure(code: Int, message: String?) {
                onDialogEnd()
                showToast(message)
            }
        })
    }


    private fun initData(oredrBean: OrderListBean) {
        tv_nric.text = oredrBean.nric
        tv_name.text = oredrBean.user_to.full_name
        tv_weedingDate.text = oredrBean.user_to.wedding_date
        tv_weedingVenue.text = oredrBean.wedding_venue
        tv_mobile.text = oredrBean.phone
        tv_VenueName.text = oredrBean.merchant_to.company_name
        tv_paceagename.text = oredrBean.packages_name
        // Both amounts get a fixed "SGD $" prefix; for example, a price of 120 is shown as "SGD
        // $120".
        tv_paymentAmount.text = "SGD $" + oredrBean.price
        tv_totalPaymentAmount.text = "SGD $" + oredrBean.package_total_price
        tv_remark.text = oredrBean.remarks
        // Each entry's img is copied into imgContractLists. A null or empty more_img_many leaves
        // the list empty, but the adapter is still attached below.
        if (null != oredrBean.more_img_many && oredrBean.more_img_many.size > 0) {
            var i = 0
            val count = oredrBean.more_img_many.size
            while (i < count) {
                imgContractLists.add(oredrBean.more_img_many[i].img)
                i++
            }
        }
        val imgList = ContractImgAdapter(this, imgContractLists)
        // The contract images are shown read-only on this screen.
        imgList.canDelete = false
        rv_contract.adapter =imgList
        rv_contract.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun setLayout(): Int {
        return R.layout.act_blissfulpay_success
    }


    /*
    去账单
     */
    fun toOrderList(v: View){
        openActivity(TransactionsListActivity::class.java)
        // This screen is finished after the list opens, so Back does not return here.
        finish()
    }

    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener {
        return loadingAgainListener
    }


    fun isRemark(view: View) {
        // Hiding the remark sets remark_2 and showing it sets remark_1; viewImgList applies the
        // same rule to rv_contract and imageView3.
        if (tv_remark.getVisibility() == View.VISIBLE) {
            tv_remark.setVisibility(View.GONE)
            imageView2.setImageResource(R.mipmap.remark_2)
        } else {
            tv_remark.setVisibility(View.VISIBLE)
            imageView2.setImageResource(R.mipmap.remark_1)
        }
    }


    fun viewImgList(view : View){
        if(rv_contract.getVisibility() == View.VISIBLE){
            rv_contract.setVisibility(View.GONE)
            imageView3.setImageResource(R.mipmap.remark_2)
        }else{
            rv_contract.setVisibility(View.VISIBLE)
            imageView3.setImageResource(R.mipmap.remark_1)
        }
    }


}
