/*
 * Shows a list of the user's articles with LoveStroyAdapter and offers an add action that opens
 * EditPageActivity. init styles the status bar and the toolbar title, wires the toolbar, then
 * calls loadData. loadData fills storyBeanLists with StoryBean objects and binds a new adapter to
 * rv_list, and no API call is made.
 */
package com.sydero.bbapp.activity.user

import android.os.Bundle
import android.view.Menu
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradano.common.base.BaseActivity
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.adapter.LoveStroyAdapter
import com.sydero.bbapp.bean.StoryBean
import com.sydero.bbapp.utils.AppConfig
import com.sydero.bbapp.utils.StatusUtils
import kotlinx.android.synthetic.main.act_my_articles.*

class MyArticlesActivity : BaseActivity() {
    private var apiAction: ApiActionImpl? = null
    private val storyBeanLists = ArrayList<StoryBean>()
    private var loveStroyAdapter: LoveStroyAdapter? = null

    override fun setTopTitle(): String = getString(R.string.my_articles)

    override fun setLayout(): Int = R.layout.act_my_articles

    override fun init() {
        apiAction = ApiActionImpl(this)
        StatusUtils.StatusBarLightMode(this)
        loadAagin()
        top_title.text = getString(R.string.my_articles)
        top_title.setTextColor(resources.getColor(R.color.text_color))
        activity_main_toolbar.setNavigationIcon(R.mipmap.faarrowleft2x)

        activity_main_toolbar.title = ""
        setSupportActionBar(activity_main_toolbar)
        activity_main_toolbar.setNavigationOnClickListener { finish() }
        activity_main_toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_add -> {
                    val bundle = Bundle()
                    // An empty Bundle is passed, and the result comes back under
                    // AppConfig.RequestCode_UpdataInfo.
                    openActivityForResult(EditPageActivity::class.java, bundle, AppConfig.RequestCode_UpdataInfo)
                }
            }
            true
        }
        loadData()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.articles, menu)
        // Returning true lets the inflated menu be shown.
        return true
    }

    override fun loadData() {
        // 0..2 is inclusive, so each call appends three StoryBean instances built with the no-arg
        // constructor.
        for (i in 0..2) {
            storyBeanLists.add(StoryBean())
        }
        // Each call makes a new adapter over storyBeanLists, which replaces any earlier one.
        loveStroyAdapter = LoveStroyAdapter(this, R.layout.item_lovestroy, storyBeanLists)
        rv_list.adapter = loveStroyAdapter
        rv_list.layoutManager = LinearLayoutManager(this@MyArticlesActivity)
    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener = loadingAgainListener

}
