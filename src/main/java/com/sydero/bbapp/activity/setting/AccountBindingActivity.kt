/*
 * Displays the account binding screen and loads no data. init sets a light status bar, calls
 * loadAagin, and sets the toolbar title text, its color and a back arrow icon. Returning null from
 * setOnLoadingAgainClickListener supplies no retry listener.
 */
package com.sydero.bbapp.activity.setting

import com.bradano.common.base.BaseActivity
import com.sydero.bbapp.R
import com.sydero.bbapp.utils.StatusUtils

class AccountBindingActivity : BaseActivity() {
    override fun setLayout(): Int {
        return R.layout.act_accountbinding
    }

    override fun setTopTitle(): String {
        return getString(R.string.AccountBinding)
    }

    override fun loadData() {
    }

    override fun init() {
        StatusUtils.StatusBarLightMode(this)
        loadAagin()
        top_title.setText(getString(R.string.AccountBinding))
        top_title.setTextColor(resources.getColor(R.color.text_color))
        activity_main_toolbar.setNavigationIcon(R.mipmap.faarrowleft2x)
    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener? {
        return null
    }
}
