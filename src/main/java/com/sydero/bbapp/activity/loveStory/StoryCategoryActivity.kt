/*
 * Lists love-story categories and opens a story list for the tapped one. init creates the API
 * action, builds the adapter over an empty list and then requests the categories. A successful
 * response replaces the adapter's data with the response's cat_list. A loading dialog opens before
 * the request and is closed on success, error and failure alike.
 */
package com.sydero.bbapp.activity.loveStory

import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.httpapi.http.RequestBean
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.adapter.StoryCategoryAdapter
import com.sydero.bbapp.bean.IconBean
import com.sydero.bbapp.bean.LoveStreetBean
import com.sydero.bbapp.utils.FullLLRVDecoration

/**
 * @Description:  爱情故事分类
 */
class StoryCategoryActivity : BaseActivity(){

    /**
     * Starts empty and is only handed to the adapter once; later data arrives through updatalist,
     * not through this field.
     */
    internal var menuBeanLists: List<IconBean> = ArrayList()
    private var apiAction: ApiActionImpl? = null
    lateinit var storyCategoryAdapter: StoryCategoryAdapter
    override fun setTopTitle(): String {
        return getString(R.string.StoryCategory)
    }

    override fun init() {
        // Must be set before loadData runs, because loadData dereferences it with !!.
        apiAction = ApiActionImpl(this)
        loadAagin()
        // initList has to come before loadData, since onSuccess calls the lateinit adapter and
        // would throw if the response were handled before it was assigned.
        initList()
        loadData()
    }

    private fun initList() {
        storyCategoryAdapter = StoryCategoryAdapter(this, R.layout.item_storycategory, menuBeanLists)
        findViewById<RecyclerView>(R.id.rv_list)!!.adapter = storyCategoryAdapter
        findViewById<RecyclerView>(R.id.rv_list)!!.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list)!!.addItemDecoration(FullLLRVDecoration(resources.getDimensionPixelSize(R.dimen.spacing_normal), ColorDrawable(ContextCompat.getColor(this, R.color.Bg_gray))))
        // Reads the tapped item from the adapter's datas by position, so it sees the list from the
        // response. The extras use the keys id, name, hint (the description) and img_url
        // (menu_url).
        storyCategoryAdapter.setItemClickListener { i, view ->
            val bundle = Bundle()
            bundle.putString("id", (storyCategoryAdapter.datas[i] as IconBean).id)
            bundle.putString("name", (storyCategoryAdapter.datas[i] as IconBean).name)
            bundle.putString("hint", (storyCategoryAdapter.datas[i] as IconBean).description)
            bundle.putString("img_url", (storyCategoryAdapter.datas[i] as IconBean).menu_url)
            openActivity(StoryListsActivity::class.java, bundle)
        }

    }

    override fun loadData() {
        onDialogStart()
        // The request is made for the user id held in BaseApplication. onSuccess casts the data to
        // LoveStreetBean, so any other type throws a ClassCastException.
        apiAction!!.storiesCateList(BaseApplication.user_id).setiRequestListener(object : RequestBean.IRequestListener<Any> {
            override fun onSuccess(tag: String, data: Any) {
                storyCategoryAdapter.updatalist((data as LoveStreetBean).cat_list)
                onDialogEnd()
            }

            override fun onError(message: String) {
                showToast(this@StoryCategoryActivity, message)
                onDialogEnd()
            }

            // Failure is handled the same way as error: show the message and close the dialog.
            override fun onFailure(code: Int, message: String) {
                showToast(this@StoryCategoryActivity, message)
                onDialogEnd()
            }
        })
    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    override fun setLayout(): Int {
        return R.layout.act_storycategory
    }


}
