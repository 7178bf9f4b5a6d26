/*
 * Shows the "become VIP" screen with a light status bar, a styled title and a back arrow, and
 * sends clicks on to MyVIPActivity.
 */
package com.sydero.bbapp.activity.user

import com.bradano.common.base.BaseActivity
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.utils.StatusUtils

import android.view.View

/**
 * 成为VIP
 *
 *
 */
class BecomeVIPActivity : BaseActivity() {
    private var apiAction: ApiActionImpl? = null
    override fun setLayout(): Int {
        return R.layout.act_becomevip
    }

    override fun setTopTitle(): String {
        return getString(R.string.becomeVIP)
    }

    /**
     * Returning null gives this screen no retry handler, unlike the other screens here that return
     * loadingAgainListener.
     */
    override fun setOnLoadingAgainClickListener(): com.bradano.common.base.BaseActivity.OnLoadingAgainClickListener? {
        return null
    }

    override fun init() {
        apiAction = ApiActionImpl(this)
        StatusUtils.StatusBarLightMode(this)
        loadAagin()
        top_title!!.text = getString(R.string.becomeVIP)
        top_title!!.setTextColor(resources.getColor(R.color.text_color))
        activity_main_toolbar!!.setNavigationIcon(R.mipmap.faarrowleft2x)
    }

    override fun loadData() {}
    /**
     * The clicked view is not checked, so any view wired to this method opens MyVIPActivity.
     */
    fun onViewClicked(view: View) {
        openActivity(MyVIPActivity::class.java)
    }
}
