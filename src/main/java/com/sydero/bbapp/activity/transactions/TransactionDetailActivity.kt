/*
 * Shows one order's details. init takes the "id" string from the bundle and calls loadData, which
 * requests that order for BaseApplication.user_id. When the success tag is "info", initData fills
 * the text fields and a horizontal image list from the returned OrderListBean. isRemark and
 * viewImgList each toggle one section's visibility and swap its indicator icon, and toOrderList
 * opens the transactions list and closes this screen.
 */
package com.sydero.bbapp.activity.transactions

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.common.utils.MyTime
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.premium.adapter.ContractImgAdapter
import com.sydero.bbapp.bean.OrderListBean

class TransactionDetailActivity : BaseActivity() {

    /**
     * Stays "0" unless the bundle supplies an id; loadData sends whatever value it holds.
     */
    private var orderId:String = "0"
    /**
     * Holds the img strings copied from the order's more_img_many; this same list is handed to
     * ContractImgAdapter.
     */
    private val imgContractLists = ArrayList<String>()

    override fun setTopTitle(): String {
        return getString(R.string.blissful_pay)
    }

    override fun setLayout(): Int {
        return R.layout.act_transactiondetail
    }

    /**
     * The request is only sent when a bundle exists, and the bundle must then hold a non-null
     * "id", because the !! throws if it is missing.
     */
    override fun init() {
        loadAagin()
        if (bundle != null) {
            orderId = bundle!!.getString("id")!!
            loadData()
        }
    }

    /**
     * Every callback branch calls onDialogEnd to match the onDialogStart here. A success with any
     * tag other than "info" closes the dialog without touching the views.
     */
    override fun loadData() {
        onDialogStart()
        ApiActionImpl(this)
            .blissfulPayInfo(BaseApplication.user_id,orderId)
            .setiRequestListener(object : RequestBean.IRequestListener<Any>{
                override fun onSuccess(str: String?, obj: Any?) {
                    if (str=="info"){
                        // The payload is cast to OrderListBean only under the "info" tag.
                        var bean= obj as OrderListBean
                        initData(bean)
                    }
                    onDialogEnd()

                }

                override fun onError(str: String?) {
                    showToast(str)
                    onDialogEnd()
                }

                override fun onFailure(code: Int, str: String?) {
                    onDialogEnd()
                    showToast(str)
                }

            })

    }

    private fun initPhotoRv() {
        val photoList = ArrayList<Uri>()


    }

    private fun initData(oredrBean: OrderListBean) {
        findViewById<TextView>(R.id.tv_nric).text=oredrBean.nric
        findViewById<TextView>(R.id.tv_mobile).text=oredrBean.phone
        findViewById<TextView>(R.id.tv_VenueName).text=oredrBean.merchant_to.company_name
        findViewById<TextView>(R.id.tv_paceagename).text=oredrBean.packages_name
        // A literal "SGD $" prefix is joined to the raw price, so a price of "120" shows as "SGD
        // $120".
        findViewById<TextView>(R.id.tv_paymentAmount).text="SGD $"+oredrBean.price
        findViewById<TextView>(R.id.tv_totalPaymentAmount).text="SGD $"+oredrBean.package_total_price
        findViewById<TextView>(R.id.tv_orderId).text=oredrBean.order_no
        findViewById<TextView>(R.id.tv_name).text=oredrBean.user_to.full_name
        findViewById<TextView>(R.id.tv_weedingDate).text=oredrBean.user_to.wedding_date
        findViewById<TextView>(R.id.tv_weedingVenue).text=oredrBean.wedding_venue


        // Only an exact "0" shows Unpaid; every other pay_status value shows Paid.
        if(oredrBean.pay_status == "0") findViewById<TextView>(R.id.tv_status).text="Unpaid"
        else   findViewById<TextView>(R.id.tv_status).text="Paid"

        findViewById<TextView>(R.id.tv_payTime).text=MyTime.Totime(oredrBean.pay_time)
        findViewById<TextView>(R.id.tv_remark).text=oredrBean.remarks

        // When more_img_many is null or empty, nothing is added, but the adapter is still attached
        // below.
        if (oredrBean.more_img_many!=null&&oredrBean.more_img_many.size>0){
            for (i in 0 until oredrBean.more_img_many.size){
                imgContractLists.add(oredrBean.more_img_many[i].img)
            }
        }

        val adapter = ContractImgAdapter(this,imgContractLists)
        adapter.canDelete = false
        findViewById<RecyclerView>(R.id.rv_contract).adapter=adapter
        // The contract images scroll sideways.
        findViewById<RecyclerView>(R.id.rv_contract).layoutManager=LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )


    }

    /**
     * The View parameter lets this serve as a click handler. finish() takes this detail screen off
     * the back stack once the list opens.
     */
    fun toOrderList(view: View) {
        openActivity(TransactionsListActivity::class.java)
        finish()
    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    /**
     * A VISIBLE remark is hidden with remark_2 shown, and any other state makes it VISIBLE with
     * remark_1.
     */
    fun isRemark(view: View) {
        if (findViewById<TextView>(R.id.tv_remark).visibility==View.VISIBLE){
            findViewById<TextView>(R.id.tv_remark).visibility=View.GONE
            findViewById<ImageView>(R.id.imageView2).setImageResource(R.mipmap.remark_2)
        }else{
            findViewById<TextView>(R.id.tv_remark).visibility=View.VISIBLE
            findViewById<ImageView>(R.id.imageView2).setImageResource(R.mipmap.remark_1)
        }
    }

    /**
     * Uses the same toggle pattern for the contract image list, driving imageView3.
     */
    fun viewImgList(view: View) {
        if (findViewById<RecyclerView>(R.id.rv_contract).visibility==View.VISIBLE){
            findViewById<RecyclerView>(R.id.rv_contract).visibility=View.GONE
            findViewById<ImageView>(R.id.imageView3).setImageResource(R.mipmap.remark_2)
        }else{
            findViewById<RecyclerView>(R.id.rv_contract).visibility=View.VISIBLE
            findViewById<ImageView>(R.id.imageView3).setImageResource(R.mipmap.remark_1)
        }
    }


}
