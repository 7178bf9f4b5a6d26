/*
 * Screen for writing a new article. Its toolbar title is cleared and a menu with an add action is
 * inflated. The add action calls commit. The activity closes from either the toolbar's navigation
 * icon or the back key.
 */
package com.sydero.bbapp.activity.loveStory

import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.bradano.common.base.BaseActivity
import com.sydero.bbapp.R

/**
 * @Description:  创建文章
 */
class SendArticleActivity : BaseActivity() {
    override fun setTopTitle(): String {
        return getString(R.string.SendArticle)
    }

    override fun init() {
        window.setBackgroundDrawableResource(R.color.white)
        loadAagin()
        initTitleMenu()
    }

    private fun initTitleMenu() {
        activity_main_toolbar.title = ""
        // The listener returns true for every item, so any menu click counts as handled, even when
        // it is not the add action.
        activity_main_toolbar.setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.action_add -> {
                    commit()
                }
                else -> {
                }
            }
            true
        })
        setSupportActionBar(activity_main_toolbar)
        activity_main_toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed here by finishing at once, so the base class never receives it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.addarticles, menu)
        return true
    }

    override fun loadData() {

    }

    private fun commit(){

    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    override fun setLayout(): Int {
        return R.layout.act_sendarticle
    }

    fun onViewClicked(view: View) {
        view.id
    }

}
