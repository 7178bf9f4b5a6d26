/*
 * Shows one demand: its header fields plus two horizontal lists of recommended merchants and
 * packages, with each item opening its own detail screen. init reads the demand id, builds both
 * lists empty, then calls loadData. loadData starts a progress dialog and sends one demandInfo
 * request. Its success callback looks at requestCode to send "info" data to the header fields and
 * "merchant_recommend" or "package_list" data to the matching adapter. Every success, error or
 * failure callback closes the dialog. LoadHtmlTask turns an HTML string into plain text on a
 * background thread and writes it into a TextView on the main thread.
 */
package com.sydero.bbapp.activity.demand

import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bradano.common.base.BaseActivity
import com.bradano.common.utils.MyTime
import com.bradano.common.utils.MyUtil
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.activity.MerchantDetailActivity
import com.sydero.bbapp.activity.PackageDetailActivity
import com.sydero.bbapp.adapter.MerchantsAdapter
import com.sydero.bbapp.adapter.PackagesAdapter
import com.sydero.bbapp.bean.DemandBean
import com.sydero.bbapp.bean.MerchantBean
import com.sydero.bbapp.bean.PackageBean
import com.sydero.bbapp.myinterface.ItemClickListener

import kotlinx.android.synthetic.main.act_demand_detail.*

import net.nightwhistler.htmlspanner.HtmlSpanner

class DemandDetailActivity : BaseActivity() {
    /**
     * Filled in by init before loadData uses it to fetch the demand.
     */
    var demandId: String = ""


    override fun init() {
        // The !! throws if the bundle or its "id" is missing. initRv must run before loadData,
        // because onSuccess casts the adapters of rv_merchant and rv_migetlikes.
        demandId = bundle?.getString("id")!!
        initRv()
        loadAagin()
        loadData()

    }

    private fun initRv() {
        // Each run block keeps its own manager, datas and mAdapter, so the two lists can reuse the
        // same local names.
        run {
            val manager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            val datas = ArrayList<MerchantBean>()
            // Starts with an empty list; onSuccess fills it later through updatalist.
            val mAdapter = MerchantsAdapter(this, R.layout.item_demand_merchant, datas)
            rv_merchant.adapter = mAdapter
            rv_merchant.layoutManager = manager
            mAdapter.setItemClickListener(object : ItemClickListener {
                override fun clickItem(position: Int, v: View) {
                    val bundle = Bundle()
                    // The position indexes the adapter's current datas, which updatalist replaced.
                    bundle.putString("id", mAdapter.datas[position].id)
                    openActivity(MerchantDetailActivity::class.java, bundle);

                }

            })

        }
        run {
            val manager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            val datas = ArrayList<PackageBean>()
            val mAdapter = PackagesAdapter(this, datas)
            rv_migetlikes.adapter = mAdapter
            rv_migetlikes.layoutManager = manager
            mAdapter.setItemClickListener(object : ItemClickListener {
                override fun clickItem(position: Int, v: View) {
                    val bundle = Bundle()
                    bundle.putString("id", mAdapter.datas[position].id)
                    openActivity(PackageDetailActivity::class.java, bundle);

                }

            })

        }


    }

    override fun loadData() {
        onDialogStart()
        val api = ApiActionImpl(this)

        // One listener serves all response tags. The tag checks are separate ifs, and onDialogEnd
        // runs after any tag, even one that matches none of them.
        api.demandInfo(demandId).setiRequestListener(object : RequestBean.IRequestListener<Any> {

            override fun onSuccess(requestCode: String?, data: Any?) {
                if (requestCode == "info") {
                    // The cast throws if the data sent with a tag has a different type.
                    val bean = data as DemandBean
                    initViewData(bean)
                }
                if (requestCode == "merchant_recommend") {
                    // The element type is not checked at runtime, so a wrong element type only
                    // fails later, when the adapter reads an item.
                    val list = data as List<MerchantBean>
                    // This only works because initRv already installed a MerchantsAdapter on
                    // rv_merchant.
                    val mAdapter = rv_merchant.adapter as MerchantsAdapter
                    mAdapter.updatalist(list)

                }
                if (requestCode == "package_list") {
                    val list = data as List<PackageBean>
                    val mAdapter = rv_migetlikes.adapter as PackagesAdapter
                    mAdapter.updatalist(list)
                }
                onDialogEnd()

            }

            // Errors and failures both show the message as a toast and close the dialog, but leave
            // any list data already shown in place.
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
     * Copies the bean fields straight into text views; the start and end dates go through
     * MyTime.Totime, and the user name through MyUtil.subaStr.
     */
    private fun initViewData(demandBean: DemandBean) {
        tv_numer.text = demandBean.bid_count
        tv_priceAverage.text = demandBean.avg_money
        tv_lastPost.text = demandBean.bid_created
        tv_demand_hint.text = demandBean.title
        tv_close.text = MyTime.Totime(demandBean.end_date)
        tv_published.text = MyTime.Totime(demandBean.start_date)
        tv_to.text = demandBean.users.wedding_date
        tv_EventData.text = MyUtil.subaStr(demandBean.users.name)
        // Builds the price range, e.g. min_money 500 and max_money 1000 give "$500-1000".
        tv_Admission.text = "$" + demandBean.min_money + "-" + demandBean.max_money
        tv_Venue.text = demandBean.cate.sub_category_name
        tv_demand_title.text = demandBean.demand


    }


    /**
     * 自定义 AsyncTask
     */
    private inner class LoadHtmlTask
    /**
     * 构造方法
     *
     * @param htmlContent  html 内容
     * @param loadTextView 加载数据的 TextView 视图
     */
    constructor(internal var htmlContent: String, internal var loadTextView: TextView) : AsyncTask<Void, Int, String>() {

        override fun onPreExecute() {
            // 可做一些加载 dialog 显示
        }

        // Runs on a background thread; HtmlSpanner parses the markup and toString keeps only the
        // text, dropping any styling spans.
        override fun doInBackground(vararg voids: Void): String {

            // 解析 html
            val tempContent = HtmlSpanner().fromHtml(htmlContent).toString()
            // 这里可不做返回直接在onPostExecute() 然后再更新显示到 TextView 上
            return tempContent
        }

        // Runs on the main thread, so it can set text on the view safely.
        override fun onPostExecute(tempContent: String) {
            // 解析完成获取数据后直接更新显示
            loadTextView.text = tempContent
        }


    }


    override fun setLayout(): Int {
        return R.layout.act_demand_detail
    }

    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    override fun setTopTitle(): String {
        return "Details"
    }

}
