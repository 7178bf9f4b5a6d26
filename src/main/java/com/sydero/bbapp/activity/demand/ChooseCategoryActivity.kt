/*
 * Shows a list of categories that arrives as JSON in the launching bundle, and hands the chosen
 * one back to the caller. Nothing is fetched here: loadData is empty and init only parses the
 * "json" extra. A tap on a row puts that category's "id" and "name" in a result Intent and closes
 * the screen. The caller reads that result under the result code AppConfig.RequestCode_UpdataInfo.
 */
package com.sydero.bbapp.activity.demand

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.bradano.common.adapter.PullRecyclerBaseAdapter
import com.bradano.common.adapter.PullRecylerViewHolder
import com.bradano.common.base.BaseActivity
import com.bradano.httpapi.http.StringRequest
import com.sydero.bbapp.R
import com.sydero.bbapp.bean.CategoryBean
import com.sydero.bbapp.myinterface.ItemClickListener
import com.sydero.bbapp.utils.AppConfig

class ChooseCategoryActivity : BaseActivity() {

    override fun loadData() {

    }

    override fun init() {
        // Without a bundle the list is never set up and loadAagin is not called, so the screen
        // stays empty.
        if (bundle != null) {
            var json = bundle.getString("json")
            initList(json)
            loadAagin()
        }
    }

    override fun setLayout(): Int {
        return R.layout.act_list_base
    }

    override fun setTopTitle(): String {
        return "Choose Type"
    }

    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener {
        return loadingAgainListener
    }


    /**
     * Row layout is fixed to adapter_tuan_window; only the contentView area reports taps.
     */
    class MyAdapter(context: Context, datas: List<CategoryBean>) : PullRecyclerBaseAdapter<CategoryBean>(context, R.layout.adapter_tuan_window, datas) {


        override fun convert(holder: PullRecylerViewHolder, bean: CategoryBean) {
            holder.setText(R.id.tuan_window_name, bean.sub_category_name)
            holder.setImgUrl(R.id.img_icon, "https://www.app-host.example/" + bean.app_ico)
            val contentView = holder.getView<View>(R.id.contentView)
            contentView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (onItemClick != null) {
                        onItemClick!!.clickItem(holder.layoutPosition, contentView)
                    }
                }
            })

        }


        /**
         * Set by initList after the adapter is attached; because it is checked at click time, a
         * tap before it is set does nothing.
         */
        var onItemClick: ItemClickListener? = null


    }


    private fun initList(json: String) {
        // an empty json (categories not arrived yet) gives an empty list
        val list: List<CategoryBean> = StringRequest.getList(json, object : TypeToken<List<CategoryBean>>() {}) ?: listOf()

        val adapter = MyAdapter(this, list)
        // The same rv_list view gets both the adapter and a vertical layout manager.
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        adapter.onItemClick = object : ItemClickListener {
            override fun clickItem(position: Int, v: View) {
                val intent = Intent()
                // The position comes from the holder's layoutPosition and indexes the adapter's
                // datas, so it picks the tapped category.
                val id = adapter.datas[position].sub_category_id
                val name = adapter.datas[position].sub_category_name
                intent.putExtra("id", id)
                intent.putExtra("name", name)
                // The result code is AppConfig.RequestCode_UpdataInfo rather than RESULT_OK, so
                // the caller has to compare the result code with that constant.
                setResult(AppConfig.RequestCode_UpdataInfo, intent)
                finish()

            }
        }


    }
}
