/*
 * Shows one of the user's requests, identified by the "id" string in the launch bundle. Alongside
 * it are horizontal lists of recommended merchants and packages and a vertical list of bids. init
 * reads the id and attaches empty adapters to the three RecyclerViews, then calls loadData, whose
 * request reports several results keyed by its url argument; each result is cast and pushed into
 * the adapter already attached. Confirming a bid calls selectMerchant, which posts the choice and
 * reloads through loadData. Each request calls onDialogStart and then onDialogEnd in every
 * listener callback.
 */
package com.sydero.bbapp.activity.demand

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.common.utils.DialogUtil
import com.bradano.common.utils.MyTime
import com.bradano.common.utils.MyUtil
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.MerchantDetailActivity
import com.sydero.bbapp.activity.PackageDetailActivity
import com.sydero.bbapp.activity.WebViewActivity
import com.sydero.bbapp.adapter.MerchantsAdapter
import com.sydero.bbapp.adapter.PackagesAdapter
import com.sydero.bbapp.bean.BiddInfoBean
import com.sydero.bbapp.bean.DemandBean
import com.sydero.bbapp.bean.JsonMessage
import com.sydero.bbapp.bean.MerchantBean
import com.sydero.bbapp.bean.PackageBean
import com.sydero.bbapp.myinterface.ItemClickListener

import kotlinx.android.synthetic.main.act_my_demand_detail.*

import net.nightwhistler.htmlspanner.HtmlSpanner

class MyDemandDetailActivity : BaseActivity() {
    /**
     * Stays empty until init sets it; both requests send it as the demand identifier.
     */
    var demandId = ""

    override fun init() {
        // The !! throws if the bundle or its "id" entry is missing, so the screen cannot open
        // without an id.
        demandId = bundle?.getString("id")!!

        // Must run before loadData, because its callbacks cast each RecyclerView's adapter to a
        // concrete adapter type and would fail if none were attached yet.
        initRv()

        loadAagin()
        loadData()
    }

    override fun setLayout(): Int {
        return R.layout.act_my_demand_detail
    }

