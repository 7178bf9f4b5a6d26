/*
 * Sets up a business-info edit screen whose toolbar carries an edit action from R.menu.editepage
 * and a back arrow. init configures the toolbar before handing it to setSupportActionBar. It then
 * wires navigation to finish() and calls loadData. Tapping action_edit calls commit().
 */
package com.sydero.bbapp.activity.user

import android.view.Menu
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.bradano.common.base.BaseActivity
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.utils.StatusUtils

/**
 * 商家编辑 BuisnessInfo Page
 *
 */
class EditPageActivity : com.bradano.common.base.BaseActivity() {
    private var apiAction: ApiActionImpl? = null
    override fun setLayout(): Int {
        return R.layout.act_editpage
    }

    override fun init() {
        apiAction = ApiActionImpl(this)
        StatusUtils.StatusBarLightMode(this)
        loadAagin()
        top_title!!.text = getString(R.string.edit)
        top_title!!.setTextColor(resources.getColor(R.color.text_color))
        activity_main_toolbar!!.setNavigationIcon(R.mipmap.faarrowleft2x)
        // Clearing the toolbar's own title leaves top_title as the only visible heading.
        activity_main_toolbar!!.setTitle("")
        // The listener returns true for every item, so all menu clicks are consumed even when the
        // id is not action_edit.
        activity_main_toolbar!!.setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_edit) {
                commit()
            }
            true
        })
        setSupportActionBar(activity_main_toolbar)
        activity_main_toolbar!!.setNavigationOnClickListener(View.OnClickListener { finish() })
        loadData()
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean { // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.editepage, menu)
        return true
    }

    /**
     * 重试
     */
    override fun setOnLoadingAgainClickListener(): BaseActivity.OnLoadingAgainClickListener {
        // This screen passes the inherited loadingAgainListener back to the base class as its
        // retry action.
        return loadingAgainListener
    }

    private fun commit() {}
    override fun loadData() {}

    override fun setTopTitle(): String {
        return getString(R.string.edit)
    }
}