    override fun setTopTitle(): String {
        return "My Request Details"
    }

    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    private fun initRv() {
        //alike_businesses
        var lm = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Starts empty and is filled later through updatalist when the "merchant_recommend" result
        // arrives.
        val merchantList = mutableListOf<MerchantBean>()
        var merchantAdapter = MerchantsAdapter(
            this,
            R.layout.item_demand_merchant,
            merchantList
        )
        rv_merchant.adapter = merchantAdapter
        rv_merchant.layoutManager = lm

        merchantAdapter.setItemClickListener(object : ItemClickListener {
            override fun clickItem(i: Int, view: View?) {
                var bundle = Bundle()
                // Reads the adapter's datas at click time, so the position maps onto whatever list
                // the adapter currently holds.
                bundle.putString("id", (merchantAdapter.datas.get(i) as MerchantBean).id)
                openActivity(MerchantDetailActivity::class.java, bundle)
            }

        })

        //might_also_get_likes
        var lm1 = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val packageList = mutableListOf<PackageBean>()
        var packageAdapter = PackagesAdapter(
            this,
            packageList
        )
        rv_migetlikes.adapter = packageAdapter
        rv_migetlikes.layoutManager = lm1

        packageAdapter.setItemClickListener(object : ItemClickListener {
            override fun clickItem(i: Int, view: View?) {
                var bundle = Bundle()
                bundle.putString("id", (packageAdapter.datas.get(i) as PackageBean).id)
                openActivity(PackageDetailActivity::class.java, bundle)
            }

        })

        //bidding_info
        var lm2 = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        val bidList = mutableListOf<BiddInfoBean>()
        var bidAdapter = BiddingInfoListAdapter(
            this,
            R.layout.item_bidding_info,
            bidList
        )
        rv_bidinfo.adapter = bidAdapter
        rv_bidinfo.layoutManager = lm2

        // One listener serves three child views of a bid row, and view.id picks the action:
        // btn_select confirms then selects, tv_merchantName opens the merchant, and btn_message
        // opens the chat page in a WebView.
        bidAdapter.setItemClickListener(object : ItemClickListener {
            override fun clickItem(position: Int, view: View?) {
                if (view != null) {
                    if (view.id == R.id.btn_select) {
                        // selectMerchant runs only from the dialog's confirm click, using the
                        // position captured when the row was clicked.
                        DialogUtil.getInstance().showMessageDialog(this@MyDemandDetailActivity,"Tips","Select This?",object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                // Passes the bid row's id through to memberDemandLike as its
                                // merchantId argument.
                                selectMerchant(bidAdapter.datas.get(position)!!.id)
                            }
                        })
                    }

                    if (view != null) {
                        if(view.id == R.id.tv_merchantName){
                            var bundle = Bundle()
                            bundle.putString("id", bidAdapter.datas.get(position)!!.merchant_id)
                            openActivity(MerchantDetailActivity::class.java, bundle)
                        }
                    }

                    if (view != null) {
                        if(view.id == R.id.btn_message){
                            // Only the url of the request that MessageDetail builds is used; the
                            // WebView gets it along with the bid's company name as title.
                            val url = ApiActionImpl(this@MyDemandDetailActivity).MessageDetail(BaseApplication.user_id,bidAdapter.datas.get(position)!!.merchant_id).url
                            var intent =   Intent(this@MyDemandDetailActivity,WebViewActivity::class.java)

                            intent.putExtra("url",url)
                            intent.putExtra("title",bidAdapter.datas.get(position)!!.company_name)
                            startActivity(intent)
                        }
                    }
                }
            }
        })
    }

    internal fun selectMerchant(merchantId: String?) {
        onDialogStart()
        // On success it toasts the server message and calls loadData so the page reflects the
        // choice; errors and failures only toast.
        ApiActionImpl(this).memberDemandLike(BaseApplication.user_id, demandId, merchantId)
            .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                override fun onSuccess(url: String?, any: Any?) {
                    var jsonMessage = any as JsonMessage
                    showToast(jsonMessage.message)
                    loadData()
                    onDialogEnd()
                }

                override fun onError(message: String?) {
                    showToast(message)
                    onDialogEnd()
                }

                override fun onFailure(code: Int, message: String?) {
                    showToast(message)
                    onDialogEnd()
                }
            })
    }

    /**
     * onSuccess receives several results, and url names the section ("info", "merchant_recommend",
     * "package_list") and so decides how any is cast. A url matching none of these still reaches
     * onDialogEnd.
     */
    override fun loadData() {
        onDialogStart()
        ApiActionImpl(this).myDemandDetail(BaseApplication.user_id, demandId)
            .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                override fun onSuccess(url: String?, any: Any?) {
                    if (url == "info") {
                        var requestBean = any as DemandBean
                        initViewData(requestBean)
                    }
                    if (url == "merchant_recommend") {
                        val merchantList = any as List<MerchantBean>
                        // An empty list hides the whole section, but the adapter still receives
                        // the empty list.
                        if (merchantList.isEmpty())
                            layout_floors.visibility = View.GONE
                        var merchantAdapter = rv_merchant.adapter as MerchantsAdapter
                        merchantAdapter.updatalist(merchantList)
                    }
                    if (url == "package_list") {
                        val packageBeanList = any as List<PackageBean>
                        if (packageBeanList.isEmpty())
                            layout_floors2.visibility = View.GONE
                        var packageAdapter = rv_migetlikes.adapter as PackagesAdapter
                        packageAdapter.updatalist(packageBeanList)
                    }
                    onDialogEnd()
                }

                override fun onError(message: String?) {
                    showToast(message)
                    onDialogEnd()
                }

                override fun onFailure(code: Int, message: String?) {
                    showToast(message)
                    onDialogEnd()
                }
            })
    }

    /**
     * Copies the bean's fields into the text views; both dates pass through MyTime.Totime, and the
     * user name passes through MyUtil.subaStr.
     */
    private fun initViewData(demandBean: DemandBean) {
        tv_numer.setText(demandBean.bid_count)
        tv_priceAverage.setText(demandBean.avg_money)
        tv_lastPost.setText(demandBean.bid_created)
        tv_demand_hint.setText(demandBean.title)
        tv_close.setText(MyTime.Totime(demandBean.end_date))
        tv_published.setText(MyTime.Totime(demandBean.start_date))
        tv_to.setText(demandBean.users.wedding_date)
        tv_EventData.setText(MyUtil.subaStr(demandBean.users.name))
        // With min_money 100 and max_money 500 this shows "$100-500".
        tv_Admission.setText("$" + demandBean.min_money + "-" + demandBean.max_money)
        tv_Venue.setText(demandBean.cate.sub_category_name)
        tv_demand_title.setText(demandBean.demand)

        // A non-empty big_list fills the bid list. A null or empty big_list falls through to the
        // suitBidding branches below.
        if (demandBean.big_list != null && demandBean.big_list.isNotEmpty()) {
            val infoAdapter = rv_bidinfo.adapter as BiddingInfoListAdapter
            // A choose_timec of "2" marks the adapter closed; choose_timec itself is passed on
            // either way.
            if (demandBean.choose_timec == "2")
                infoAdapter.isClose = true
            infoAdapter.choose_timec = demandBean.choose_timec
            infoAdapter.updatalist(demandBean.big_list)
        } else if (demandBean.suitBidding == null) {
            tv_biddingInfo.visibility = View.GONE
            rv_bidinfo.visibility = View.GONE
        } else {
            tv_biddingInfo.setText("- The Most Suitable Vendor -")
            val infoAdapter = rv_bidinfo.adapter as BiddingInfoListAdapter
            // The flag is set before updatalist hands over the data, and the single suitable bid
            // is wrapped in a one-item list.
            infoAdapter.isSuitable = true
            infoAdapter.choose_timec = demandBean.choose_timec
            infoAdapter.updatalist(arrayListOf(demandBean.suitBidding))
        }


    }

    /**
     * Turns an HTML string into plain text on a background thread and writes the result into the
     * given TextView.
     */
    private class LoadHtmlTask(
        internal var htmlContent: String,
        internal var loadTextView: TextView
    ) : AsyncTask<Void, Int, String>() {

        override//做一些异步加载前的准备工作
        fun onPreExecute() {

        }

        //耗时操作
        override fun doInBackground(vararg voids: Void): String {
            // toString keeps only the characters of the spanned result, so any styling HtmlSpanner
            // produced is dropped.
            return HtmlSpanner().fromHtml(htmlContent).toString()
        }

        /**
         * AsyncTask runs onPostExecute on the main thread, which is why the TextView is written
         * here and not in doInBackground.
         */
        override fun onPostExecute(result: String) {
            //设置加载完成的UI操作
            loadTextView.setText(result)
        }

    }


}
